/*
 * Lists the treatment sections whose groupId matches the "codMen" extra, taken from
 * NavigationState.current.treatments. The list keeps the source order unless the last matching
 * section's expanded flag is false, in which case it is sorted descending. A tap acts only on a
 * section row holding exactly one sub-item. That item's description decides the outcome: a web
 * page, the dialer, another app screen, the store, the browser, or the detail screen.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;

import app.catalog.AppUtility;
import app.catalog.ListItem;
import app.catalog.ListSection;
import app.catalog.NavigationState;
import app.catalog.SectionItem;
import app.catalog.SpaListAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class ServiziActivity extends AppCompatActivity {
	/**
	 * These are the matching sections. displayItems below holds the same objects as generic list
	 * rows for the adapter.
	 */
	public ArrayList<ListSection> sections = new ArrayList<ListSection>();
	public ArrayList<ListItem> displayItems = new ArrayList<ListItem>();
	public SpaListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fullscreen: the flag is set before setting the layout!
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.altro_activity);

		// A missing extra gives -1, which then matches only sections whose groupId is -1.
		int codMen = getIntent().getIntExtra("codMen", -1);
		boolean ordAsc = true;
		for (ListSection section : NavigationState.current.treatments) {
			if (section.groupId == codMen) {
				sections.add(section);
				// ordAsc ends up as the expanded flag of the last matching section. With no match
				// it stays true and nothing is sorted.
				ordAsc = section.expanded;
			}
		}

		if(!ordAsc)
			Collections.sort(sections, ListSection.descendingByOrder);

		displayItems.addAll(sections);

		PinnedSectionListView listView = findViewById(R.id.basic_list_view);
		listView.setDividerHeight(0);
		adapter = new SpaListAdapter(this, displayItems);
		listView.setAdapter(adapter);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

		final ServiziActivity self = this;
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// View type 1 is the only type acted on. Sections with no sub-items, or with two
				// or more, ignore the tap.
				if (adapter.getItemViewType(position) == 1) {
					if(parent.getItemAtPosition(position) instanceof ListSection) {
						ListSection section = (ListSection) parent.getItemAtPosition(position);

						if (section.subItems != null && section.subItems.size() > 0) {
							if (section.subItems.size() == 1) {
								SectionItem selItem = section.subItems.get(0);
								{
									if (selItem.imageUrl == null || selItem.imageUrl.trim().equals("")) {
										// This writes into the shared item object in
										// NavigationState, so the filled-in image URL stays on it
										// after this screen closes.
										selItem.imageUrl = section.imageUrl;
									}

									Intent singleIntent;
									// On this screen the item's description, not its link,
									// carries the link or action.
									if (selItem.description != null && (selItem.description.startsWith("http") || selItem.description.startsWith("www"))) {

										singleIntent = new Intent(self, WebActivity.class);
										singleIntent.putExtra("newUrl", selItem.description.trim());
									} else if (selItem.description != null && selItem.description.startsWith("tel://")) {
										String[] values = selItem.description.trim().split("://");
										if(getResources().getBoolean(R.bool.isTablet)) {
											AppUtility.showAlert(self, getString(R.string.Phone), values[1].trim(), false);
											// Paths that handle the action themselves return
											// early. This keeps singleIntent definitely assigned
											// when it reaches the shared startActivity below.
											return;
										}
										else{
											Intent dialIntent = new Intent(Intent.ACTION_DIAL);
											dialIntent.setData(Uri.parse("tel:" + values[1].trim()));
											try {
												startActivity(dialIntent);
											} catch (SecurityException e) {
												e.printStackTrace();
											}


											return;
										}

									} else if (selItem.description != null && selItem.description.startsWith("app:")) {
										// Splitting on ":" turns "app:home" into 2 parts, pushed
										// with pushScreen("home"). "app:home:3" gives 3 parts,
										// pushed with pushScreenAt("home", 3), and the third part
										// must parse as an integer.
										String[] values = selItem.description.trim().split(":");
										if(values.length==2)
											NavigationState.pushScreen(values[1].trim());
										else
											NavigationState.pushScreenAt(values[1].trim(),  Integer.valueOf(values[2]));
										// After the screen is pushed onto NavigationState,
										// MainActivity is opened to show it.
										singleIntent = new Intent(self, MainActivity.class);
									} else if (selItem.description != null && selItem.description.startsWith("openinstore:")) {
										// "openinstore:com.example" splits into ["",
										// "com.example"]. If no app handles market: links, the
										// Play Store web page is opened instead.
										String[] values = selItem.description.trim().split("openinstore:");
										try {
											Intent storeIntent = new Intent(Intent.ACTION_VIEW,
													Uri.parse("market://details?id=" + values[1]));
											startActivity(storeIntent);
										} catch (ActivityNotFoundException e) {
											Intent storeIntent = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("https://play.google.com/store/apps/details?id="
															+ values[1]));
											startActivity(storeIntent);
										}
										return;
									} else if (selItem.description != null && selItem.description.startsWith("openinbrowser:")) {
										String[] values = selItem.description.trim().split("openinbrowser:");
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(values[1])));
										return;
									} else {

											// Any other description, including null, opens the
											// detail screen with the item itself as the
											// "SectionItem" extra.
											singleIntent = new Intent(self, SectionItemDettaglio.class);
										singleIntent.putExtra("SectionItem", selItem);
									}

									startActivity(singleIntent);

								}
							}
						}
					}
				}
			}

		});

	}
}
