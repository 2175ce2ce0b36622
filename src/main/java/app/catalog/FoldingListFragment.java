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

/**
 * items, category and the two flags must be set before the view is created.
 */
public class FoldingListFragment extends Fragment {
    public ArrayList<Event> items = new ArrayList<>();
    public Integer category = 0;
    public boolean showFavorites = false;
    public boolean showAll = true;

    public FoldingListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.folding_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ListView listView = (ListView) view.findViewById(R.id.foldingListView);
        ArrayList<Event> tmp = new ArrayList<>();
        for (Event item : items) {
            // When showAll is false, every event of the category is kept. Otherwise only favorites
            // are kept if showFavorites is set, and only non-favorites if not.
            if (item.categoryId == category && ((showFavorites && item.favorite) || !showAll || (!showFavorites && !item.favorite))) {
                tmp.add(item);
            }
        }
        Collections.sort(tmp, showFavorites ? Event.BY_DATE_DESC : Event.BY_DATE);
        // Collections.sort is stable. After this second sort, events are ordered by sortOrder,
        // with the date order kept among equal sortOrder values.
        Collections.sort(tmp, Event.BY_SORT_ORDER);
        final ArrayList<Event> result = new ArrayList<>();
        boolean upcomingAdded = false;
        // Dates use the form day-month-year with dashes and parse to midnight in the default time
        // zone.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ITALY);
        for (Event event : tmp) {
            // Only events before the first upcoming one are date-checked. An event whose date
            // fails to parse is left out of the list entirely, not just out of the check.
            if (event.hasDateTime && !upcomingAdded) {
                Date eventDate = null;
                try {
                    eventDate = dateFormatter.parse(event.date);
                } catch (ParseException e) {
                    continue;
                }
                if (eventDate == null) {
                    continue;
                }
                Date today = new Date();
                Calendar endTime = Calendar.getInstance();
                endTime.setTime(eventDate);
                // End time is midnight of the event date plus durationHours and durationMinutes.
                endTime.add(Calendar.HOUR_OF_DAY, event.durationHours);
                endTime.add(Calendar.MINUTE, event.durationMinutes);
                // Insert a copy without detail before the first event that has not ended yet
                if (today.before(endTime.getTime())) {
                    // The copy has hasDetail false and black colors. Clicks on it do nothing.
                    Event eventHeader = new Event();
                    eventHeader.categoryId = event.categoryId;
                    eventHeader.sortOrder = event.sortOrder;
                    eventHeader.date = event.date;
                    eventHeader.durationMinutes = event.durationMinutes;
                    eventHeader.location = event.location;
                    eventHeader.title = event.title;
                    eventHeader.description = event.description;
                    eventHeader.imageUrl = event.imageUrl;
                    eventHeader.backgroundColor = "#000000";
                    eventHeader.textColor = "#000000";
                    eventHeader.actionLabel = event.actionLabel;
                    eventHeader.link = event.link;
                    eventHeader.hasAction = event.hasAction;
                    eventHeader.hasDateTime = event.hasDateTime;
                    eventHeader.hasDetail = false;
                    result.add(eventHeader);
                    upcomingAdded = true;
                }
            }
            result.add(event);
        }
        final Context context = this.g();
        final FoldingCellAdapter adapter = new FoldingCellAdapter(this.g(), result);
        adapter.onDetailClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag must hold the row's position in result.
                int pos = (Integer)view.getTag();
                Event item = result.get(pos);
                if (item.hasDetail) {
                    SectionItem dettaglio = new SectionItem();
                    dettaglio.title = item.title;
                    dettaglio.text = item.description;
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
                // Only rows with detail unfold on click.
                if (item.hasDetail) {
                    ((FoldingCell) view).b(false);
                    adapter.toggleAt(position);
                }
            }
        });
    }
}
