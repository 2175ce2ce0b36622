/*
 * Backs a PinnedSectionListView with one title row per SectionItem. isItemViewTypePinned returns
 * false for every position, so every row reports view type 1 and none is pinned, even though two
 * view types are declared. Every row is enabled and can be clicked.
 */
package app.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.syberel.centriestetici.PinnedSectionListView;

import java.util.ArrayList;

public class SectionAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public LayoutInflater inflater;

    public ArrayList<ListItem> items;

    public SectionAdapter(Context context, ArrayList<ListItem> allItems) {
        items = allItems;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        return isItemViewTypePinned(position) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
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
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On reuse, this fresh holder is replaced by the one tagged onto the row when it was first
        // inflated.
        SectionHolder holder = new SectionHolder();

        if(convertView == null) {
            convertView = inflater.inflate(R.layout.section_item_cell, parent, false);
            holder.title = convertView.findViewById(R.id.titleSectionItem);
            convertView.setTag(holder);
        } else {
            holder = (SectionHolder) convertView.getTag();
        }

        // Every element must be a SectionItem. Any other ListItem throws a ClassCastException
        // here.
        SectionItem  item = (SectionItem) items.get(position);

        holder.title.setText(item.title);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        return false;
    }

    public static class SectionHolder {
        public TextView title;
    }

}
