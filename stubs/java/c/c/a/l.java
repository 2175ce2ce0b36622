// Stand-in for Firebase JobDispatcher's Job and Job.Builder (library not served). Written from the
// callers: a job names its JobService class, a tag and extras; run() is what the scheduler does
// when the job is due.
package c.c.a;

import android.content.Context;
import android.os.Bundle;

public class l implements p, Runnable {

    final String service;
    final String tag;
    final Bundle extras;
    final Context context;

    l(b_2 builder) {
        this.service = builder.b;
        this.tag = builder.d;
        this.extras = builder.c_4;
        this.context = builder.validator.driver.context;
    }

    @Override
    public Bundle d() {
        return extras;
    }

    /**
     * Runs the job as the scheduler does once it is due: a new instance of its JobService, attached
     * to the app, takes it on the calling (main) thread.
     */
    @Override
    public void run() {
        try {
            ((q) Class.forName(service).newInstance()).start(context.getApplicationContext(), this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("JobService " + service + " cannot be created", e);
        }
    }

    /**
     * Builder: b the JobService class name, d the tag, c_4 the extras.
     */
    public static class b_2 {

        public String b;
        public String d;
        public Bundle c_4;

        final y validator;

        public b_2(y validator) {
            this.validator = validator;
        }

        public l j() {
            return new l(this);
        }
    }
}
