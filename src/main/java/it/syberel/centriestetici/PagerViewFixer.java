package it.syberel.centriestetici;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The tabs' ViewPager. Multi-touch on zoomable pages can reach ViewPager with a pointer index it no
 * longer tracks; that IllegalArgumentException is dropped instead of crashing the screen.
 */
public class PagerViewFixer extends ViewPager {

    public PagerViewFixer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // false means the pager does not take this gesture; the touch stays with the page.
            return false;
        }
    }
}
