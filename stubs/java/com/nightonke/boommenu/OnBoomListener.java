// Stand-in for BoomMenu's OnBoomListener: what a BoomMenuButton tells about its buttons.
package com.nightonke.boommenu;

/**
 * BoomMenu declares these without defaults and adds onClicked, onBoomWillHide and onBoomDidShow;
 * this stub has neither.
 */
public interface OnBoomListener {
    /** The dim background around the shown buttons was tapped. Nothing by default. */
    default void onBackgroundClick() {
    }

    /** The buttons are about to show. Nothing by default. */
    default void onBoomWillShow() {
    }

    /** The buttons have been hidden (after a tap, a cancel or reboom()). Nothing by default. */
    default void onBoomDidHide() {
    }
}
