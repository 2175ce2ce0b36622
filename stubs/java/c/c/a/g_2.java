// Stand-in for Firebase JobDispatcher's GooglePlayJobWriter (library not served). Written from the
// callers: it writes a job's description into the extras of the schedule request.
package c.c.a;

import android.os.Bundle;

public class g_2 {

    public void a(l job, Bundle bundle) {
        bundle.putString("tag", job.tag);
        bundle.putString("service", job.service);
        bundle.putBundle("extras", job.extras);
    }
}
