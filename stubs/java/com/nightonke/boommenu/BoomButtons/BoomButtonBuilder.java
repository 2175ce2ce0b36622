// Stand-in for BoomMenu's BoomButtonBuilder: what one button of a BoomMenuButton shows
// and what a tap on it calls.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public abstract class BoomButtonBuilder {
    /** The image; when null, the image resource set with normalImageRes(int). */
    public Drawable normalImageDrawable;
    /** Text size in sp. */
    public int textSize = 10;
    /** Called with the button's index on a tap. */
    public OnBMClickListener listener;

    int imageRes;
    Rect imageRect;
    String text;
    int textColor = Color.WHITE;
    int normalColor = Color.DKGRAY;
    int highlightedColor = Color.GRAY;
    Typeface typeface;
    BoomButton button;

    /** The button built from this builder once shown, else null. */
    public BoomButton button() {
        return button;
    }

    /** The image's box inside the button, in pixels. */
    public void imageRect(Rect rect) {
        // Setters here return nothing; the library's setters return the builder for chaining.
        imageRect = rect;
    }

    public void normalText(String text) {
        this.text = text;
    }

    /** Background colour while pressed. */
    public void highlightedColor(int color) {
        highlightedColor = color;
    }

    public void typeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** Background colour. */
    public void normalColor(int color) {
        normalColor = color;
    }

    /** Image resource, used when normalImageDrawable is null. */
    public void normalImageRes(int resId) {
        imageRes = resId;
    }

    /** Text colour. */
    public void normalTextColor(int color) {
        textColor = color;
    }

    /** Builds the button view shown for this builder. */
    public BoomButton build(Context context) {
        button = create(context);
        return button;
    }

    abstract BoomButton create(Context context);

    Drawable image(Context context) {
        return normalImageDrawable != null || imageRes == 0 ? normalImageDrawable : ContextCompat.getDrawable(context, imageRes);
    }
}
