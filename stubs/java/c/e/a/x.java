// Stand-in for BoomMenu's Util (c.e.a.x): dp to pixels.
package c.e.a;

import android.content.res.Resources;

public final class x {
    private x() {
    }

    /** dp to whole pixels at the screen's density. */
    public static int a(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
