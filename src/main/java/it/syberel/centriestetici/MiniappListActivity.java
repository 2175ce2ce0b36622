/*
 * Lists the mini-apps of one group, or all of them, and routes a tap on a row according to the
 * form of that row's detail string. onCreate filters NavigationState.current.miniapps by the
 * codice extra, sorts them with MiniappItem.bySortOrder and shows them through ItemAdapter in a
 * PinnedSectionListView. The click listener then opens a web page, the dialer, a screen in
 * MainActivity after pushing it onto NavigationState, or MiniappActivity for the item itself.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import app.catalog.AppUtility;
import app.catalog.AttrIds;
import app.catalog.IdRes;
import app.catalog.ItemAdapter;
import app.catalog.LayoutRes;
import app.catalog.ListItem;
import app.catalog.MiniappItem;
import app.catalog.NavigationState;
import app.catalog.ResourceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MiniappListActivity extends AppCompatActivity {

    public ItemAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(LayoutRes.miniapp_list_activity);


        // -1 is both the default when the extra is absent and the value that keeps every item; for
        // example, codice 3 keeps only items whose code is 3.
        int codice = getIntent().getIntExtra("codice",-1);

        List<MiniappItem> filtered = new ArrayList<MiniappItem>();

        for (MiniappItem item : NavigationState.current.miniapps)
        {
            if (item.code == codice || codice == -1)
            {
                filtered.add(item);
            }

        }
        Collections.sort(filtered, MiniappItem.bySortOrder);

        // The sorted items are copied into a ListItem list, the element type ItemAdapter is given.
        ArrayList<ListItem> rows = new ArrayList<ListItem>();
        rows.addAll(filtered);

        PinnedSectionListView listView = findViewById(IdRes.basic_list_view);
        listView.setDividerHeight(0);

        adapter = new ItemAdapter(this, rows);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        final Activity activity = this;

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Only rows of view type 1 react to taps; other view types are ignored.
                if (adapter.getItemViewType(position) == 1)
                {
                    ListItem item = (ListItem)parent.getItemAtPosition(position);

                    Intent intent = null;
                    if (item instanceof MiniappItem)
                    {
                        MiniappItem miniappItem = (MiniappItem)parent.getItemAtPosition(position);
                        String linkUrl = miniappItem.detail;
                        // The prefixes are checked in order, so an "http", "https" or "www" detail
                        // never reaches the tel or app branches. The detail is tested untrimmed,
                        // so a leading space sends it to the last branch.
                        if (linkUrl != null && (linkUrl.startsWith("http") || miniappItem.detail.startsWith("www")))
                        {
                            intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("newUrl", miniappItem.detail.trim());

                        } else if (miniappItem.detail != null && miniappItem.detail.startsWith("tel://")) {

                            // tel://<number>
                            String[] parts = miniappItem.detail.trim().split("://");
                            // Tablets show the number in an alert instead of dialing; parts[1] is
                            // the text after the first "://".
                            if (getResources().getBoolean(AttrIds.isTablet))
                            {
                                // tablet

                                AppUtility.showAlert(activity, activity.getString(ResourceIds.Phone), parts[1].trim(), false);

                                return;
                            }

                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            dialIntent.setData(Uri.parse("tel:" + parts[1].trim()));

                            try {
                                startActivity(dialIntent);
                            } catch (SecurityException e) {
                                e.printStackTrace();

                            }


                            return;

                        } else if (miniappItem.detail != null && miniappItem.detail.startsWith("app:")) {

                            // app:<id> or app:<id>:<index>
                            String[] parts = miniappItem.detail.trim().split(":");

                            // "app:home" splits into two parts and calls pushScreen("home").
                            // "app:home:3" calls pushScreenAt("home", 3). Integer.valueOf throws
                            // NumberFormatException if the third part is not a number.
                            if (parts.length == 2)
                            {
                                NavigationState.pushScreen(parts[1].trim());
                            }
                            else
                            {
                                NavigationState.pushScreenAt(parts[1].trim(), Integer.valueOf(parts[2]));
                            }



                            // MainActivity is started with no extras, so the screen to show is
                            // carried only by NavigationState.
                            intent = new Intent(activity, MainActivity.class);

                            startActivity(intent);


                            return;


                        }
                        else
                        {
                            // Any other detail, including null, opens this item's own
                            // MiniappActivity with the whole item as the "MiniappItem" extra.
                            intent = new Intent(activity, MiniappActivity.class);
                            intent.putExtra("MiniappItem", miniappItem);
                        }
                        startActivity(intent);


                    }

                }
            }
        });
    }


}
