/*
 * Feeds a PinnedSectionListView a flat, already ordered list that mixes day headers and lessons;
 * it only renders and never sorts or groups. Type 0 rows are Appointments. Type 1 rows are
 * everything else: they are cast to SectionHeader, stay pinned while their day scrolls and do not
 * respond to taps.
 */
package app.catalog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import it.syberel.centriestetici.PinnedSectionListView;

import java.util.ArrayList;

/**
 * Timetable rows: a pinned SectionHeader per day (its title is the day number, shown as the
 * weekday's name), then that day's Appointments with time, duration, name and teachers. An event
 * (enabled) shows its date instead of teachers.
 */
public class OrariAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public ArrayList<ListItem> items;
    public LayoutInflater inflater;
    public Context context;

    public OrariAdapter(Context context, ArrayList<ListItem> items) {
        this.context = context;
        // A copy: OrariActivity refills this list from its own one, which must not be the same list.
        this.items = new ArrayList<ListItem>(items);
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
    public int getItemViewType(int position) {
        // Any item that is not an Appointment is treated as a header, so the list must hold only
        // these two kinds.
        return (items.get(position) instanceof Appointment) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make ListView hand back only a recycled view of the same kind, so a
        // header layout is never bound as a lesson row.
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Day headers do not respond to taps.
        return getItemViewType(position) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                // Colour and centring are set only when a header is inflated; recycled header
                // views keep them, since only type 1 views are passed back here.
                convertView = inflater.inflate(R.layout.section_table, parent, false);
                TextView header = convertView.findViewById(R.id.list_item_section_text);
                header.setTextColor(ContextCompat.getColor(context, R.color.coloreSecondo));
                header.setGravity(Gravity.CENTER);
            }
            // The title is a day number, e.g. "2", shown upper-cased as the weekday's name, MONDAY
            // on an English device.
            SectionHeader section = (SectionHeader) items.get(position);
            ((TextView) convertView.findViewById(R.id.list_item_section_text)).setText(DayFormatter.format(section.title).toUpperCase());
            return convertView;
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.orari_row, parent, false);
        }
        // Duration text appears only for a positive durationMinutes, e.g. 45 gives "45 " plus the
        // Minuti string, and a null lessonName gives an empty title.
        Appointment lesson = (Appointment) items.get(position);
        ((TextView) convertView.findViewById(R.id.timeOrari)).setText(Appointment.formatTime(lesson));
        ((TextView) convertView.findViewById(R.id.durationOrari)).setText(lesson.durationMinutes > 0 ? lesson.durationMinutes + " " + context.getString(ResourceIds.Minuti) : "");
        ((TextView) convertView.findViewById(R.id.titleOrari)).setText(lesson.lessonName == null ? "" : lesson.lessonName.toUpperCase());

        // Built fresh and always set, even when empty, so a recycled row never keeps the previous
        // lesson's teachers or date.
        StringBuilder detail = new StringBuilder();
        if (lesson.enabled) {
            // An event keeps its date (dd-MM-yyyy) in url.
            if (lesson.url != null) detail.append(lesson.url);
        } else if (lesson.teachers != null) {
            // Teachers are joined with ", " in list order; an empty list leaves the line blank.
            for (Teacher teacher : lesson.teachers) {
                if (detail.length() > 0) detail.append(", ");
                detail.append(teacher.getFullName());
            }
        }
        ((TextView) convertView.findViewById(R.id.detailOrari)).setText(detail.toString());
        return convertView;
    }
}
