// Stand-in for Firebase JobDispatcher's JobService (library not served). Written from the callers:
// a(p) starts a job (true: work goes on after it returns), b(p) stops it, a(p, boolean) finishes it.
package c.c.a;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class q extends Service {

    /**
     * Jobs started on this service and not finished yet.
     */
    private final Set<p> running = Collections.synchronizedSet(new HashSet<p>());

    public abstract boolean a(p job);

    public abstract boolean b(p job);

    /**
     * Finishes a running job; a job whose a(p) returned false finished then, so this changes
     * nothing for it. Rescheduling is not stood in. The service is destroyed when no job runs.
     */
    public final void a(p job, boolean needsReschedule) {
        if (running.remove(job) && running.isEmpty()) {
            onDestroy();
        }
    }

    /**
     * The scheduler's side: attaches this new service to the app, creates it and starts the job.
     */
    final void start(Context app, p job) {
        attachBaseContext(app);
        onCreate();
        running.add(job);
        if (!a(job)) {
            a(job, false);
        }
    }

    /**
     * Jobs arrive through the scheduler (l.run); the service is not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
