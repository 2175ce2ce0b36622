// Stand-in for BoomMenu's ButtonPlaceAlignmentEnum: where the shown buttons sit.
package com.nightonke.boommenu.BoomButtons;

import android.view.Gravity;

public enum ButtonPlaceAlignmentEnum {
    Center(Gravity.CENTER),
    Top(Gravity.TOP | Gravity.CENTER_HORIZONTAL),
    Bottom(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL),
    BL(Gravity.BOTTOM | Gravity.LEFT),
    BR(Gravity.BOTTOM | Gravity.RIGHT);

    /** The gravity of the buttons on the screen. */
    public final int gravity;

    ButtonPlaceAlignmentEnum(int gravity) {
        this.gravity = gravity;
    }
}
