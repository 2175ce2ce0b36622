// Stand-in for Firebase JobDispatcher's GooglePlayReceiver together with the part Google Play
// services plays (neither is served). Written from the callers: a job handed over with
// onSchedule(job) is run as soon as the main thread is free, by a new instance of its JobService.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class GooglePlayReceiver extends Service {

    public static void onSchedule(Job job) {
        new Handler(Looper.getMainLooper()).post(job);
    }

    /**
     * Jobs arrive through onSchedule(job); the service is not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
