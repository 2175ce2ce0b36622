/*
 * Builds a tabbed pager from the "PagerItems" list in the starting Intent and shows the
 * "pagerTitle" extra above it. Tabs of type "folding" or "scheduler" gather the events in
 * NavigationState.current.foldingEvents whose foldingCode equals the tab's numeric id, and mark
 * each one expired or not. The counts of past and upcoming events then decide the outcome: the tab
 * is retitled, gets a past-events copy added after it, or becomes a past-events tab itself. The
 * expired flag is written onto the shared Event objects. The resulting list goes to a
 * PagerAdapter, and the tab strip is bound to the pager.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import app.catalog.Event;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.NavigationState;
import app.catalog.PagerAdapter;
import app.catalog.PagerEntry;
import app.catalog.ResourceIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class PagerTabActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tabs' fragments hold what the adapter gives them only in fields, so a screen made
        // again (the phone turned) gets them new from the adapter, not restored without it; the
        // pager keeps its tab through its own saved view state.
        super.onCreate(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.pagertab_activity);

        String pagerTitle=getIntent().getStringExtra("pagerTitle");
        TextView titleTextView=findViewById(IdRes.text_tab);
        titleTextView.setText(pagerTitle);

        // A missing extra yields null, and the loop below then throws.
        ArrayList<PagerEntry> pagerItems=(ArrayList)getIntent().getSerializableExtra("PagerItems");

        ArrayList<PagerEntry> newPagerItems=new ArrayList();

        // Each original tab is added before any copy made from it, so a past-events copy lands
        // right after its source tab.
        for(PagerEntry entry:pagerItems){
            newPagerItems.add(entry);
            if(entry.type.equals("folding") || entry.type.equals("scheduler")) {
                // entry.id must be numeric for these types, or Integer.valueOf throws.
                int groupId = Integer.valueOf(entry.id);
                ArrayList<Event> groupEvents = new ArrayList<Event>();
                ArrayList<Event> futureEvents = new ArrayList<Event>();
                ArrayList<Event> pastEvents = new ArrayList<Event>();
                for (Event event : NavigationState.current.foldingEvents) {
                    if (event.foldingCode == groupId) {
                        groupEvents.add(event);
                    }
                }
                // Collections.sort is stable, so after the second sort, events with the same sort
                // order stay in start-date order.
                Collections.sort(groupEvents, Event.ascendingByStartDate);
                Collections.sort(groupEvents, Event.bySortOrder);

                // Events whose dates fail to parse are skipped and end up in neither list.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ITALY);
                for (Event event : groupEvents) {
                    Date startDate;
                    Date endDate;
                    try {
                        startDate = dateFormat.parse(event.startDate);
                        endDate = dateFormat.parse(event.endDate);
                        if (startDate == null || endDate == null) {
                            continue;
                        }

                    } catch (ParseException ex) {
                        continue;
                    }
                    Date dateNow = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    // The start instant is the start day at midnight plus startHour and
                    // startMinute.
                    calendar.add(Calendar.HOUR_OF_DAY, event.startHour);
                    calendar.add(Calendar.MINUTE, event.startMinute);
                    startDate = calendar.getTime();
                    if(entry.type.equals("folding")) {
                        // controllo data singolo evento
                        if (dateNow.before(startDate)) {
                            event.expired = false;
                        } else {
                            // A started event stays current until 23:59 of its end day and counts
                            // as expired from then on.
                            calendar.setTime(endDate);
                            calendar.add(Calendar.HOUR_OF_DAY, 23);
                            calendar.add(Calendar.MINUTE, 59);
                            event.expired = !dateNow.before(calendar.getTime());
                        }
                    }else{
                        // nessun controllo di data
                        event.expired=false;
                    }
                    if (event.expired) {
                        pastEvents.add(event); // evento passato
                    } else {
                        futureEvents.add(event); // evento corrente o futuro
                    }
                }
                // With both past and upcoming events, the tab stays for upcoming ones and a
                // PastEvents copy with negated order is added. With only past events, the tab
                // itself is retitled and its order negated. Scheduler tabs never have past events,
                // so they keep their title. A folding tab with no events at all is titled
                // NextEvents.
                boolean hasPastCopy = false;
                if (pastEvents.size() > 0 && futureEvents.size() > 0) {
                    // genera una duplicazione degli eventi
                    PagerEntry pastEntry = new PagerEntry();
                    pastEntry.type = entry.type;
                    pastEntry.hourOffset = entry.hourOffset;
                    pastEntry.order = -entry.order;
                    pastEntry.extra = entry.extra;
                    pastEntry.title = getString(ResourceIds.PastEvents);
                    pastEntry.id = entry.id;
                    pastEntry.minuteOffset = entry.minuteOffset;
                    newPagerItems.add(pastEntry);
                    hasPastCopy = true;
                } else if (pastEvents.size() > 0) {
                    // solo eventi passati
                    entry.title = getString(ResourceIds.PastEvents);
                    entry.order = -entry.order;
                    continue;
                }
                if (entry.type.equals("folding") || hasPastCopy) {
                    entry.title = getString(ResourceIds.NextEvents);
                }
            }
        }

        // The PagerViewFixer found by IdRes.viewpager serves as the pager that the tab strip is
        // bound to.
        PagerAdapter adapter = new PagerAdapter (getSupportFragmentManager(), newPagerItems);
        PagerViewFixer viewPager= findViewById(IdRes.viewpager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(IdRes.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);

    }

}
