// Stand-in for Firebase Cloud Messaging's RemoteMessage (library not served). Written from the
// callers: the message bundle as it arrives, its data payload and its notification payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * One push message. The bundle holds "from", the data payload as plain string keys and the
 * notification payload under "gcm.notification.title", ".body", ".icon", ".sound" and ".color".
 */
public class RemoteMessage {

    final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * The sender: the "from" key of the bundle.
     */
    public String getFrom() {
        return bundle.getString("from");
    }

    /**
     * The data payload: every string key of the bundle except "from" and the "google." and "gcm."
     * keys of the message itself.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (!key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm.") && bundle.get(key) instanceof String) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }

    /**
     * The notification payload, or null when the message carries none.
     */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.notification.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    /**
     * A notification payload: title, body, icon, sound and color (null when not sent).
     */
    public static class Notification {

        private final String title;
        private final String body;
        private final String icon;
        private final String sound;
        private final String color;

        Notification(Bundle bundle) {
            this.title = bundle.getString("gcm.notification.title");
            this.body = bundle.getString("gcm.notification.body");
            this.icon = bundle.getString("gcm.notification.icon");
            this.sound = bundle.getString("gcm.notification.sound");
            this.color = bundle.getString("gcm.notification.color");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getIcon() {
            return icon;
        }

        public String getSound() {
            return sound;
        }

        public String getColor() {
            return color;
        }
    }
}
