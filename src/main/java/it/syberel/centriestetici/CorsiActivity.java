/*
 * Lists the courses held in NavigationState.current.courses under one header row. Tapping a course
 * section opens CorsiItemDettaglio directly when the section has exactly one sub-item. When it has
 * more, it opens TitleSectionItemList with the whole section. Sections with no sub-items do
 * nothing.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import app.catalog.CourseListAdapter;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.ListItem;
import app.catalog.ListSection;
import app.catalog.NavigationState;
import app.catalog.ResourceIds;
import app.catalog.SectionHeader;
import app.catalog.SectionItem;

import java.util.ArrayList;

/**
 * Lists the courses in NavigationState.current.courses under a single header row with the upper-cased
 * course title.
 */
public class CorsiActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.basic_table_view);

        final ArrayList<ListItem> rows = new ArrayList<>();
        // This is the same list object that NavigationState holds, not a copy, so the course rows
        // refer to the shared sections.
        ArrayList<ListSection> items = NavigationState.current.courses;

        final String title = getString(ResourceIds.corso).toUpperCase();
        final SectionHeader header = new SectionHeader(title);

        // The header takes position 0, so the course at position n is items.get(n - 1). The click
        // handler avoids that arithmetic by asking the adapter for the item.
        rows.add(header);
        rows.addAll(items);

        final PinnedSectionListView listView = findViewById(IdRes.basic_list_view);
        listView.setDividerHeight(0);

        final CourseListAdapter adapter = new CourseListAdapter(this, rows);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        final CorsiActivity corsiActivity = this; // serve a puntare alla propria istanza all'interno della classe interna
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Which positions are enabled is decided by CourseListAdapter; taps on any other
                // position are ignored.
                if (!adapter.isEnabled(position))
                    return;
                final ListItem item = (ListItem) parent.getItemAtPosition(position);
                // Only ListSection rows lead anywhere; a tap on any other row type does nothing.
                if (item instanceof ListSection) {
                    ListSection listSection = (ListSection) parent.getItemAtPosition(position);
                    ArrayList<SectionItem> subItems = listSection.subItems;
                    // A section whose subItems is null or empty opens nothing.
                    if (subItems != null && subItems.size() > 0) {
                        if (listSection.subItems.size() == 1) {
                            SectionItem subItem = listSection.subItems.get(0);
                            Intent intent = new Intent(corsiActivity, CorsiItemDettaglio.class);
                            // A null or blank image takes the section image. subItem is the same
                            // object held in NavigationState.current.courses, so the change stays for
                            // later taps.
                            if (subItem.imageUrl == null || subItem.imageUrl.trim().equals("")) {
                                subItem.imageUrl = listSection.imageUrl;
                            }
                            intent.putExtra("SectionItem", subItem);
                            startActivity(intent);
                        } else {
                            // Two or more sub-items: the whole section is passed on so the next
                            // screen can list them.
                            Intent intent = new Intent(corsiActivity, TitleSectionItemList.class);
                            intent.putExtra("TitleSectionItem", listSection);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }
}
