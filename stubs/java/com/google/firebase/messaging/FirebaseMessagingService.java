// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (library not served). Written
// from the callers: the push host starts it with a message or a new token, and it hands them to
// onMessageReceived and onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Delivery: start the service with action "com.google.firebase.MESSAGING_EVENT" and the message
 * bundle as the intent's extras (see RemoteMessage), or with action
 * "com.google.firebase.messaging.NEW_TOKEN" and the extra "token".
 */
public abstract class FirebaseMessagingService extends Service {

    /**
     * Called with each message that arrives.
     */
    public abstract void onMessageReceived(RemoteMessage message);

    /**
     * Called with a new registration token. The base class keeps nothing; subclasses send it on.
     */
    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Callbacks run on the main thread here; the library uses a background thread.
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else {
            onMessageReceived(new RemoteMessage(intent.getExtras() == null ? new Bundle() : intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Messages arrive through onStartCommand; the service is not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
