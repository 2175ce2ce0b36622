// Stand-in for Firebase JobDispatcher's Job and Job.Builder (library not served). Written from the
// callers: a job names its JobService class, a tag and extras; run() is what the scheduler does
// when the job is due.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.os.Bundle;

public class Job implements JobParameters, Runnable {

    final String service;
    final String tag;
    final Bundle extras;
    final Context context;

    Job(Builder builder) {
        this.service = builder.service;
        this.tag = builder.tag;
        this.extras = builder.extras;
        this.context = builder.validator.driver.context;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    /**
     * Runs the job as the scheduler does once it is due: a new instance of its JobService, attached
     * to the app, takes it on the calling (main) thread.
     */
    @Override
    public void run() {
        try {
            ((JobService) Class.forName(service).newInstance()).start(context.getApplicationContext(), this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("JobService " + service + " cannot be created", e);
        }
    }

    /**
     * Builder: the JobService class name, the tag and the extras.
     */
    public static class Builder {

        String service;
        String tag;
        Bundle extras;

        final ValidationEnforcer validator;

        public Builder(ValidationEnforcer validator) {
            this.validator = validator;
        }

        public Builder setService(Class<? extends JobService> serviceClass) {
            this.service = serviceClass.getName();
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
