// Stand-in for the Ramotion card slider's snap helper (library not served). Written from the
// callers: after a fling or a drag it settles the nearest card at the left edge.
package com.ramotion.cardslider;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps the cards of a CardSliderLayoutManager so that one card starts at the left padding.
 */
public class CardSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int left = layoutManager.getDecoratedLeft(targetView) - ((RecyclerView.LayoutParams) targetView.getLayoutParams()).leftMargin;
        return new int[]{left - layoutManager.getPaddingLeft(), 0};
    }

    /**
     * This stub does no check on attach, unlike the library, which rejects any other layout
     * manager there; here these casts fail only at the first snap.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return layoutManager.findViewByPosition(((CardSliderLayoutManager) layoutManager).getActiveCardPosition());
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int active = ((CardSliderLayoutManager) layoutManager).getActiveCardPosition();
        View activeView = layoutManager.findViewByPosition(active);
        if (activeView == null) {
            return RecyclerView.NO_POSITION;
        }
        // A fling moves one card in its direction from the card it started from.
        int offset = calculateDistanceToFinalSnap(layoutManager, activeView)[0];
        int target = active;
        if (velocityX > 0 && offset <= 0) {
            target = active + 1;
        } else if (velocityX < 0 && offset >= 0) {
            target = active - 1;
        }
        return Math.max(0, Math.min(target, layoutManager.getItemCount() - 1));
    }
}
