/*
 * Backs a PinnedSectionListView of search filters: each row shows an item's title and the string
 * set stored under that title in the preferences file named after the app package and
 * preference_file_key. The set's values are joined with commas, day-of-week values become weekday
 * names, and an empty or absent set shows the "all" string.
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
import java.util.HashSet;
import java.util.Set;

/**
 * The filters of the timetable search: one row per SectionItem, whose title names the filter, with
 * the values saved for it (or "all" when none is saved). The values are read again on each bind.
 */
public class FilterAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public ArrayList<ListItem> items;
    public LayoutInflater inflater;
    public Context context;

    public FilterAdapter(Context context, ArrayList<ListItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public boolean isItemViewTypePinned(int viewType) {
        // No row type is pinned, so the filter list scrolls without sticky headers.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.filter_row, parent, false);
        }
        // Every item must be a SectionItem; its title is both the row label and the preference
        // key.
        String key = ((SectionItem) items.get(position)).title;
        ((TextView) convertView.findViewById(R.id.titleFilter)).setText(key);

        // Same file and key RicercaOrariDettaglio saves to.
        Set<String> saved = context.getSharedPreferences(NavigationState.appPackage + "." + context.getString(ResourceIds.preference_file_key), Context.MODE_PRIVATE).getStringSet(key, new HashSet<String>());
        // Only the filter titled with the giornoSettimana string holds day numbers, so only its
        // values go through DayFormatter; for example "2" becomes the device language's name for
        // Monday.
        boolean days = key.equals(context.getString(ResourceIds.giornoSettimana));
        StringBuilder values = new StringBuilder();
        for (String value : saved) {
            if (values.length() > 0) values.append(", ");
            values.append(days ? DayFormatter.format(value) : value);
        }
        ((TextView) convertView.findViewById(R.id.valuesFilter)).setText(values.length() > 0 ? values.toString() : context.getString(ResourceIds.all));
        return convertView;
    }
}
