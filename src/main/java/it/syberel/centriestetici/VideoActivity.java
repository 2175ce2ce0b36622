/*
 * Builds a list of video groups from NavigationState.current.galleryItems, keeping type "V"
 * entries whose menuCode equals the "codMen" extra, and whose galleryCode equals "codGal" unless
 * that extra is -1. A first pass counts the distinct gallery codes and a second pass groups the
 * videos. Each group then becomes a one-item ListSection shown through SpaListAdapter. A tap on a
 * group holding several videos reopens this activity scoped to that gallery. Otherwise the chosen
 * video is opened in YoutubeActivity.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;

import app.catalog.ListItem;
import app.catalog.ListSection;
import app.catalog.NavigationState;
import app.catalog.SectionItem;
import app.catalog.SortableEntry;
import app.catalog.SpaListAdapter;
import app.catalog.VideoEntry;

import java.util.ArrayList;
import java.util.Collections;

public class VideoActivity extends AppCompatActivity {
	public ArrayList<ListSection> sections = new ArrayList<ListSection>();
	public ArrayList<ListItem> displayItems = new ArrayList<ListItem>();
	/**
	 * The groups are kept in the same order as the rows, so a row's position is used directly as
	 * an index into this list.
	 */
	public ArrayList<SortableEntry> groups = new ArrayList<SortableEntry>();

	public SpaListAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fullscreen: the flag is set before setting the layout!
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.altro_activity);

		Intent intent = getIntent();
		int codMen = intent.getIntExtra("codMen", -1);
		int codGal = intent.getIntExtra("codGal", -1);
		// The order defaults to descending (false) when the extra is missing, and it is passed on
		// unchanged to the per-gallery screens.
		boolean ordAsc = intent.getBooleanExtra("ordAsc", false);
		// This collects the distinct gallery codes among the matching videos. With two or more
		// codes, rows show gallery titles rather than video titles.
		ArrayList<Integer> galleryCodes = new ArrayList<Integer>();
		for (VideoEntry video : NavigationState.current.galleryItems) {
			if (video.type.equals("V") && codMen == video.menuCode && (codGal == -1 || codGal == video.galleryCode)) {
				boolean isNew = true;
				for (int code : galleryCodes) {
					if (code == video.galleryCode) {
						isNew = false;
					}
				}
				if (isNew) {
					galleryCodes.add(video.galleryCode);
				}
			}
		}

		for (VideoEntry video : NavigationState.current.galleryItems) {
			if (video.type.equals("V") && codMen == video.menuCode && (codGal == -1 || codGal == video.galleryCode)) {
				boolean grouped = false;
				for (SortableEntry entry : groups) {
					if (entry.galleryCode == video.galleryCode) {
						grouped = true;
						entry.entries.add(video);
						break;
					}
				}
				// A new entry starts when no group has this code yet. It also starts when a single
				// gallery is requested or at most one code was found: in those cases each video
				// also begins an entry of its own.
				if (!grouped || codGal != -1 || galleryCodes.size() <= 1) {
					SortableEntry newEntry = new SortableEntry();
					newEntry.galleryCode = video.galleryCode;
					newEntry.galleryOrder = video.galleryOrder;
					newEntry.entries = new ArrayList<VideoEntry>();
					newEntry.entries.add(video);
					groups.add(newEntry);
				}
			}
		}

		Collections.sort(groups, ordAsc ? SortableEntry.ascendingByGalleryOrder : SortableEntry.descendingByGalleryOrder);
		// Collections.sort is stable, so after this second sort the groups are ordered by
		// galleryCode, and groups sharing a code keep their galleryOrder order from the first
		// sort.
		Collections.sort(groups, ordAsc ? SortableEntry.ascendingByGalleryCode : SortableEntry.descendingByGalleryCode);

		for (SortableEntry entry : groups) {
			Collections.sort(entry.entries, ordAsc ? VideoEntry.ascendingOrder : VideoEntry.descendingOrder);
			// After the entries are sorted, index 0 is taken when ascending and the last index
			// otherwise. That video gives the row its image and title.
			VideoEntry video = entry.entries.get(ordAsc ? 0 : entry.entries.size() - 1);
			ListSection section = new ListSection();
			section.imageUrl = video.imageUrl;
			section.title = galleryCodes.size() > 1 ? video.galleryTitle : video.title;
			SectionItem item = new SectionItem();
			item.imageUrl = section.imageUrl;
			item.title = section.title;
			ArrayList<SectionItem> subItems = new ArrayList<SectionItem>();
			subItems.add(item);
			section.subItems = subItems;
			sections.add(section);
		}

		displayItems.addAll(sections);

		PinnedSectionListView listView = findViewById(R.id.basic_list_view);
		listView.setDividerHeight(0);
		adapter = new SpaListAdapter(this, displayItems);
		listView.setAdapter(adapter);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		
		final VideoActivity self = this;
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (adapter.getItemViewType(position) == 1) {

					SortableEntry entry = groups.get(position);

					// The same index rule picks the video whose row was shown.
					VideoEntry video = entry.entries.get(ordAsc ? 0 : entry.entries.size() - 1);
					// Only the unscoped list drills down. Inside a single gallery (codGal set)
					// every tap plays a video.
					if (entry.entries.size() > 1 && codGal == -1) {
						Intent intent = new Intent(self, VideoActivity.class);
						intent.putExtra("codMen", video.menuCode);
						intent.putExtra("codGal", video.galleryCode);
						intent.putExtra("ordAsc", ordAsc);
						startActivity(intent);
					} else {
						// Everything after the first 17 characters of the URL is passed as the
						// video id. A URL shorter than 17 characters makes substring throw.
						String videoID = video.url.substring(17);

						Intent singleIntent = new Intent(self, YoutubeActivity.class);
						singleIntent.putExtra("videoId", videoID);

						startActivity(singleIntent);
					}
				}
			}

		});
	}
}
