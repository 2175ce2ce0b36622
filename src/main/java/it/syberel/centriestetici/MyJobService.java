/*
 * Runs the job that MyFirebaseMessagingService schedules and turns the job's Bundle into a system
 * notification. onStartJob hands the work to a new thread. On that thread completeJob reads the
 * job extras, calls showNotification, and reports the job finished. showNotification picks a small
 * icon by name and then chooses one of two layouts: a big-picture layout, with the image fetched
 * through downloadBitmap, or a big-text layout. It posts the result with a tap intent that opens
 * NotificationActivity carrying the same extras.
 */
package it.syberel.centriestetici;

import androidx.core.app.NotificationCompat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import app.catalog.DrawableResources;
import app.catalog.ResourceIds;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyJobService extends JobService {

    public final void showNotification(Bundle extras) {

        // Each default applies when its key is absent or holds null. For example, a Bundle built
        // from a notification payload has no "type" or "mediaUrl", so both become "" and the text
        // layout is chosen below.
        String type = extras.getString("type", "");
        String title = extras.getString("title", getString(ResourceIds.app_name));
        String subtitle = extras.getString("subtitle", "");
        String body = extras.getString("body", "");
        String mediaUrl = extras.getString("mediaUrl", "");
        String color = extras.getString("color", "#9e9e9e");
        String icon = extras.getString("icon", "");
        String badge = extras.getString("badge", "0");



        int drawable;
        // Maps the icon name to a small-icon drawable. Any other name, including "", falls through
        // to the info drawable; for example, "news" maps to news and "star" maps to info.
        switch (icon) {
            case "gold_medal":
                drawable = DrawableResources.gold_medal;
                break;
            case "medaglia":
                drawable = DrawableResources.medaglia;
                break;
            case "gallery":
                drawable = DrawableResources.gallery;
                break;
            case "helmet":
                drawable = DrawableResources.helmet;
                break;
            case "livenews":
                drawable = DrawableResources.livenews;
                break;
            case "price":
                drawable = DrawableResources.price;
                break;
            case "play":
                drawable = DrawableResources.play;
                break;
            case "news":
                drawable = DrawableResources.news;
                break;
            default:
                drawable = DrawableResources.info;
                break;
        }

        Log.d("MyJobService", "Message Notification type: " + type);
        Log.d("MyJobService", "Message Notification title: " + title);
        Log.d("MyJobService", "Message Notification subtitle: " + subtitle);
        Log.d("MyJobService", "Message Notification body: " + body);
        Log.d("MyJobService", "Message Notification mediaUrl: " + mediaUrl);
        Log.d("MyJobService", "Message Notification color: " + color);
        Log.d("MyJobService", "Message Notification icon: " + icon);
        Log.d("MyJobService", "Message Notification badge: " + badge);

        Intent notificationIntent = new Intent(this, NotificationActivity.class);
        // NEW_TASK is required when an activity is started from a non-activity context such as
        // this service. CLEAR_TASK empties the task the activity lands in, so NotificationActivity
        // starts as its only activity.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtras(extras);

        // Request code 0 combined with FLAG_UPDATE_CURRENT means a later notification overwrites
        // the extras of the PendingIntent that is already pending. FLAG_ONE_SHOT allows the intent
        // to be sent once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder;
        // The picture layout needs a non-blank type and a mediaUrl beginning with "http", which
        // also matches "https". For example, type "" or a mediaUrl of "" leads to the text layout.
        if (type != null && type.trim().length() > 0 && mediaUrl != null && mediaUrl.startsWith("http")) {
            // Blocking network I/O. This runs on the worker thread started in onStartJob, and it
            // yields null on any failure.
            Bitmap bitmap = downloadBitmap(mediaUrl);

            notificationBuilder = new NotificationCompat.Builder(this, getString(ResourceIds.default_notification_channel_id));
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setSubText(subtitle);
            notificationBuilder.setContentText(body);
            // The bitmap may be null after a failed download or decode. In that case the
            // notification has no large icon and no big picture.
            notificationBuilder.setLargeIcon(bitmap);
            notificationBuilder.setSmallIcon(drawable);

            NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
            pictureStyle.bigPicture(bitmap);
            // Clearing the large icon in the expanded view keeps the image from appearing twice:
            // once as the icon and once as the big picture.
            pictureStyle.bigLargeIcon(null);
            notificationBuilder.setStyle(pictureStyle);
            notificationBuilder.setAutoCancel(true);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this, getString(ResourceIds.default_notification_channel_id));
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setSubText(subtitle);
            // In this layout the collapsed notification shows the subtitle as its text. The body
            // appears only when the notification is expanded, through BigTextStyle.
            notificationBuilder.setContentText(subtitle);
            notificationBuilder.setSmallIcon(drawable);
            notificationBuilder.setAutoCancel(true);

            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
            textStyle.bigText(body);
            notificationBuilder.setStyle(textStyle);
        }


        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setColor(Color.parseColor(color));
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The notification id is always 0, so each new notification replaces the one currently
        // shown rather than stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

    public Bitmap downloadBitmap(String url) {
        try {
            // Blocking download with default connection settings. Any exception is caught and
            // yields null, and BitmapFactory.decodeStream also returns null for data it cannot
            // decode.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        Log.d("MyJobService", "Performing long running task in scheduled job");
        // Kept off the calling thread because showNotification may download an image over the
        // network; true tells the scheduler the job goes on until completeJob finishes it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread, not on the thread that called onStartJob.
                completeJob(jobParameters);
            }
        }).start();


        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false tells the scheduler not to retry the job if it is stopped early. The
        // worker thread is not interrupted here.
        return false;
    }


    public void completeJob(JobParameters job) {
        try {
            Log.d("MyJobService", "completeJob: jobStarted");
            // When the job carries no extras, nothing is shown, but the finally block still marks
            // the job finished.
            Bundle extras = job.getExtras();
            if (extras != null)
                showNotification(extras);

            Log.d("MyJobService", "completeJob: jobFinished");
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // In finally so it runs even when showNotification throws, for example from a bad
            // color string. The job is done either way, so it is not run again.
            jobFinished(job, false);
        }
    }


}
