/*
 * Draws a ring arc as a Path centered in the view and extends it step by step. setStartAngle
 * clears the path and moves to the start point at the current radius, so setRadius and
 * setStrokeWidth should be called before it. Each later setAngle appends straight segments in
 * 5-degree steps from the previous angle to the new one. onDraw moves the origin to the view
 * center and strokes the path, and alpha is held in the paint rather than in the view.
 */
package it.syberel.centriestetici;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 *<p>
 *{@link View} drawing a ring arc that grows each time its angle is set.
 *</p>
 */
public class RingEffectView extends View {
    public final Path path = new Path();
    public final Paint paint;
    public int radius;
    public float startAngle;
    public float angle;

    public RingEffectView(Context context) {
        this(context, null);
    }

    public RingEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override public float getAlpha() {
        return paint.getAlpha() / 255f;
    }

    public float getAngle() {
        return angle;
    }

    public int getRadius() {
        return radius;
    }

    public float getStartAngle() {
        return startAngle;
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!path.isEmpty()) {
            canvas.save();
            canvas.translate(getWidth()/2, getHeight()/2);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }

    @Override public void setAlpha(float alpha) {
        // Maps 0..1 to the paint's 0..255 alpha, which getAlpha reads back, instead of using the
        // view's own alpha.
        paint.setAlpha((int)(alpha*255));
        invalidate();
    }

    public void setAngle(float angle) {
        // Example: going from 0 to 12 degrees gives 2 iterations, with points at 5 and 10, plus an
        // offset of 2 that ends the arc exactly at 12.
        float sweep = angle - this.angle;
        int i, iterations = (int)(sweep/5);
        float offset = sweep%5;

        // The radius is inset by half the stroke width so the stroked line stays within radius.
        float radius = this.radius-paint.getStrokeWidth()*.5f;

        for (i=1; i<=iterations; ++i) {
            double rad = Math.toRadians(startAngle+this.angle+5*i);

            float x = (float)Math.cos(rad)*radius;
            float y = (float)Math.sin(rad)*radius;

            path.lineTo(x, y);
        }

        double rad = Math.toRadians(startAngle+this.angle+5*iterations+offset);

        float x = (float)Math.cos(rad)*radius;
        float y = (float)Math.sin(rad)*radius;

        path.lineTo(x, y);

        // The new angle becomes the base for the next call, which only appends the difference.
        this.angle = angle;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        // Resets the sweep so that the next setAngle measures from the start point.
        angle = 0;

        float radius = this.radius-paint.getStrokeWidth()*.5f;

        path.reset();
        double rad = Math.toRadians(startAngle);

        float x = (float)Math.cos(rad)*radius;
        float y = (float)Math.sin(rad)*radius;

        path.moveTo(x, y);
    }

    public void setStrokeColor(int color) {
        paint.setColor(color);
    }

    public void setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
    }
}
