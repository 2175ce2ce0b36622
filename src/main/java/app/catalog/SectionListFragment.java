/*
 * Lists the sections of group sectionId from NavigationState.current.treatments through a
 * SpaListAdapter on a pinned-section list. A tap on a section holding exactly one entry acts on
 * that entry: its description is read as a link or command, and otherwise the entry opens on a
 * SectionItemDettaglio screen. Sections with no entries or several do nothing on tap.
 * NavigationState.current must be set before the view is created.
 */
package app.catalog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import it.syberel.centriestetici.MainActivity;
import it.syberel.centriestetici.PinnedSectionListView;
import it.syberel.centriestetici.SectionItemDettaglio;
import it.syberel.centriestetici.WebActivity;

import java.util.ArrayList;
import java.util.Collections;

public class SectionListFragment extends Fragment {
    public ArrayList<ListSection> items = new ArrayList<>();
    public ArrayList<ListItem> visibleItems = new ArrayList<>();
    public int sectionId;
    public SpaListAdapter sectionAdapter;

    public SectionListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.altro_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Ends with the expanded flag of the last matching section; with no match it stays true
        // and the source order is kept.
        boolean expanded = true;
        // A view made again (the fragment back on screen) starts from empty lists, not the old rows.
        items.clear();
        visibleItems.clear();
        for (ListSection section : NavigationState.current.treatments) {
            if (section.groupId == sectionId) {
                items.add(section);
                expanded = section.expanded;
            }
        }
        // Collapsed groups list the highest order first.
        if (!expanded) {
            Collections.sort(items, ListSection.descendingByOrder);
        }
        visibleItems.addAll(items);
        PinnedSectionListView listView = view.findViewById(R.id.basic_list_view);
        listView.setDividerHeight(0);
        // The adapter is given this same list object, so the clears above also empty what it
        // shows.
        sectionAdapter = new SpaListAdapter(this.getActivity(), visibleItems);
        listView.setAdapter(sectionAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        final Context context = this.getActivity();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only type 1 rows, the ListSection cells, react; header rows fall through.
                boolean isItemSelectable = (sectionAdapter.getItemViewType(position) == 1);
                if (isItemSelectable && parent.getItemAtPosition(position) instanceof ListSection) {
                    ListSection treatment = (ListSection) parent.getItemAtPosition(position);
                    // A section with a single entry opens that entry directly
                    if (treatment.subItems != null && treatment.subItems.size() > 0 && treatment.subItems.size() == 1) {
                        SectionItem item = treatment.subItems.get(0);
                        if (item.imageUrl == null || item.imageUrl.trim().equals("")) {
                            // An entry without an image takes the section's image; this changes
                            // the shared SectionItem itself, so the change lasts for later taps
                            // and the detail screen.
                            item.imageUrl = treatment.imageUrl;
                        }
                        Intent intent = null;
                        // The description doubles as the action: the same prefixes as
                        // DetailFragment.openItemLink, plus app: for moving to another screen.
                        if (item.description != null && (item.description.startsWith("http") || item.description.startsWith("www"))) {
                            intent = new Intent(context, WebActivity.class);
                            intent.putExtra("newUrl", item.description.trim());
                        } else if (item.description != null && item.description.startsWith("tel://")) {
                            String[] splitted = item.description.trim().split("://");
                            // Tablets show the number in an alert instead of opening the dialer.
                            if (getResources().getBoolean(R.bool.isTablet)) {
                                AppUtility.showAlert(context, context.getString(R.string.Phone), splitted[1].trim(), false);
                                return;
                            }
                            intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:"+splitted[1].trim()));
                            try {
                                startActivity(intent, null);
                            }
                            catch (SecurityException e) {
                                e.printStackTrace();
                            }
                            return;
                        } else if (item.description != null && item.description.startsWith("app:")) {
                            // "app:menu" pushes with the current dataVersion, while "app:menu:4" pushes
                            // with baseId 4. The third part must parse as an int.
                            String[] splitted = item.description.trim().split(":");
                            if (splitted.length == 2) {
                                NavigationState.pushScreen(splitted[1].trim());
                            }
                            else {
                                NavigationState.pushScreenAt(splitted[1].trim(), Integer.valueOf(splitted[2]));
                            }
                            intent = new Intent(context, MainActivity.class);
                        } else if (item.description != null && item.description.startsWith("openinstore:")) {
                            // Splitting on the prefix leaves the store id as the second part; the
                            // market link is tried first, with the web store page as fallback.
                            String[] splitted = item.description.trim().split("openinstore:");
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + splitted[1])), null);
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + splitted[1])), null);
                            }
                            return;
                        } else if (item.description != null && item.description.startsWith("openinbrowser:")) {
                            String[] splitted = item.description.trim().split("openinbrowser:");
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(splitted[1])), null);
                            return;
                        } else {
                            // Any other description, null included, opens the entry on the detail
                            // screen.
                            intent = new Intent(context, SectionItemDettaglio.class);
                            intent.putExtra("SectionItem", item);
                        }
                        startActivity(intent, null);
                    }
                }
            }
        });
    }
}
