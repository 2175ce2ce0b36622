// Stand-in for BoomMenu's Util: dp to pixels.
package com.nightonke.boommenu;

import android.content.res.Resources;

public final class Util {
    private Util() {
    }

    /** dp to whole pixels at the screen's density. */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
