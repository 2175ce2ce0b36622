/*
 * Shows, in a folding-cell list, the events from the "FoldingItems" extra whose foldingCode equals
 * "codiceFolding". Each event is judged expired or active by comparing the current time with its
 * start date plus start hour and minute, and with its end date at 23:59, unless
 * "manageExpiredEvent" is false. Before the first active withPreview event that has not yet
 * started, a copy with detailEnabled false is inserted. Active events are shown when there are
 * any; otherwise the expired ones are shown. A detail click opens SectionItemDettaglio, and a row
 * tap unfolds the cell, both for detailEnabled items only.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ramotion.foldingcell.FoldingCell;

import app.catalog.FoldingCellAdapter;
import app.catalog.Event;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.SectionItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class FoldingActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.folding_activity);

        final ListView foldlistView = findViewById(IdRes.foldingListView);
        ArrayList<Event> groupedFoldingItems = (ArrayList<Event>) getIntent().getSerializableExtra("FoldingItems");
        // Defaults to 0 when the extra is absent.
        final int codiceFolding = getIntent().getIntExtra("codiceFolding", 0);
        // flag per gestire eventi scaduti
        final boolean manageExpiredEvent = getIntent().getBooleanExtra("manageExpiredEvent", true);

        // filtra per il valore del codice del folding
        final ArrayList<Event> filterItems = new ArrayList<>();
        for (Event foldingItem : groupedFoldingItems) {
            if (foldingItem.foldingCode == codiceFolding) {
                filterItems.add(foldingItem);
            }
        }
        // primo ordinamento degli elementi
        Collections.sort(filterItems, Event.ascendingByStartDate);
        // secondo ordinamento degli elementi
        Collections.sort(filterItems, Event.bySortOrder);

        // SEPARAZIONE DEGLI EVENTI SCADUTI
        final ArrayList<Event> activeFoldingItem = new ArrayList<>();
        final ArrayList<Event> expiredFoldingItem = new ArrayList<>();
        // Both dates use the dd-MM-yyyy pattern, parsed in the default time zone, so each parsed
        // date is midnight of that day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ITALY);
        for (Event foldingItem : filterItems) {
            Date startDate;
            Date endDate;
            try {
                startDate = dateFormat.parse(foldingItem.startDate);
                endDate = dateFormat.parse(foldingItem.endDate);
            } catch (ParseException e) {
                // An event with an unparsable start or end date goes into neither list, so it is
                // never shown.
                continue;
            }
            if (startDate == null || endDate == null) continue;
            Date today = new Date();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            // The start time is the start date at 00:00 plus startHour and startMinute. For
            // example, startHour 18 and startMinute 30 give 18:30 on that day.
            calendar.add(Calendar.HOUR_OF_DAY, foldingItem.startHour); // ora di inizio
            calendar.add(Calendar.MINUTE, foldingItem.startMinute); // minuto di inizio
            Date eventStart = calendar.getTime();

            if (!manageExpiredEvent) {
                // With the flag off, every event with parsable dates counts as active.
                foldingItem.expired = false;
            } else {
                // se NON è antecedente l'inizio dell'evento
                if (!today.before(eventStart)) {
                    // (FINE): endDate al predefinito 00:00, devo sommare 23 ore e 59 minuti
                    calendar.setTime(endDate);
                    calendar.add(Calendar.HOUR_OF_DAY, 23);
                    calendar.add(Calendar.MINUTE, 59);
                    Date eventEnd = calendar.getTime();
                    // scaduto se NON è antecedente la fine dell'evento
                    foldingItem.expired = !today.before(eventEnd);
                } else {
                    // An event that has not started yet is never expired, even if its end date
                    // comes before its start date.
                    foldingItem.expired = false;
                }
            }
            if (foldingItem.expired) {
                // evento scaduto
                expiredFoldingItem.add(foldingItem);
            } else {
                activeFoldingItem.add(foldingItem);
            }
        }

        // ELEMENTO AGGIUNTIVO PRIMA DEL PRIMO EVENTO FUTURO
        ArrayList<Event> shownActiveItems = new ArrayList<>();
        // needAdd limits the extra element to a single one: the first active withPreview event
        // whose start is still in the future.
        boolean needAdd = true;
        for (Event foldingGroupItem : activeFoldingItem) {
            if (foldingGroupItem.withPreview && needAdd) {
                Date startDate = null;
                try {
                    startDate = dateFormat.parse(foldingGroupItem.startDate);
                } catch (ParseException e) {
                    // skip
                }
                if (startDate == null) continue;
                Date today = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                calendar.add(Calendar.HOUR_OF_DAY, foldingGroupItem.startHour); // ora di inizio
                calendar.add(Calendar.MINUTE, foldingGroupItem.startMinute); // minuto di inizio
                Date eventStart = calendar.getTime();
                if (today.before(eventStart)) {
                    // evento con elemento prima
                    Event foldingBeforeItem = new Event();
                    foldingBeforeItem.foldingCode = foldingGroupItem.foldingCode;
                    foldingBeforeItem.sortOrder = foldingGroupItem.sortOrder;
                    foldingBeforeItem.startDate = foldingGroupItem.startDate;
                    foldingBeforeItem.timeText = foldingGroupItem.timeText;
                    foldingBeforeItem.startMinute = foldingGroupItem.startMinute;
                    foldingBeforeItem.title = foldingGroupItem.title;
                    foldingBeforeItem.description = foldingGroupItem.description;
                    foldingBeforeItem.imageUrl = foldingGroupItem.imageUrl;
                    foldingBeforeItem.backgroundColor = "#000000";
                    foldingBeforeItem.textColor = "#000000";
                    foldingBeforeItem.actionLabel = foldingGroupItem.actionLabel;
                    foldingBeforeItem.link = foldingGroupItem.link;
                    foldingBeforeItem.hasAction = foldingGroupItem.hasAction;
                    foldingBeforeItem.withPreview = foldingGroupItem.withPreview;
                    foldingBeforeItem.detailEnabled = false;

                    // The copy is added just before its source event.
                    shownActiveItems.add(foldingBeforeItem);
                    needAdd = false;
                }
            }
            shownActiveItems.add(foldingGroupItem);
        }
        // ordina la lista degli eventi scaduti
        Collections.sort(expiredFoldingItem, Event.descendingByStartDate);
        Collections.sort(expiredFoldingItem, Event.bySortOrder);
        // ordina la lista degli eventi attivi
        Collections.sort(shownActiveItems, Event.ascendingByStartDate);
        Collections.sort(shownActiveItems, Event.bySortOrder);

        // filterItems is reused as the adapter's data, and both listeners below index into it by
        // position or tag.
        filterItems.clear();
        // Expired events appear only when there are no active events to show.
        if (shownActiveItems.size() > 0) {
            // ci sono eventi attivi
            filterItems.addAll(shownActiveItems);
        } else {
            // mostra solo eventi scaduti
            filterItems.addAll(expiredFoldingItem);
        }

        final FoldingCellAdapter adapter = new FoldingCellAdapter(this, filterItems);
        final FoldingActivity context = this; // serve a puntare alla propria istanza all'interno della classe interna
        adapter.detailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read as an index into filterItems, so it must be the row's position
                // in that list.
                final Integer tag = (Integer) v.getTag();
                final Event foldingItem = filterItems.get(tag);
                if (foldingItem.detailEnabled) {
                    // Only the fields the detail screen uses are copied; dates, hours and codes
                    // are not passed.
                    SectionItem sectionItem = new SectionItem();
                    sectionItem.title = foldingItem.title;
                    sectionItem.description = foldingItem.description;
                    sectionItem.imageUrl = foldingItem.imageUrl;
                    sectionItem.textColor = foldingItem.textColor;
                    sectionItem.backgroundColor = foldingItem.backgroundColor;
                    sectionItem.actionLabel = foldingItem.actionLabel;
                    sectionItem.link = foldingItem.link;
                    sectionItem.hasAction = foldingItem.hasAction;
                    Intent intent = new Intent(context, SectionItemDettaglio.class);
                    intent.putExtra("SectionItem", sectionItem);
                    startActivity(intent);
                }
            }
        };
        foldlistView.setAdapter(adapter);

        foldlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // position indexes filterItems directly because the list has no header row. Only
                // detailEnabled items unfold, never the extra element.
                Event foldingItem = filterItems.get(position);
                if (foldingItem.detailEnabled) {
                    ((FoldingCell) view).toggle(false);
                    adapter.registerToggle(position);
                }
            }
        });
    }
}
