// Stand-in for Firebase JobDispatcher's JobParameters (library not served). Written from the
// callers: what a JobService is given when its job runs.
package c.c.a;

import android.os.Bundle;

public interface p {

    /**
     * The extras the job was built with.
     */
    Bundle d();
}
