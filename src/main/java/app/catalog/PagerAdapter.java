package app.catalog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One tab per PagerEntry, titled with the entry title. The entry type picks the screen: folding and
 * scheduler events, altro sections, immagini galleries, miniapp items, website/prenotazioni/browsable
 * pages, pdf documents, a mappa place; any other type shows a section item's detail.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    public ArrayList<PagerEntry> entries;

    public PagerAdapter(FragmentManager fragmentManager, ArrayList<PagerEntry> entries) {
        super(fragmentManager);
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return entries.get(position).title;
    }

    /**
     * The manager calls this only when it has no fragment for the position yet, so the fields set
     * here are not set again on a restored fragment.
     */
    @Override
    public Fragment getItem(int position) {
        // type must not be null, since equals is called on it.
        PagerEntry entry = entries.get(position);
        if (entry.type.equals("folding") || entry.type.equals("scheduler")) {
            FoldingListFragment fragment = new FoldingListFragment();
            // Every folding tab gets the same shared list object, not a copy.
            fragment.items = NavigationState.current.foldingEvents;
            // id must be a whole number with no spaces, or Integer.valueOf throws; the other
            // numeric types below share this rule except mappa, which trims.
            fragment.category = Integer.valueOf(entry.id);
            // PagerTabActivity negates the order of the tab that holds the past events.
            fragment.showExpired = entry.order < 0;
            return fragment;
        } else if (entry.type.equals("altro")) {
            SectionListFragment fragment = new SectionListFragment();
            fragment.sectionId = Integer.valueOf(entry.id);
            return fragment;
        } else if (entry.type.equals("immagini")) {
            GalleryListFragment fragment = new GalleryListFragment();
            fragment.menuCode = Integer.valueOf(entry.id);
            // extra "1" sorts the groups ascending, as a menu category "1" does.
            fragment.ascending = "1".equals(entry.extra);
            return fragment;
        } else if (entry.type.equals("miniapp")) {
            ItemListFragment fragment = new ItemListFragment();
            fragment.categoryId = Integer.valueOf(entry.id);
            return fragment;
        } else if (entry.type.equals("website") || entry.type.equals("prenotazioni") || entry.type.equals("browsable")) {
            WebPageFragment fragment = new WebPageFragment();
            // For the web types, id holds the address itself.
            fragment.url = entry.id;
            fragment.browsable = entry.type.equals("browsable");
            return fragment;
        } else if (entry.type.equals("pdf")) {
            PdfFragment fragment = new PdfFragment();
            fragment.pdfUrl = entry.id;
            // extra "1" shows the button that opens the file outside the app.
            fragment.browsable = "1".equals(entry.extra);
            return fragment;
        } else if (entry.type.equals("mappa")) {
            MapFragment fragment = new MapFragment();
            // the first place whose position is the entry id, as the menu's mappa item does
            for (Course place : NavigationState.current.infoItems) {
                // With no matching place, fragment.place stays unset.
                if (place.position == Integer.valueOf(entry.id.trim())) {
                    fragment.place = place;
                    break;
                }
            }
            return fragment;
        }
        // The first entry of the first section of group id; without one the detail stays empty.
        DetailFragment fragment = new DetailFragment();
        for (ListSection section : NavigationState.current.treatments) {
            // groupId is compared as text with the untrimmed id, so " 3" never matches group 3.
            if (String.valueOf(section.groupId).equals(entry.id) && section.subItems != null && section.subItems.size() > 0) {
                fragment.item = section.subItems.get(0);
                break;
            }
        }
        return fragment;
    }
}
