/*
 * Collects the image entries (type "I") of menu codMen from NavigationState.current.galleryItems
 * into groups by galleryCode. The groups are ordered by galleryCode, ascending only when the
 * "ordAsc" extra is true. Each group becomes one list row, and a tap opens ImageGalleryActivity
 * with all of that group's image URLs and titles. The screen registers itself in both static
 * loader fields of the gallery library, which calls back into loadImageThumbnail and
 * loadFullScreenImage. onDestroy clears each field only if it still points at this screen.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;
import com.etiennelawlor.imagegallery.library.activities.ImageGalleryActivity;
import com.etiennelawlor.imagegallery.library.adapters.FullScreenImageGalleryAdapter;
import com.etiennelawlor.imagegallery.library.adapters.ImageGalleryAdapter;

import app.catalog.AppUtility;
import app.catalog.ColorRes;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.ListItem;
import app.catalog.ListSection;
import app.catalog.NavigationState;
import app.catalog.SectionItem;
import app.catalog.SortableEntry;
import app.catalog.SpaListAdapter;
import app.catalog.VideoEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Groups the "I" entries of menu codMen by galleryCode and lists one row per group. Tapping a row
 * opens that group's images in a gallery.
 */
public class ImmaginiActivity extends AppCompatActivity implements ImageGalleryAdapter.ImageThumbnailLoader, FullScreenImageGalleryAdapter.FullScreenImageLoader {

    /**
     * items and rows hold the same ListSection objects, and rows has no header, so row n
     * corresponds to groups.get(n).
     */
    public ArrayList<ListSection> items = new ArrayList<>();
    public ArrayList<ListItem> rows = new ArrayList<>();
    public ArrayList<SortableEntry> groups = new ArrayList<>();
    public SpaListAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        setContentView(LayoutRes.altro_activity);

        // -1 when the extra is absent; only entries whose menuCode is -1 are then taken.
        final int codMen = getIntent().getIntExtra("codMen", -1);
        // The default false sorts groups by descending galleryCode.
        final boolean ordAsc = getIntent().getBooleanExtra("ordAsc", false);

        // These fields are static, so the gallery screens opened later load images through
        // whichever screen registered last.
        ImageGalleryActivity.imageThumbnailLoader = this;
        FullScreenImageGalleryActivity.fullScreenImageLoader = this;

        for (VideoEntry videoItem : NavigationState.current.galleryItems) {
            // solo elementi di tipo immagine (I)
            if (!videoItem.type.equals("I"))
                continue;
            // menu corrente
            if (codMen == videoItem.menuCode) {
                // cerca un gruppo già esistente per l'elemento
                boolean isNewGroup = true;
                // Linear search per entry. Groups start in first-seen order, and entries inside a
                // group keep the order of NavigationState.current.galleryItems.
                for (SortableEntry group : groups) {
                    if (group.galleryCode == videoItem.galleryCode) {
                        group.entries.add(videoItem);
                        isNewGroup = false;
                        break;
                    }
                }
                if (isNewGroup) {
                    SortableEntry group = new SortableEntry();
                    group.galleryCode = videoItem.galleryCode;
                    group.entries = new ArrayList<>();
                    group.entries.add(videoItem);
                    groups.add(group);
                }
            }
        }
        // ordina i gruppi
        Collections.sort(groups, ordAsc ? SortableEntry.ascendingByGalleryCode : SortableEntry.descendingByGalleryCode);

        for (SortableEntry group : groups) {
            // Every group is created with one entry, so get(0) always exists. The row uses that
            // entry's image and galleryTitle.
            VideoEntry firstEntry = group.entries.get(0);
            ListSection item = new ListSection();
            item.imageUrl = firstEntry.imageUrl;
            item.title = firstEntry.galleryTitle;
            // Each row gets a single sub-item carrying the same image and title as the row itself.
            SectionItem sectionItem = new SectionItem();
            sectionItem.imageUrl = item.imageUrl;
            sectionItem.title = item.title;
            ArrayList<SectionItem> subItems = new ArrayList<>();
            subItems.add(sectionItem);
            item.subItems = subItems;
            items.add(item);
        }
        rows.addAll(items);
        final PinnedSectionListView listView = findViewById(IdRes.basic_list_view);
        listView.setDividerHeight(0);
        adapter = new SpaListAdapter(this, rows);

        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        final ImmaginiActivity immaginiActivity = this; // serve a puntare alla propria istanza all'interno della classe interna
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Only positions the adapter reports as view type 1 open a gallery.
                boolean isSection = adapter.getItemViewType(position) == 1;

                if (isSection) {
                    // The position is used directly as a group index. This is valid because rows and
                    // groups are built in the same order with no extra rows.
                    SortableEntry group = groups.get(position);
                    // images and titles are parallel arrays. For example, a group of three entries
                    // fills indexes 0 to 2 of both, and mainTitle comes from entry 0, the same
                    // galleryTitle the row shows.
                    String[] images = new String[group.entries.size()];
                    String[] titles = new String[group.entries.size()];
                    String mainTitle = "";
                    for (int y = 0; y < group.entries.size(); y++) {
                        VideoEntry galleryItem = group.entries.get(y);
                        images[y] = galleryItem.imageUrl;
                        titles[y] = galleryItem.title;
                        if (y == 0)
                            mainTitle = galleryItem.galleryTitle;
                    }
                    Intent intent = new Intent(immaginiActivity, ImageGalleryActivity.class);
                    // immagini e titoli del gruppo
                    Bundle extras = new Bundle();
                    // The arrays are copied into new ArrayLists because putStringArrayList
                    // requires an ArrayList.
                    extras.putStringArrayList("KEY_IMAGES", new ArrayList<>(Arrays.asList(images)));
                    extras.putStringArrayList("KEY_TITLES", new ArrayList<>(Arrays.asList(titles)));
                    extras.putString("KEY_TITLE", mainTitle);

                    // pass extras to ImageGalleryActivity
                    intent.putExtras(extras);
                    startActivity(intent);
                }
            }

        });
    }

    @Override
    public void loadImageThumbnail(ImageView imageView, String imageUrl, int size) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageDrawable(null);
            return;
        }
        // Thumbnails are requested as size × size squares.
        AppUtility.loadSizedImage(imageView.getContext(), imageView, imageUrl, size, size);
    }

    @Override
    public void loadFullScreenImage(ImageView imageView, String imageUrl, int size, LinearLayout background) {
        background.setBackgroundColor(getResources().getColor(ColorRes.coloreNero));
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageDrawable(null);
            return;
        }
        RequestCreator request = Picasso.get().load(imageUrl);
        // With Picasso, a height of 0 in resize scales the image to width size and keeps its
        // aspect ratio.
        request.resize(size, 0);
        // No callback is passed, so a failed load is not reported here.
        request.into(imageView, null);
    }

    @Override
    public void onDestroy() {
        // the gallery screens stop holding this screen as their image loader
        if (ImageGalleryActivity.imageThumbnailLoader == this) ImageGalleryActivity.imageThumbnailLoader = null;
        if (FullScreenImageGalleryActivity.fullScreenImageLoader == this) FullScreenImageGalleryActivity.fullScreenImageLoader = null;
        super.onDestroy();
    }
}
