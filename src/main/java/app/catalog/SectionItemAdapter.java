/*
 * Binds a list of SearchOption objects to the rows of a PinnedSectionListView and shows no pinned
 * header. Each bind reads the text and check state fresh from the option at that position, so
 * changing an option's selected flag only shows once the list binds its rows again.
 */
package app.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import it.syberel.centriestetici.PinnedSectionListView;

import java.util.List;

/**
 * The options of one timetable filter (sectionKey) as checkable rows; position 0 is "all". The
 * check mark follows each option's selected flag. Day values are shown as weekday names.
 */
public class SectionItemAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public List<SearchOption> options;
    public LayoutInflater inflater;
    public boolean dayFilter;

    public SectionItemAdapter(Context context, String sectionKey, List<SearchOption> options) {
        this.options = options;
        // The label formatting is switched on only when sectionKey equals the giornoSettimana
        // string, and the flag is fixed for the adapter's life.
        this.dayFilter = context.getString(ResourceIds.giornoSettimana).equals(sectionKey);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns false for every type, so PinnedSectionListView's dispatchDraw finds no header row
     * and draws nothing over the list.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and a new one is inflated only when the list has none to
        // give.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_option_row, parent, false);
        }
        SearchOption option = options.get(position);
        CheckedTextView label = convertView.findViewById(R.id.labelSectionItem2);
        // Position 0 keeps its raw label even in the day filter.
        label.setText(dayFilter && position > 0 ? DayFormatter.format(option.label) : option.label);
        // The check is set on every bind, so a recycled row does not carry over the previous
        // option's mark.
        label.setChecked(option.selected);
        return convertView;
    }
}
