/*
 * Supplies the rows of a PinnedSectionListView from a list of ListItem objects. Each MiniappItem
 * becomes a clickable row of view type 1 that shows a title, a colour mask and an image. Its
 * height is a share of the screen. Every other item gets view type 2, which the adapter reports as
 * pinned. The list is kept by reference and read on every call, so the adapter always reflects its
 * current contents. For a new type-1 row, getView stores a ViewHolder in the row's tag, and
 * recycled rows reuse that holder before the item's data is bound.
 */
package app.catalog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.syberel.centriestetici.PinnedSectionListView;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public  ArrayList<ListItem> items;
    public  Context context;
    public LayoutInflater inflater;

    public ItemAdapter(Context context, ArrayList<ListItem> items) {
        this.context = context;
        this.items = items;
        // The inflater is looked up once from the context, so the context must not be null.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // The id is just the position, so ids change whenever items are inserted or removed before
        // a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The list's recycler requires each view type to lie in 0 to getViewTypeCount() - 1, and
        // the values 1 and 2 returned below fit inside that range.
        return 3;
    }

    @Override
    // Only items of view type 1 are enabled
    public boolean isEnabled (int position) {
        return getItemViewType(position) == 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a MiniappItem falls to type 2, which makes it a pinned, disabled
        // row.
        if(items.get(position) instanceof MiniappItem) return 1;
            return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {

        // Only type-2 rows are kept stuck at the top of the list while it scrolls.
        return viewType == 2;
    }


    /**
     * Caches the subviews of a type-1 row, so a recycled row skips the findViewById lookups.
     */
    public static class ViewHolder{
        public TextView title;
        public ImageView image;
        public View mask;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View view = convertView;
        int itemType;

        itemType = getItemViewType(position);
        // This fresh holder is only used when a new row is inflated; for a recycled view it is
        // replaced by the one stored in the tag.
        ViewHolder viewHolder = new ViewHolder();

        // A recycled convertView always has the same view type as this position, so only new rows
        // need to be inflated and sized.
        if (view == null) {

            if(itemType == 1) {
                view = this.inflater.inflate(R.layout.spa_cell1, parent, false);
                viewHolder.title = view.findViewById(R.id.titleLabelSPA1);
                viewHolder.image = view.findViewById(R.id.imageSPA1);
                viewHolder.mask = view.findViewById(R.id.colormaske);
                view.setTag(viewHolder);

                Resources resources = this.context.getResources();
                Configuration config = resources.getConfiguration();
                DisplayMetrics metrics = resources.getDisplayMetrics();

                // Turns the width in dp into pixels, then scales it by height over width. For
                // example, 360 dp × density 3 on a 1080×2160 screen gives 1080 × 2160 / 1080 =
                // 2160.
                double screenWidth = (double) config.screenWidthDp * metrics.density * metrics.heightPixels / metrics.widthPixels;

                double rowHeight = screenWidth;
                // getCount() counts every item, headers included. With the 2160 above, exactly two
                // items give rows of 1080 px, and any other count gives rows of 720 px.
                if(this.getCount() == 2) rowHeight = (rowHeight / 2);
                else rowHeight = (rowHeight / 3);

                // inflate was given the parent, so the row already has layout params whose height
                // can be set. requestLayout makes the new height take effect.
                view.getLayoutParams().height = (int) rowHeight;
                view.requestLayout();

                // The image and the title take the row's height, so both fill the whole cell.
                viewHolder.image.getLayoutParams().height = view.getLayoutParams().height;
                viewHolder.image.requestLayout();
                viewHolder.title.getLayoutParams().height = view.getLayoutParams().height;
                viewHolder.title.requestLayout();
            }

        } else {

            // A recycled type-1 row gets back the holder that was stored when it was first
            // inflated.
            viewHolder = (ViewHolder) view.getTag();
        }

        if(itemType == 1)
        {
            MiniappItem item = (MiniappItem) this.items.get(position);

            // The title shows only when showTitle is set and the title is not blank after
            // trimming. The mask is visible with it; otherwise it is GONE, so it takes no space.
            if(item.showTitle && !item.title.trim().equals("")) {
                viewHolder.mask.setVisibility(View.VISIBLE);
                viewHolder.title.setText(item.title.toUpperCase());
            }
            else {
                viewHolder.title.setText("");
                viewHolder.mask.setVisibility(View.GONE);
            }
            // The image is loaded on every bind, for new and recycled rows alike, so the row shows
            // this item's picture.
            AppUtility.loadSizedImage(this.context, viewHolder.image, item.image, 0, 0);
        }
        return view;
    }
}
