package it.syberel.centriestetici;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose section header (a row of a pinned view type) stays drawn at the top while its
 * section scrolls, pushed up by the next header.
 */
public class PinnedSectionListView extends ListView {

    /** An adapter telling which view types are section headers. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    private int pinnedType = -1;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Brings the row at position to offset pixels from the top; a list not laid out yet jumps there. */
    public void scrollToPosition(int position, int offset, boolean smooth) {
        if (smooth && getChildCount() > 0) {
            smoothScrollToPositionFromTop(position, offset);
        } else {
            setSelectionFromTop(position, offset);
        }
    }

    private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
        return adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows, so the pinned header covers them.
        super.dispatchDraw(canvas);
        if (!(getAdapter() instanceof PinnedSectionListAdapter) || getChildCount() == 0) return;
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
        int first = getFirstVisiblePosition();
        // Clamped to the last row, in case first is not a valid adapter position.
        int section = Math.min(first, adapter.getCount() - 1);
        while (section >= 0 && !isPinned(adapter, section)) section--;
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getListPaddingTop())) return; // header in its place

        int type = adapter.getItemViewType(section);
        // The previous pinned view is reused only for the same view type, as a convertView must
        // be.
        pinnedView = adapter.getView(section, type == pinnedType ? pinnedView : null, this);
        pinnedType = type;
        int width = getWidth() - getListPaddingLeft() - getListPaddingRight();
        ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
        // A fixed layout height is kept; otherwise the header takes its natural height.
        int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // Laid out at 0,0; the canvas translation below places it.
        pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());

        // the next header pushes the pinned one up
        int shift = 0;
        // Only visible children are checked, for the first header below the top row.
        for (int i = 1; i < getChildCount() && first + i < adapter.getCount(); i++) {
            if (isPinned(adapter, first + i)) {
                // The shift is negative only when the next header is within the pinned height. For
                // example, a 48 px pinned header with the next header 30 px below the padding
                // gives -18, pushing it up 18 px.
                shift = Math.min(0, getChildAt(i).getTop() - getListPaddingTop() - pinnedView.getMeasuredHeight());
                break;
            }
        }
        // save and restore keep the translation from reaching later drawing.
        canvas.save();
        canvas.translate(getListPaddingLeft(), getListPaddingTop() + shift);
        pinnedView.draw(canvas);
        canvas.restore();
    }
}
