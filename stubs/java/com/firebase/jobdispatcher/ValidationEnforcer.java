// Stand-in for Firebase JobDispatcher's ValidationEnforcer (library not served). Written from the
// callers: it ties the job builder to the driver the job will be scheduled with.
package com.firebase.jobdispatcher;

public class ValidationEnforcer {

    final GooglePlayDriver driver;

    public ValidationEnforcer(GooglePlayDriver driver) {
        this.driver = driver;
    }
}
