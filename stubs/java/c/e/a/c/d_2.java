// Stand-in for BoomMenu's ButtonPlaceAlignmentEnum (c.e.a.c.d_2): where the shown buttons sit.
package c.e.a.c;

import android.view.Gravity;

public enum d_2 {
    Center(Gravity.CENTER),
    Top(Gravity.TOP | Gravity.CENTER_HORIZONTAL),
    Bottom(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL),
    BL(Gravity.BOTTOM | Gravity.LEFT),
    BR(Gravity.BOTTOM | Gravity.RIGHT);

    /** The gravity of the buttons on the screen. */
    public final int gravity;

    d_2(int gravity) {
        this.gravity = gravity;
    }
}
