package it.syberel.centriestetici;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.catalog.StyleableRes;

import java.util.Random;

public class RoundedLetterView extends View {

    public static float defaultTitleSize = 25;

    // Sample colors for background
    public static String[] colorPalette = {
            "#607d8b", "#757575", "#795548", "#ff3d00", "#ffb300", "#f57f17",
            "#9e9d24", "#558b2f", "#388e3c", "#00bfa5", "#0097a7", "#01579b",
            "#1e88e5", "#3f51b5", "#7e57c2", "#9c27b0", "#f50057", "#b71c1c"
    };

    // Attributes
    public float titleSize = defaultTitleSize;
    public int titleColor = Color.WHITE;
    /**
     * A random palette colour. initAttributes replaces it, picking again when no colour attribute
     * is given.
     */
    public int backgroundColor = Color.parseColor(colorPalette[new Random().nextInt(colorPalette.length)]);
    public String titleText = "A";
    public Typeface titleTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);

    // Other members
    public TextPaint titlePaint;
    public Paint circlePaint;
    public RectF circleBounds;
    public int circleSize;

    /**
     * Colours only the circle; the view's own background is left as it is, and no redraw is
     * requested.
     */
    @Override
    public void setBackgroundColor(int color){
        backgroundColor = color;
        circlePaint.setColor(backgroundColor);
    }

    public RoundedLetterView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public RoundedLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public RoundedLetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Pushes typeface, size and colour into the text paint. It does not invalidate, so the change
     * shows on the next draw.
     */
    public final void updatePaints() {
        titlePaint.setTypeface(titleTypeface);
        titlePaint.setTextSize(titleSize);
        titlePaint.setColor(titleColor);
    }

    public final void initAttributes(AttributeSet attrs, int defStyle) {
        // attrs may be null for views created in code. The TypedArray is recycled below once read.
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, StyleableRes.RoundedLetterView, defStyle, 0);

        if (attributes.hasValue(StyleableRes.RoundedLetterView_rlv_titleText)) {
            titleText = attributes.getString(StyleableRes.RoundedLetterView_rlv_titleText);
        }

        titleColor = attributes.getColor(StyleableRes.RoundedLetterView_rlv_titleColor, Color.WHITE);
        // By default a colour is randomly chosen from colorPalette above
        backgroundColor = attributes.getColor(StyleableRes.RoundedLetterView_rlv_backgroundColorValue, Color.parseColor(colorPalette[new Random().nextInt(colorPalette.length)]));
        // getDimension returns pixels, and the default of 25 is likewise taken as pixels.
        titleSize = attributes.getDimension(StyleableRes.RoundedLetterView_rlv_titleSize, defaultTitleSize);

        attributes.recycle();

        // Set up text
        titlePaint = new TextPaint();
        titlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTypeface(titleTypeface);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setLinearText(true);
        titlePaint.setColor(titleColor);
        titlePaint.setTextSize(titleSize);

        // Set up background circle
        circlePaint = new Paint();
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(backgroundColor);

        circleBounds = new RectF();
    }

    /**
     * Get background color.
     * @return Background color of view.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Get font size.
     * @return Font size of title text.
     */
    public float getTitleSize() {
        return titleSize;
    }

    /**
     * Get text of title.
     * @return Text of title.
     */
    public String getTitleText() {
        return titleText;
    }

    /**
     * Centres a circle of diameter circleSize in the view. For a 200x120 view, circleSize is 120
     * and the offset is (40, 0).
     */
    @Override
    public void onDraw(Canvas canvas) {
        circleBounds.set(0, 0, circleSize, circleSize);
        // Move origin so the circle is centered on the view
        circleBounds.offset((getWidth() - circleSize)/2, (getHeight() - circleSize)/2);

        float circleCenterX = circleBounds.centerX();
        float circleCenterY = circleBounds.centerY();

        // Center title text and place it on the circle
        int textX = (int)(circleCenterX);
        // ascent is negative and descent positive, so subtracting their half-sum moves the
        // baseline down until the glyphs sit centred. For example, ascent -20 and descent 5 put
        // the baseline 7.5 below the centre, truncated to int.
        int textY = (int)(circleCenterY - (titlePaint.descent() + titlePaint.ascent()) / 2);

        canvas.drawOval(circleBounds, circlePaint);
        canvas.drawText(titleText, textX, textY, titlePaint);
    }

    /**
     * Asks for 96 by 96 pixels unless the parent constrains the size. The circle takes the smaller
     * side so it fits both.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int defaultWidth = 96;
        int defaultHeight = defaultWidth;

        int desiredWidth = resolveSize(defaultWidth, widthMeasureSpec);
        int desiredHeight = resolveSize(defaultHeight, heightMeasureSpec);

        circleSize = Math.min(desiredWidth, desiredHeight);

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    /**
     * Set Typeface of title.
     * @param textTypeface Typeface to set.
     */
    public void setTextTypeface(Typeface textTypeface) {
        this.titleTypeface = textTypeface;
        updatePaints();
    }

    /**
     * Set colour of title text.
     * @param titleColor Colour to set for title text.
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        updatePaints();
    }

    /**
     * Set text size.
     * @param titleSize Size to set for title text.
     */
    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
        updatePaints();
    }

    /**
     * Set text.
     * @param titleText Text to set for title.
     */
    public void setTitleText(String titleText) {
        // drawText reads titleText on every draw, so a redraw is enough to show the new text.
        this.titleText = titleText;
        invalidate();
    }
}
