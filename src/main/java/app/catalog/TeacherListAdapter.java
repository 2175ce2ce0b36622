/*
 * Feeds a pinned-section list of teachers split by header rows. For each teacher row, getView
 * scans every appointment in days, collects the distinct names of lessons listing that teacher's
 * id and shows them sorted, one per line. The avatar shows initials on the teacher's colour, or a
 * thumbnail when a photo URL exists. Headers are pinned and not clickable.
 */
package app.catalog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.syberel.centriestetici.PinnedSectionListView;
import it.syberel.centriestetici.RoundedLetterView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.TreeSet;

public class TeacherListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public ArrayList<ListItem> items;
    public LayoutInflater inflater;
    public Context context;
    public ArrayList<Day> days;

    public TeacherListAdapter(Context context, ArrayList<ListItem> items, ArrayList<Day> days) {
        this.context = context;
        this.items = items;
        this.days = days;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public static class TeacherViewHolder {
        public TextView headerView;
        public TextView nameView;
        public TextView subtitleView;
        public ImageView photoView;
        public RoundedLetterView letterView;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = items.get(position);
        if (item instanceof Teacher) {
            // Anything other than a Teacher is treated as a header, type 2. Type 0 is never
            // returned, though getViewTypeCount leaves room for it.
            return 1;
        }
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return (viewType == 2);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        int type = getItemViewType(position);
        TeacherViewHolder holder = new TeacherViewHolder();
        if (convertView == null) {
            if (type == 1) {
                rowView = inflater.inflate(R.layout.insegnanti_cell, parent, false);
                holder.nameView = rowView.findViewById(R.id.titleLabel1Insegnanti);
                holder.subtitleView = rowView.findViewById(R.id.titleLabel2Insegnanti);
                holder.photoView = rowView.findViewById(R.id.imageInsegnanti);
                holder.letterView = rowView.findViewById(R.id.letterInsegnanti);
                rowView.setTag(holder);
            } else if (type == 2) {
                rowView = inflater.inflate(R.layout.section_table, parent, false);
                holder.headerView = rowView.findViewById(R.id.list_item_section_text);
                // Colour and centring are set once, when the header is inflated, and persist when
                // the row is recycled.
                holder.headerView.setTextColor(ContextCompat.getColor(context, R.color.coloreSecondo));
                holder.headerView.setGravity(Gravity.CENTER);
                rowView.setTag(holder);
            }
        } else {
            rowView = convertView;
            holder = (TeacherViewHolder) rowView.getTag();
        }
        if (type != 2) {
            final Teacher teacher = (Teacher) items.get(position);
            // Visibility is reset on every bind, so a recycled row that showed a photo goes back
            // to the initials unless this teacher has a photo too.
            holder.photoView.setVisibility(View.GONE);
            holder.letterView.setVisibility(View.VISIBLE);
            holder.nameView.setText(teacher.getFullName());

            //Lezioni insegnate
            ArrayList<String> lessonArray = new ArrayList<>();
            StringBuilder subtitle = new StringBuilder();
            // Each day's lessons and each appointment's teachers must be non-null. Teachers are
            // matched by id, so a lesson taught in several slots is collected once per match.
            for (Day day : days) {
                for (Appointment appointment : day.lessons) {
                    for (Teacher listed : appointment.teachers) {
                        if (teacher.id == listed.id) {
                            lessonArray.add(appointment.lessonName);
                        }
                    }
                }
            }
            // The TreeSet drops repeats and sorts in natural string order, so B, A, B become A
            // then B.
            TreeSet<String> lessons = new TreeSet<>(lessonArray);
            for (String name : lessons) {
                // %n is the platform line separator and follows every name, including the last.
                subtitle.append(name).append(String.format("%n"));
            }
            holder.subtitleView.setText(subtitle.toString());
            // As in getFullName, a null or empty name simply contributes no letter.
            String initials = "";
            // First name, then last name: names starting with M and R give "MR".
            if (teacher.firstName != null && teacher.firstName.length() > 0 ) initials = String.valueOf(teacher.firstName.charAt(0));
            if (teacher.lastName != null && teacher.lastName.length() > 0) initials = initials + String.valueOf(teacher.lastName.charAt(0));
            holder.letterView.setTitleText(initials);
            // Only values starting with # are parsed, and these must be colours that parseColor
            // accepts. Other values, including the empty default, leave the background as it is.
            if (teacher.color.startsWith("#")) {
                holder.letterView.setBackgroundColor(Color.parseColor(teacher.color));
            }
            String photoUrl = teacher.photoUrl;
            // A null, empty or whitespace-only URL keeps the initials; otherwise the thumbnail is
            // loaded and shown in their place.
            if (photoUrl != null && !photoUrl.trim().equals("")) {
                AppUtility.loadThumbnail(context, holder.photoView, photoUrl);
                holder.photoView.setVisibility(View.VISIBLE);
                holder.letterView.setVisibility(View.GONE);
            }
        } else {
            SectionHeader item = (SectionHeader)(items.get(position));
            holder.headerView.setText(item.title);
        }
        return rowView;
    }
}
