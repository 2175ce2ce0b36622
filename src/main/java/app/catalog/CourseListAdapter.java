/*
 * Adapts a list of ListItem objects for a pinned-section list: ListSection entries become
 * clickable cells with an upper-cased title and an image, and every other entry becomes a pinned
 * header row. getItemViewType decides the row kind, and isItemViewTypePinned, isEnabled and
 * getView all branch on that value, so the four must keep agreeing.
 */
package app.catalog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import it.syberel.centriestetici.PinnedSectionListView;

import java.util.ArrayList;

public class CourseListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    public LayoutInflater inflater;
    public ArrayList<ListItem> items;
    public Context context;

    public CourseListAdapter(Context context, ArrayList<ListItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Type 2 is the header type from getItemViewType, so only headers stay pinned while the
        // list scrolls.
        return (viewType == 2);
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof ListSection)
            return 1;
        return 2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Types 1 and 2 are used, and each type must be below this count, so 3 is the least value
        // that admits type 2; type 0 is never returned.
        return 3;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only ListSection rows (type 1) can be clicked; header rows are disabled.
        return getItemViewType(position) != 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A new holder is filled only for a new view; a recycled view brings back the holder
        // stored in its tag, and the list recycles only within a type, so that holder has the
        // fields this type needs.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            switch (type) {
                case 1:
                    convertView = inflater.inflate(R.layout.corsi_cell, parent, false);
                    holder.titleLabel = convertView.findViewById(R.id.titleLabelCorsi);
                    holder.image = convertView.findViewById(R.id.imageCorsi);
                    convertView.setTag(holder);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.section_table, parent, false);
                    holder.sectionText = convertView.findViewById(R.id.list_item_section_text);
                    holder.sectionText.setTextColor(ContextCompat.getColor(this.context, R.color.coloreSecondo));
                    holder.sectionText.setGravity(Gravity.CENTER);
                    convertView.setTag(holder);
                    break;
                default:
            }

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every item that is not a ListSection must be a SectionHeader, because type 2 rows are
        // cast to it below.
        if (type != 2) {
            ListSection item = (ListSection) items.get(position);
            holder.titleLabel.setText(item.title.toUpperCase());
            AppUtility.loadSizedImage(this.context, holder.image, item.imageUrl, 0, 0);
        }
        else {
            SectionHeader section = (SectionHeader) items.get(position);
            holder.sectionText.setText(section.title);
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView sectionText;
        public TextView titleLabel;
        public ImageView image;
    }
}
