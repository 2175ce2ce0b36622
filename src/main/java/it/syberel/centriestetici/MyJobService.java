package it.syberel.centriestetici;

import a.h.e.f_2;
import a.h.e.g_2;
import a.h.e.h_2;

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

import c.c.a.p;
import c.c.a.q;

import app.catalog.DrawableResources;
import app.catalog.ResourceIds;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyJobService extends q {

    public final void showNotification(Bundle extras) {

        String type = extras.getString("type", "");
        // Bundle.getString(key, default) also returns the default when the stored value is null,
        // as it is for data-payload keys the sender omitted.
        String title = extras.getString("title", getString(ResourceIds.app_name));
        String subtitle = extras.getString("subtitle", "");
        String body = extras.getString("body", "");
        String mediaUrl = extras.getString("mediaUrl", "");
        // Color.parseColor throws on a malformed value such as "grey". completeJob catches that,
        // so no notification appears for that message.
        String color = extras.getString("color", "#9e9e9e");
        String icon = extras.getString("icon", "");
        String badge = extras.getString("badge", "0");



        int drawable;
        // Any name not listed, including "" and "info", falls back to the info drawable.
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

        Intent i = new Intent(this, NotificationActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtras(extras);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                i, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        h_2 notificationBuilder;
        // The image style needs a non-blank type and a mediaUrl starting with "http", which also
        // covers "https". Otherwise the big-text style is used.
        if (type != null && type.trim().length() > 0 && mediaUrl != null && mediaUrl.startsWith("http")) {
            // Blocking network I/O. This runs on the worker thread started in a(p), and it yields
            // null on any failure.
            Bitmap bitmap = downloadBitmap(mediaUrl);

            notificationBuilder = new h_2(this, getString(ResourceIds.app_name));
            notificationBuilder.b(title);
            notificationBuilder.p = h_2.c(subtitle);
            notificationBuilder.a(body);
            notificationBuilder.a(bitmap);
            notificationBuilder.O.icon = drawable;

            f_2 noMediaPicture = new f_2();
            noMediaPicture.e = bitmap;
            noMediaPicture.f = null;
            noMediaPicture.g = true;
            notificationBuilder.a(noMediaPicture);
            notificationBuilder.a(true);
        } else {
            notificationBuilder = new h_2(this, getString(ResourceIds.app_name));
            notificationBuilder.b(title);
            notificationBuilder.p = h_2.c(subtitle);
            notificationBuilder.a(subtitle);
            notificationBuilder.O.icon = drawable;
            notificationBuilder.a(true);

            g_2 textStyle = new g_2();
            textStyle.a(body);
            notificationBuilder.a(textStyle);
        }


        notificationBuilder.a(defaultSoundUri);
        notificationBuilder.C = Color.parseColor(color);
        notificationBuilder.f = pendingIntent;

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 means each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(0, notificationBuilder.a());
    }

    /**
     * Returns null if the URL is malformed, the connection fails, or the stream cannot be decoded
     * as an image. All exceptions are swallowed.
     */
    public Bitmap downloadBitmap(String url) {
        try {
            URL ulrn = new URL(url);
            HttpURLConnection con = (HttpURLConnection) ulrn.openConnection();
            con.setDoInput(true);
            con.connect();
            InputStream is = con.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean a(final p jobParameters) {
        Log.d("MyJobService", "Performing long running task in scheduled job");
        // Kept off the calling thread because showNotification may download an image over the
        // network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                completeJob(jobParameters);
            }
        }).start();


        return false;
    }

    @Override
    public boolean b(p jobParameters) {
        return false;
    }


    public void completeJob(p job) {
        try {
            Log.d("MyJobService", "completeJob: jobStarted");
            Bundle extras = job.d();
            // If the job carries no extras, it finishes without showing anything.
            if (extras != null)
                showNotification(extras);

            Log.d("MyJobService", "completeJob: jobFinished");
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // In finally so it runs even when showNotification throws, for example from a bad
            // color string.
            a(job, true);
        }
    }


}
