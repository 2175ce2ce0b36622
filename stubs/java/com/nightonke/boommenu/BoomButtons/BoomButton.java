// Stand-in for BoomMenu's BoomButton: one shown button (background colours, image,
// text and sub text), made by a builder.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nightonke.boommenu.Util;

public class BoomButton extends FrameLayout {
    /** The image shown; updateImage() applies it. */
    public Drawable normalImageDrawable;
    /** Sub text colour; updateSubText() applies it. */
    public int subNormalTextColor;
    /** Sub text; updateSubText() applies it. */
    public String subNormalText;

    public final ImageView image;
    public final TextView text;
    public final TextView subText;

    /** round: a circle with the text under the image; otherwise a row with the texts beside it. */
    BoomButton(Context context, BoomButtonBuilder builder, boolean round) {
        super(context);
        setClickable(true);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, shape(builder.highlightedColor, round));
        background.addState(new int[0], shape(builder.normalColor, round));
        setBackground(background);

        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        if (builder.imageRect != null) {
            imageParams = new LayoutParams(builder.imageRect.width(), builder.imageRect.height());
            imageParams.leftMargin = builder.imageRect.left;
            imageParams.topMargin = builder.imageRect.top;
        }
        addView(image, imageParams);
        normalImageDrawable = builder.image(context);
        updateImage();

        text = new TextView(context);
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
        text.setTypeface(builder.typeface);
        text.setSingleLine(round);
        subText = new TextView(context);
        subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize * 0.75f);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text);
        texts.addView(subText);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, round ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL);
        if (round) textParams.bottomMargin = Util.dp2px(8);
        else textParams.leftMargin = (builder.imageRect != null ? builder.imageRect.right : 0) + Util.dp2px(12);
        addView(texts, textParams);
        updateSubText();
    }

    /** Shows normalImageDrawable. */
    public void updateImage() {
        image.setImageDrawable(normalImageDrawable);
    }

    /** Shows the sub text subNormalText in colour subNormalTextColor, or hides it when there is none. */
    public void updateSubText() {
        subText.setText(subNormalText);
        subText.setTextColor(subNormalTextColor);
        subText.setVisibility(subNormalText == null || subNormalText.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** A circle, or a rounded rectangle, in the colour. */
    public static GradientDrawable shape(int color, boolean round) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        if (!round) shape.setCornerRadius(Util.dp2px(5));
        shape.setColor(color);
        return shape;
    }
}
