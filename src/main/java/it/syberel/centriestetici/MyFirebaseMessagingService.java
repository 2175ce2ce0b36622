/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a Bundle of display fields,
 * which it hands to a scheduled job instead of showing a notification itself. onMessageReceived
 * reads the data payload first. Only when that payload is empty does it read the notification
 * payload, filling any gaps with defaults. scheduleJob wraps the Bundle in a Job that names
 * MyJobService as its service and broadcasts a schedule request to Google Play services. On a
 * token refresh the service only logs and calls sendRegistrationToServer, whose body is empty.
 */
package it.syberel.centriestetici;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.GooglePlayJobWriter;
import com.firebase.jobdispatcher.GooglePlayReceiver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.ValidationEnforcer;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.catalog.ResourceIds;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

            // Missing keys come back as null and are stored as null. MyJobService's getString
            // defaults still apply to them, because Bundle.getString(key, default) returns the
            // default when the stored value is null.
            String type = remoteMessage.getData().get("type");
            String mediaUrl = remoteMessage.getData().get("mediaUrl");
            String title = remoteMessage.getData().get("title");
            String subtitle = remoteMessage.getData().get("subtitle");
            String body = remoteMessage.getData().get("body");
            String sound = remoteMessage.getData().get("sound");
            String color = remoteMessage.getData().get("color");
            String icon = remoteMessage.getData().get("icon");
            String badge = remoteMessage.getData().get("badge");
            String codMen = remoteMessage.getData().get("codMen");


            System.out.println(">>>>>>>>>>>>CODMEN:\t"+codMen);

            // Only these nine keys go into the Bundle. codMen is read and printed but is not put
            // in the Bundle.
            Bundle remoteMessageExtras = new Bundle();
            remoteMessageExtras.putString("mediaUrl", mediaUrl);
            remoteMessageExtras.putString("type", type);
            remoteMessageExtras.putString("title", title);
            remoteMessageExtras.putString("subtitle", subtitle);
            remoteMessageExtras.putString("body", body);
            remoteMessageExtras.putString("sound", sound);
            remoteMessageExtras.putString("color", color);
            remoteMessageExtras.putString("icon", icon);
            remoteMessageExtras.putString("badge", badge);

            scheduleJob(remoteMessageExtras);
        }

        // Otherwise check if message contains a notification payload.
        else if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();

            Log.d("MyFirebaseMsgService", "Short lived task is done.");

            // These defaults fill in absent notification fields; for example, a null icon becomes
            // "info" and a null color becomes "#9e9e9e". This Bundle never has "type" or
            // "mediaUrl", so MyJobService always uses its text-only layout for it.
            String title = notification.getTitle() == null ? getString(ResourceIds.app_name) : notification.getTitle();
            String body = notification.getBody() == null ? "" : notification.getBody();
            String sound = notification.getSound() == null ? "default" : notification.getSound();
            String color = notification.getColor() == null ? "#9e9e9e" : notification.getColor();
            String icon = notification.getIcon() == null ? "info" : notification.getIcon();

            Bundle notificationExtras = new Bundle();
            notificationExtras.putString("title", title);
            notificationExtras.putString("body", body);
            notificationExtras.putString("sound", sound);
            notificationExtras.putString("color", color);
            notificationExtras.putString("icon", icon);

            scheduleJob(notificationExtras);
        }
        Log.d("MyFirebaseMsgService", ">>>>>>>>>>>OoooooooO<<<<<<<<<");
    }

    /**
     * Called with a new registration token.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("NEW_TOKEN", "New token received");

        // Called on each token refresh. The new token is not passed to sendRegistrationToServer.
        sendRegistrationToServer();
    }

    /**
     * Currently does nothing.
     */
    public final void sendRegistrationToServer() {
    }

    /**
     * Schedules a job that shows the notification built from the given extras.
     */
    public final void scheduleJob(Bundle extras) {

        Log.d("MyFirebaseMsgService", "Long task is needed.");

        // An empty Intent wrapped as a broadcast PendingIntent. It travels under the "app" extra
        // of the schedule request built below.
        PendingIntent appIntent = PendingIntent.getBroadcast(this, 0, new Intent(), 0);

        GooglePlayJobWriter jobWriter = new GooglePlayJobWriter();

        GooglePlayDriver driver = new GooglePlayDriver(this);

        ValidationEnforcer validator = new ValidationEnforcer(driver);


        // Every message uses the same fixed tag. The extras set here are what MyJobService later
        // reads through JobParameters.getExtras().
        Job.Builder builder = new Job.Builder(validator);
        builder.setService(MyJobService.class);
        builder.setTag("my-job-tag");
        builder.setExtras(extras);

        Job job = builder.build();


        GooglePlayReceiver.onSchedule(job);

        // Send the schedule request to Google Play services
        Intent intent = new Intent("com.google.android.gms.gcm.ACTION_SCHEDULE");
        // setPackage limits this broadcast to Google Play services.
        intent.setPackage("com.google.android.gms");
        intent.putExtra("scheduler_action", "SCHEDULE_TASK");
        intent.putExtra("app", appIntent);
        intent.putExtra("source", 8);
        intent.putExtra("source_version", 1);

        // Intent.getExtras() returns a copy, so whatever jobWriter adds lands only in scheduleExtras.
        Bundle scheduleExtras = intent.getExtras();
        // writeToBundle writes the job's description (service, tag and extras) into the copied
        // Bundle. putExtras then merges that Bundle back into the intent before it is broadcast.
        jobWriter.writeToBundle(job, scheduleExtras);
        intent.putExtras(scheduleExtras);
        sendBroadcast(intent);

    }
}
