/*
 * Acts only when scrolling settles. It asks the activity's layout manager for the active card and
 * passes a changed position to the activity.
 */
package app.catalog.cardslider;

import androidx.recyclerview.widget.RecyclerView;

import it.syberel.centriestetici.cardslider.CardSliderActivity;

/**
 * When the cards stop moving, shows the title of the card that became active.
 */
public class CardSliderScrollListener extends RecyclerView.OnScrollListener {
    public final CardSliderActivity activity;

    public CardSliderScrollListener(CardSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int activePosition = activity.layoutManager.getActiveCardPosition();
            // Skips NO_POSITION and the position already current, so a fling that lands back on
            // the same card does not show it again.
            if (activePosition != RecyclerView.NO_POSITION && activePosition != activity.currentPosition) {
                activity.showItemAt(activePosition);
            }
        }
    }
}
