// Stand-in for Firebase JobDispatcher's JobService (library not served). Written from the callers:
// onStartJob starts a job (true: work goes on after it returns), onStopJob stops it, jobFinished
// finishes it.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class JobService extends Service {

    /**
     * Jobs started on this service and not finished yet.
     */
    private final Set<JobParameters> running = Collections.synchronizedSet(new HashSet<JobParameters>());

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    /**
     * Finishes a running job; a job whose onStartJob returned false finished then, so this changes
     * nothing for it. Rescheduling is not stood in. The service is destroyed when no job runs.
     */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        if (running.remove(job) && running.isEmpty()) {
            onDestroy();
        }
    }

    /**
     * The scheduler's side: attaches this new service to the app, creates it and starts the job.
     */
    final void start(Context app, JobParameters job) {
        attachBaseContext(app);
        onCreate();
        running.add(job);
        if (!onStartJob(job)) {
            jobFinished(job, false);
        }
    }

    /**
     * Jobs arrive through the scheduler (Job.run); the service is not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
