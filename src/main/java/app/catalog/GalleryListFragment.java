/*
 * Builds the list of image galleries for one menu section. From the shared gallery entries it
 * keeps image entries ("I") whose menuCode matches, groups them by galleryCode, and sorts the
 * groups by that code in the chosen direction. It then shows one row per group, titled and
 * pictured by the group's first entry. Tapping a row opens the gallery activity with every image
 * of that group. While the fragment is alive it is the static image loader for both gallery
 * screens. menuCode and ascending must be set before the view is created.
 */
package app.catalog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.etiennelawlor.imagegallery.library.adapters.FullScreenImageGalleryAdapter;
import com.etiennelawlor.imagegallery.library.adapters.ImageGalleryAdapter;

import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;
import com.etiennelawlor.imagegallery.library.activities.ImageGalleryActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import it.syberel.centriestetici.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class GalleryListFragment extends Fragment implements ImageGalleryAdapter.ImageThumbnailLoader, FullScreenImageGalleryAdapter.FullScreenImageLoader {

    public SpaListAdapter adapter;
    public ArrayList<ListSection> sections = new ArrayList<ListSection>();
    public ArrayList<ListItem> items = new ArrayList<ListItem>();

    /**
     * With this default of -1, only entries whose menuCode is -1 are shown.
     */
    public int menuCode = -1;
    public boolean ascending = false;

    public ArrayList<SortableEntry> groups = new ArrayList<SortableEntry>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.altro_activity, group, false);
    }

    @Override
    public void loadFullScreenImage(ImageView imageView, String url, int width, LinearLayout container) {

        // Full-screen images are shown on a black background.
        container.setBackgroundColor(getResources().getColor(R.color.coloreNero));

        if (!TextUtils.isEmpty(url)) {

            RequestCreator request = Picasso.get().load(url);

            // A height of 0 lets Picasso scale the height to keep the aspect ratio at the given
            // width.
            request.resize(width, 0);

            request.into(imageView, null);

        } else {
            // Clearing the drawable keeps a reused ImageView from showing a previous picture when
            // the url is empty.
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public void loadImageThumbnail(ImageView imageView, String url, int dimension) {
        if (!TextUtils.isEmpty(url)) {
            // Thumbnails are loaded as squares of dimension by dimension.
            AppUtility.loadSizedImage(imageView.getContext(), imageView, url, dimension, dimension);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        ButterKnife.bind(getActivity());

        // These are static fields, so the gallery screens call back into whichever fragment
        // registered last.
        ImageGalleryActivity.imageThumbnailLoader = this;
        FullScreenImageGalleryActivity.fullScreenImageLoader = this;

        // A view made again (the fragment back on screen) starts from empty lists, not the old rows.
        groups.clear();
        sections.clear();
        items.clear();

        // group the image entries of the selected section by their group id
        for (VideoEntry videoEntry : NavigationState.current.galleryItems) {

            if (videoEntry.type.equals("I")) {
                if (menuCode == videoEntry.menuCode) {
                    // Groups are found by linear search, and entries keep their order from
                    // galleryItems. For example, entries with galleryCode 5, 7, 5 give groups
                    // 5:[first, third] and 7:[second].
                    boolean insereNelGrupo = false;
                    for (SortableEntry entry : groups) {
                        if (entry.galleryCode == videoEntry.galleryCode) {
                            entry.entries.add(videoEntry);
                            insereNelGrupo = true;
                            break;
                        }
                    }
                    if (!insereNelGrupo) {
                        SortableEntry sortable = new SortableEntry();
                        sortable.galleryCode = videoEntry.galleryCode;
                        sortable.entries = new ArrayList<VideoEntry>();
                        sortable.entries.add(videoEntry);
                        groups.add(sortable);
                    }
                }
            }
        }

        // Continuing the example, descending order gives [7, 5]. The click handler depends on rows
        // keeping this same order.
        Collections.sort(groups, ascending ? SortableEntry.ascendingByGalleryCode : SortableEntry.descendingByGalleryCode);

        for (SortableEntry entry : groups) {

            // Every group was created with one entry, so get(0) always exists.
            VideoEntry videoEntry = entry.entries.get(0);

            ListSection section = new ListSection();
            section.imageUrl = videoEntry.imageUrl;
            section.title = videoEntry.galleryTitle;

            SectionItem sectionItem = new SectionItem();
            sectionItem.imageUrl = section.imageUrl;
            sectionItem.title = section.title;

            ArrayList<SectionItem> subItems = new ArrayList<SectionItem>();
            subItems.add(sectionItem);
            // Each section carries one sub-item that repeats its own image and title.
            section.subItems = subItems;

            sections.add(section);

        }

        // The list holds only the sections, so list position i is groups index i.
        items.addAll(sections);

        PinnedSectionListView listView = view.findViewById(R.id.basic_list_view);
        listView.setDividerHeight(0);
        adapter = new SpaListAdapter(getContext(), items);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        final Context context = getContext();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                int viewType = GalleryListFragment.this.adapter.getItemViewType(position);
                // Only rows that the adapter reports as view type 1 open a gallery.
                if (viewType == 0x0001) {

                    // Uses the row position directly as the group index, which relies on the
                    // one-to-one order set up above.
                    SortableEntry entry = GalleryListFragment.this.groups.get(position);

                    String[] imageUrls = new String[entry.entries.size()];
                    String[] titles = new String[entry.entries.size()];
                    String title = "";

                    for (int i = 0; i < entry.entries.size(); i++) {

                        VideoEntry videoEntry = entry.entries.get(i);

                        imageUrls[i] = videoEntry.imageUrl;
                        titles[i] = videoEntry.title;

                        // The gallery title comes from the first entry, the same one that titled
                        // the row.
                        if (i == 0) {
                            title = videoEntry.galleryTitle;
                        }

                    }

                    Intent intent = new Intent(context, ImageGalleryActivity.class);
                    Bundle bundle = new Bundle();
                    // Image urls and titles go in parallel lists, so index i of each describes the
                    // same picture.
                    bundle.putStringArrayList("KEY_IMAGES", new ArrayList<String>(Arrays.asList(imageUrls)));
                    bundle.putStringArrayList("KEY_TITLES", new ArrayList<String>(Arrays.asList(titles)));
                    bundle.putString("KEY_TITLE", title);
                    intent.putExtras(bundle);
                    GalleryListFragment.this.startActivity(intent, null);

                }
            }
        });

    }

    /**
     * Once the fragment is gone the gallery screens no longer hold it as their image loader.
     */
    @Override
    public void onDestroy() {
        // Each loader is cleared only if it still points at this fragment, so a newer fragment's
        // registration is left in place.
        if (ImageGalleryActivity.imageThumbnailLoader == this) ImageGalleryActivity.imageThumbnailLoader = null;
        if (FullScreenImageGalleryActivity.fullScreenImageLoader == this) FullScreenImageGalleryActivity.fullScreenImageLoader = null;
        super.onDestroy();
    }

}
