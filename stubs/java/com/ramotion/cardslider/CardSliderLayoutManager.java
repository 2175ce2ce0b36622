// Stand-in for the Ramotion card slider's layout manager (library not served). Written from the
// callers: a horizontal row of cards where the card at the left edge is the active one.
package com.ramotion.cardslider;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays the cards out side by side from the left padding. Every card can scroll to the left edge,
 * the last one included; the card there is the active one, {@link #getActiveCardPosition()}.
 */
public class CardSliderLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    /** Pixels scrolled from the first card. */
    private int scrollX = 0;
    /** Width of a card with its margins: the distance between two card left edges. */
    private int cardStep = 0;

    /** Used when a layout names this class in app:layoutManager. */
    public CardSliderLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /** Position of the active card (the one nearest the left edge), NO_POSITION without cards. */
    public int getActiveCardPosition() {
        if (getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        return cardStep == 0 ? 0 : Math.min(getItemCount() - 1, Math.round((float) scrollX / cardStep));
    }

    /**
     * Here the cards lie flat and unscaled side by side; the Ramotion manager stacks and shrinks
     * the cards left of the active one.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollX = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        if (cardStep == 0) {
            View card = recycler.getViewForPosition(0);
            measureChildWithMargins(card, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) card.getLayoutParams();
            cardStep = getDecoratedMeasuredWidth(card) + lp.leftMargin + lp.rightMargin;
            recycler.recycleView(card);
        }
        scrollX = Math.max(0, Math.min(scrollX, maxScroll(state.getItemCount())));
        fill(recycler, state.getItemCount());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int newScrollX = Math.max(0, Math.min(scrollX + dx, maxScroll(state.getItemCount())));
        int consumed = newScrollX - scrollX;
        scrollX = newScrollX;
        fill(recycler, state.getItemCount());
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollX = position * cardStep;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The target card ends at the left edge, so it becomes the active one.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return new PointF(Integer.signum(targetPosition * cardStep - scrollX), 0);
    }

    private int maxScroll(int itemCount) {
        return Math.max(0, itemCount - 1) * cardStep;
    }

    /** Lays out the cards that fall within the width, from the one scrolled under the left edge. */
    private void fill(RecyclerView.Recycler recycler, int itemCount) {
        detachAndScrapAttachedViews(recycler);
        int first = cardStep == 0 ? 0 : scrollX / cardStep;
        for (int i = first; i < itemCount; i++) {
            int left = getPaddingLeft() + i * cardStep - scrollX;
            if (left >= getWidth() - getPaddingRight()) {
                break;
            }
            View card = recycler.getViewForPosition(i);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            layoutDecoratedWithMargins(card, left, getPaddingTop(), left + cardStep,
                    getPaddingTop() + getDecoratedMeasuredHeight(card) + ((RecyclerView.LayoutParams) card.getLayoutParams()).topMargin
                            + ((RecyclerView.LayoutParams) card.getLayoutParams()).bottomMargin);
        }
        // Cards that scrolled out of sight go back to the pool.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
