/*
 * Shows the events of one category as folding cells. onViewCreated filters items by category and
 * expiry, orders them, inserts a black copy that cannot open before the first upcoming preview
 * event, and passes the result to FoldingCellAdapter. Tapping a row unfolds cells with detail
 * enabled, and the adapter's detail listener opens the event on a SectionItemDettaglio screen. The
 * public fields must be set before the view is created, since only onViewCreated reads them.
 */
package app.catalog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ramotion.foldingcell.FoldingCell;

import it.syberel.centriestetici.SectionItemDettaglio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class FoldingListFragment extends Fragment {
    public ArrayList<Event> items = new ArrayList<>();
    /**
     * Compared with each event's foldingCode to pick the events shown.
     */
    public Integer category = 0;
    public boolean showExpired = false;
    public boolean splitByExpiry = true;

    public FoldingListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.folding_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ListView listView = view.findViewById(R.id.foldingListView);
        ArrayList<Event> matching = new ArrayList<>();
        for (Event item : items) {
            // When splitByExpiry is false, every event of the category is kept. Otherwise only expired
            // events are kept if showExpired is set, and only current ones if not.
            if (item.foldingCode == category && ((showExpired && item.expired) || !splitByExpiry || (!showExpired && !item.expired))) {
                matching.add(item);
            }
        }
        // Collections.sort is stable, so the second sort by bySortOrder becomes the main key and
        // the date order only breaks ties. Two events with equal sortOrder dated the 5th and the
        // 10th stay 5th first for current events and 10th first for expired ones.
        Collections.sort(matching, showExpired ? Event.descendingByStartDate : Event.ascendingByStartDate);
        Collections.sort(matching, Event.bySortOrder);
        final ArrayList<Event> result = new ArrayList<>();
        // Set once a copy is inserted, so at most one copy appears and later preview events are no
        // longer date-checked.
        boolean upcomingAdded = false;
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ITALY);
        for (Event event : matching) {
            if (event.withPreview && !upcomingAdded) {
                Date eventDate = null;
                try {
                    // A preview event whose date does not parse hits continue before result.add,
                    // so it is left out of the list.
                    eventDate = dateFormatter.parse(event.startDate);
                } catch (ParseException e) {
                    continue;
                }
                if (eventDate == null) {
                    continue;
                }
                Date today = new Date();
                Calendar endTime = Calendar.getInstance();
                endTime.setTime(eventDate);
                // End time is midnight of the event date plus startHour and startMinute.
                endTime.add(Calendar.HOUR_OF_DAY, event.startHour);
                endTime.add(Calendar.MINUTE, event.startMinute);
                // Insert a copy without detail before the first event that has not ended yet
                if (today.before(endTime.getTime())) {
                    // The copy has detailEnabled false and black colors. Clicks on it do nothing.
                    Event eventHeader = new Event();
                    eventHeader.foldingCode = event.foldingCode;
                    eventHeader.sortOrder = event.sortOrder;
                    eventHeader.startDate = event.startDate;
                    eventHeader.startMinute = event.startMinute;
                    eventHeader.timeText = event.timeText;
                    eventHeader.title = event.title;
                    eventHeader.description = event.description;
                    eventHeader.imageUrl = event.imageUrl;
                    eventHeader.backgroundColor = "#000000";
                    eventHeader.textColor = "#000000";
                    eventHeader.actionLabel = event.actionLabel;
                    eventHeader.link = event.link;
                    eventHeader.hasAction = event.hasAction;
                    eventHeader.withPreview = event.withPreview;
                    eventHeader.detailEnabled = false;
                    // The copy goes in just before the event itself, so that event shows twice:
                    // first as the black copy, then as its normal row.
                    result.add(eventHeader);
                    upcomingAdded = true;
                }
            }
            result.add(event);
        }
        final Context context = this.getActivity();
        final FoldingCellAdapter adapter = new FoldingCellAdapter(this.getActivity(), result);
        adapter.detailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view's tag must hold its Integer position in result.
                int pos = (Integer)view.getTag();
                Event item = result.get(pos);
                if (item.detailEnabled) {
                    // Only the fields a detail screen shows are copied into a SectionItem, which
                    // travels to SectionItemDettaglio as the SectionItem extra.
                    SectionItem dettaglio = new SectionItem();
                    dettaglio.title = item.title;
                    dettaglio.description = item.description;
                    dettaglio.imageUrl = item.imageUrl;
                    dettaglio.textColor = item.textColor;
                    dettaglio.backgroundColor = item.backgroundColor;
                    dettaglio.actionLabel = item.actionLabel;
                    dettaglio.link = item.link;
                    dettaglio.hasAction = item.hasAction;
                    Intent intent = new Intent(context, SectionItemDettaglio.class);
                    intent.putExtra("SectionItem", dettaglio);
                    startActivity(intent, null);
                }
            }
        };
        listView.setAdapter(adapter);

        // set on item click listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Event item = result.get(position);
                // Rows with detail disabled, such as the inserted copy, ignore taps; others toggle
                // their folding cell and report the position to registerToggle.
                if (item.detailEnabled) {
                    ((FoldingCell) view).toggle(false);
                    adapter.registerToggle(position);
                }
            }
        });
    }
}
