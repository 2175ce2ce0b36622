/*
 * Lists the shared miniapp items of one category, or all of them when categoryId is -1, ordered by
 * MiniappItem.bySortOrder. A tap routes on the item's detail text. Web addresses open WebActivity.
 * "app:" values push another app onto NavigationState and start MainActivity. Anything else,
 * including a null detail, opens MiniappActivity with the item.
 */
package app.catalog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import it.syberel.centriestetici.MainActivity;
import it.syberel.centriestetici.MiniappActivity;
import it.syberel.centriestetici.PinnedSectionListView;
import it.syberel.centriestetici.WebActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemListFragment extends Fragment {

    public String query = "";
    public int categoryId;

    public ItemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.altro_activity, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        if (query == null) {
            query = "";
        }

        List<MiniappItem> all = new ArrayList<MiniappItem>();

        // a category of -1 shows every item
        for (MiniappItem item : NavigationState.current.miniapps) {
            // For example, categoryId 3 keeps only items whose code is 3.
            if (item.code == categoryId || categoryId == -1) {
                all.add(item);
            }
        }

        Collections.sort(all, MiniappItem.bySortOrder);

        ArrayList<ListItem> items = new ArrayList<ListItem>();
        // Only MiniappItems go into the list, and they keep the sorted order.
        items.addAll(all);

        PinnedSectionListView listView = view.findViewById(R.id.basic_list_view);
        listView.setDividerHeight(0);
        adapter = new ItemAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only rows that the adapter reports as view type 1 respond to a tap.
                if (ItemListFragment.this.adapter.getItemViewType(position) == 0x0001) {

                    if (parent.getItemAtPosition(position) instanceof MiniappItem) {

                        MiniappItem item = (MiniappItem) parent.getItemAtPosition(position);

                        Intent intent = null;
                        // "http" also covers "https". The address is trimmed before it is passed
                        // as "newUrl".
                        if (item.detail != null && (item.detail.startsWith("http") || item.detail.startsWith("www"))) {
                            intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("newUrl", item.detail.trim());
                        } else {

                            if (item.detail != null && item.detail.startsWith("app:")) {

                                // "app:<name>" or "app:<name>:<version>" switches to another app
                                String[] parts = item.detail.trim().split(":");

                                // For example, "app:demo" splits into ["app", "demo"] and calls
                                // pushScreen("demo"). "app:demo:4" calls pushScreenAt("demo", 4).
                                // A third part must be an integer, or Integer.valueOf throws, and
                                // any parts after the third are ignored.
                                if (parts.length == 2) {
                                    NavigationState.pushScreen(parts[1].trim());
                                } else {
                                    NavigationState.pushScreenAt(parts[1].trim(), Integer.valueOf(parts[2]));
                                }

                                intent = new Intent(getActivity(), MainActivity.class);
                                ItemListFragment.this.startActivity(intent, null);
                                // Returning here skips the second startActivity call below.
                                return;

                            } else {

                                intent = new Intent(getActivity(), MiniappActivity.class);
                                // The tapped item itself travels to MiniappActivity as the
                                // "MiniappItem" extra.
                                intent.putExtra("MiniappItem", item);

                            }

                        }

                        ItemListFragment.this.startActivity(intent, null);

                    }

                }

            }

        });

    }

}
