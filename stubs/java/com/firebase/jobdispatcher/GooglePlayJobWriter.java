// Stand-in for Firebase JobDispatcher's GooglePlayJobWriter (library not served). Written from the
// callers: it writes a job's description into the extras of the schedule request.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public class GooglePlayJobWriter {

    public Bundle writeToBundle(Job job, Bundle bundle) {
        bundle.putString("tag", job.tag);
        bundle.putString("service", job.service);
        bundle.putBundle("extras", job.extras);
        return bundle;
    }
}
