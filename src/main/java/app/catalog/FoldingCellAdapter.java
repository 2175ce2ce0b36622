/*
 * Adapts events to FoldingCell rows and fills both faces of each cell from the event. Each cell's
 * folded or unfolded state is restored from unfoldedPositions, which registerToggle keeps in step
 * with the caller's toggles. Every detail button carries its row position as a tag, so the shared
 * detailClickListener can find the event.
 */
package app.catalog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ramotion.foldingcell.FoldingCell;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Events as folding cells: folded, the image, date, time and title; unfolded, the image, title,
 * description and a detail button whose tag is the row position (taps reach detailClickListener).
 */
public class FoldingCellAdapter extends ArrayAdapter<Event> {

    public View.OnClickListener detailClickListener;
    /**
     * Holds row positions, not events, so a state stays with an index; when empty, every cell
     * starts folded.
     */
    public HashSet<Integer> unfoldedPositions = new HashSet<>();

    public FoldingCellAdapter(Context context, ArrayList<Event> items) {
        super(context, 0, items);
    }

    /**
     * Records that the cell at position was toggled, so a recycled row comes back in that state.
     */
    public void registerToggle(int position) {
        // Set.remove returns false when the position was absent, so one call adds it and the next
        // call removes it.
        if (!unfoldedPositions.remove(position)) {
            unfoldedPositions.add(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Event item = getItem(position);
        FoldingCell cell = (FoldingCell) convertView;
        if (cell == null) {
            cell = (FoldingCell) LayoutInflater.from(getContext()).inflate(R.layout.folding_cell_row, parent, false);
        }
        // A recycled cell may come from a row in the other state, so the state is set on every
        // bind; the true argument applies it without animation.
        if (unfoldedPositions.contains(position)) {
            cell.unfold(true);
        } else {
            cell.fold(true);
        }

        TextView date = cell.findViewById(R.id.folding_cell_date);
        TextView name = cell.findViewById(R.id.folding_cell_name);
        TextView contentTitle = cell.findViewById(R.id.folding_cell_content_title);
        TextView description = cell.findViewById(R.id.folding_cell_description);
        // A null or blank timeText leaves only startDate; otherwise two spaces separate startDate
        // and timeText.
        date.setText(item.timeText == null || item.timeText.trim().equals("") ? item.startDate : item.startDate + "  " + item.timeText);
        name.setText(item.title);
        contentTitle.setText(item.title);
        description.setText(item.description);

        // Colors are used only when given as "#..." values; otherwise black on white.
        int backgroundColor = item.backgroundColor != null && item.backgroundColor.startsWith("#") ? Color.parseColor(item.backgroundColor) : Color.WHITE;
        int textColor = item.textColor != null && item.textColor.startsWith("#") ? Color.parseColor(item.textColor) : Color.BLACK;
        cell.findViewById(R.id.folding_cell_title).setBackgroundColor(backgroundColor);
        cell.findViewById(R.id.folding_cell_content).setBackgroundColor(backgroundColor);
        date.setTextColor(textColor);
        name.setTextColor(textColor);
        contentTitle.setTextColor(textColor);
        description.setTextColor(textColor);

        ImageView thumbnail = cell.findViewById(R.id.folding_cell_thumbnail);
        ImageView image = cell.findViewById(R.id.folding_cell_image);
        // Cleared first so a recycled cell does not keep the previous event's pictures when this
        // event has no image.
        thumbnail.setImageDrawable(null);
        image.setImageDrawable(null);
        if (item.imageUrl != null && !item.imageUrl.trim().equals("")) {
            // Width and height 0 keep each image's own size.
            AppUtility.loadSizedImage(getContext(), thumbnail, item.imageUrl, 0, 0);
            AppUtility.loadSizedImage(getContext(), image, item.imageUrl, 0, 0);
        }

        View detail = cell.findViewById(R.id.folding_cell_detail);
        detail.setTag(position);
        detail.setOnClickListener(detailClickListener);
        return cell;
    }
}
