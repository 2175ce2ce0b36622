// Stand-in for Firebase JobDispatcher's GooglePlayDriver (library not served). Written from the
// callers: the driver of the app context that jobs are scheduled from.
package c.c.a;

import android.content.Context;

public class b_2 {

    final Context context;

    public b_2(Context context) {
        this.context = context;
    }
}
