// Stand-in for BoomMenu's OnBMClickListener: a tap on a shown button.
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {
    /** The button at index was tapped. */
    void onBoomButtonClick(int index);
}
