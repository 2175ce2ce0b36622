// Stand-in for Firebase JobDispatcher's GooglePlayDriver (library not served). Written from the
// callers: the driver of the app context that jobs are scheduled from.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {

    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
