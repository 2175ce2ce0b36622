/*
 * Backs the pinned-section list of SectionListFragment with two row kinds, image cells for
 * ListSection items and header rows. getItemViewType sets the kind, and isItemViewTypePinned,
 * isEnabled and getView follow it. Image cell heights depend on how many items the list holds.
 */
package app.catalog;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.syberel.centriestetici.PinnedSectionListView;

import java.util.ArrayList;

/**
 * ListSection rows are type 1 and clickable. Any other item is a pinned type 2 header row, which
 * shows a SectionHeader's title.
 */
public class SpaListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    public LayoutInflater inflater;
    public ArrayList<ListItem> items;
    public Context context;

    public SpaListAdapter(Context context, ArrayList<ListItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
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
        // Types 1 and 2 are used and each must be below this count, so 3 is the least value that
        // fits type 2.
        return 3;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 1;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        int type = getItemViewType(position);
        // Filled only for a new view; a recycled view brings back its stored holder, and since the
        // list recycles only within a type, that holder has the fields this type needs. Header
        // holders have no image or color mask.
        SpaViewHolder holder = new SpaViewHolder();
        if (convertView == null) {
            if (type == 1) {
                convertView = inflater.inflate(R.layout.spa_cell1, parent, false);
                holder.titleLabel = convertView.findViewById(R.id.titleLabelSPA1);
                holder.image = convertView.findViewById(R.id.imageSPA1);
                holder.colorMask = convertView.findViewById(R.id.colormaske);
                convertView.setTag(holder);

                Resources resources = this.context.getResources();
                double screenWidthDynamic;

                // Scales the width in pixels by the height-to-width ratio. For example 360 dp at
                // density 2 is 720 px; on 720 x 1280 that gives 1280, so rows are 640 px with
                // exactly two items and 426 px otherwise.
                screenWidthDynamic = ((double)resources.getConfiguration().screenWidthDp * resources.getDisplayMetrics().density) * resources.getDisplayMetrics().heightPixels / resources.getDisplayMetrics().widthPixels;
                // The height is set only when a cell is inflated, so a recycled cell keeps the
                // height worked out then, even if the item count has changed.
                if (this.getCount() == 2) {
                    convertView.getLayoutParams().height = (int) (screenWidthDynamic / 2);
                }
                else {
                    convertView.getLayoutParams().height = (int) (screenWidthDynamic / 3);
                }

                convertView.requestLayout();
                // The image and title get the full row height as well.
                holder.image.getLayoutParams().height = convertView.getLayoutParams().height;
                holder.image.requestLayout();
                holder.titleLabel.getLayoutParams().height = convertView.getLayoutParams().height;
                holder.titleLabel.requestLayout();
            } else {
                convertView = inflater.inflate(R.layout.section_table, parent, false);
                holder.titleLabel = convertView.findViewById(R.id.list_item_section_text);
                convertView.setTag(holder);
            }
        } else {
            holder = (SpaViewHolder) convertView.getTag();
        }

        if (type == 1) {
            ListSection item = (ListSection) items.get(position);
            // A blank title hides the color mask and clears the label, so only the image shows.
            if (! item.title.trim().equals("")) {
                holder.colorMask.setVisibility(View.VISIBLE);
                holder.titleLabel.setText(item.title.toUpperCase());
            }
            else {
                holder.titleLabel.setText("");
                holder.colorMask.setVisibility(View.GONE);
            }
            AppUtility.loadSizedImage(this.context, holder.image, item.imageUrl, 0, 0);
        } else if (items.get(position) instanceof SectionHeader) {
            holder.titleLabel.setText(((SectionHeader) items.get(position)).title);
        }

        return convertView;
    }

    public static class SpaViewHolder {
        public View colorMask;
        public TextView titleLabel;
        public ImageView image;
    }
}
