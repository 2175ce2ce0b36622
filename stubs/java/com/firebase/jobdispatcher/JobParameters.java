// Stand-in for Firebase JobDispatcher's JobParameters (library not served). Written from the
// callers: what a JobService is given when its job runs.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {

    /**
     * The extras the job was built with.
     */
    Bundle getExtras();
}
