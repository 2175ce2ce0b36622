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
    /** The image; when null, the image resource set with d(int). */
    public Drawable s;
    /** Text size in sp. */
    public int P = 10;
    /** Called with the button's index on a tap. */
    public OnBMClickListener d;

    int imageRes;
    Rect imageRect;
    String text;
    int textColor = Color.WHITE;
    int normalColor = Color.DKGRAY;
    int highlightedColor = Color.GRAY;
    Typeface typeface;
    BoomButton button;

    /** The button built from this builder once shown, else null. */
    public BoomButton a() {
        return button;
    }

    /** The image's box inside the button, in pixels. */
    public void a(Rect rect) {
        imageRect = rect;
    }

    public void a(String text) {
        this.text = text;
    }

    /** Background colour while pressed. */
    public void a(int color) {
        highlightedColor = color;
    }

    public void a(Typeface typeface) {
        this.typeface = typeface;
    }

    /** Background colour. */
    public void c(int color) {
        normalColor = color;
    }

    /** Image resource, used when s is null. */
    public void d(int resId) {
        imageRes = resId;
    }

    /** Text colour. */
    public void e(int color) {
        textColor = color;
    }

    /** Builds the button view shown for this builder. */
    public BoomButton build(Context context) {
        button = create(context);
        return button;
    }

    abstract BoomButton create(Context context);

    Drawable image(Context context) {
        return s != null || imageRes == 0 ? s : ContextCompat.getDrawable(context, imageRes);
    }
}
