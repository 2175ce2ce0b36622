/*
 * Drives the events screens through Robolectric with the inherited helpers (startHome, tapMenu,
 * launch, idle, server, collectTexts, findText): the folding list of FoldingActivity, and the tabs
 * of PagerTabActivity built from the pager entries and folding events held in
 * NavigationState.current. Most tests read the menu's own intent and then launch it. The private
 * helpers turn the ViewPager and its lists into plain title lists to compare. For the PDF tab the
 * tests wait on a real download from the test server by sleeping and idling the main looper. The
 * tests that tear screens down assert nothing and pass when no exception escapes.
 */
package it.syberel.centriestetici;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.tabs.TabLayout;
import com.ramotion.foldingcell.FoldingCell;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.catalog.Event;
import app.catalog.MapFragment;
import app.catalog.NavigationState;
import app.catalog.PagerEntry;
import app.catalog.PdfFragment;
import app.catalog.SectionItem;
import app.catalog.WebPageFragment;
import download.Downloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shadowed PdfRenderer and its pages stand in for rendering, so the PDF tab can build its
 * adapter under Robolectric.
 */
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class EventsTest extends AppTestBase {

    /** "Calendario" opens FoldingActivity: code 1's upcoming event after its preview row (expired and code 2 apart); a tap unfolds, the detail button opens SectionItemDettaglio. */
    @Test
    public void calendarioShowsFoldingCells() throws Exception {
        // tapMenu hands back the intent the home menu started, so the target screen's extras can
        // be checked before it is launched.
        Intent started = tapMenu(startHome(), "Calendario");
        assertEquals(FoldingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("codiceFolding", 0));
        assertTrue(started.getBooleanExtra("manageExpiredEvent", false));
        FoldingActivity screen = launch(FoldingActivity.class, started);
        ListView list = screen.findViewById(R.id.foldingListView);
        assertEquals(Arrays.asList("Regata d'estate", "Regata d'estate"), titles(list));
        // Row 0 is tapped first and row 1 second; only row 1 must end up unfolded.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        assertFalse(((FoldingCell) list.getChildAt(0)).isUnfolded());
        assertTrue(((FoldingCell) list.getChildAt(1)).isUnfolded());
        // The detail button sits inside the unfolded cell, so this click only works once row 1 is
        // open.
        list.getChildAt(1).findViewById(R.id.folding_cell_detail).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SectionItemDettaglio.class.getName(), detail.getComponent().getClassName());
        assertEquals("Descrizione di Regata d'estate", ((SectionItem) detail.getSerializableExtra("SectionItem")).description);
    }

    /** FoldingActivity rules: expired events show only when none is active; without manageExpiredEvent (scheduler) none expires. */
    @Test
    public void expiredEventsShowApart() throws Exception {
        startHome();
        // subList is copied into a new ArrayList so it can go in as a Serializable extra; index 1
        // alone is the expired event.
        ArrayList<Event> past = new ArrayList<>(NavigationState.current.foldingEvents.subList(1, 2));
        Intent intent = new Intent().putExtra("FoldingItems", past).putExtra("codiceFolding", 1);
        // With only the expired event given and no active one, that event is still listed.
        assertEquals(Arrays.asList("Festa di primavera"), titles(launch(FoldingActivity.class, intent).findViewById(R.id.foldingListView)));
        // putExtra with the same key replaces FoldingItems, so this second launch sees all events;
        // manageExpiredEvent false stops any of them being set apart as expired.
        intent.putExtra("FoldingItems", NavigationState.current.foldingEvents).putExtra("manageExpiredEvent", false);
        assertEquals(Arrays.asList("Regata d'estate", "Regata d'estate", "Festa di primavera"),
                titles(launch(FoldingActivity.class, intent).findViewById(R.id.foldingListView)));
    }

    /** "Eventi" opens PagerTabActivity with a tab per entry of menu 20, folding split into next/past; each tab's fragment shows its content and opens what it opens, also when its view is made again. */
    @Test
    public void eventiOpensTabOfEachType() throws Exception {
        Intent started = tapMenu(startHome(), "Eventi");
        assertEquals(PagerTabActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Eventi", started.getStringExtra("pagerTitle"));
        PagerTabActivity tabs = launch(PagerTabActivity.class, started);
        // Tab indexes used below follow this list: 0 next, 1 past, 2 to 4 lists, 5 site, 6 PDF, 7
        // map, 8 about.
        assertEquals("[Prossimi eventi, Eventi passati, Servizi, Foto, Negozi, Sito, Regolamento, Mappa, Chi siamo]", tabTitles(tabs).toString());
        assertEquals(TabLayout.MODE_SCROLLABLE, ((TabLayout) tabs.findViewById(R.id.sliding_tabs)).getTabMode());
        assertEquals(Arrays.asList("Regata d'estate", "Regata d'estate"), titles(tab(tabs, 0).getView().findViewById(R.id.foldingListView)));
        ListView past = tab(tabs, 1).getView().findViewById(R.id.foldingListView);
        assertEquals(Arrays.asList("Festa di primavera"), titles(past));
        past.getChildAt(0).findViewById(R.id.folding_cell_detail).performClick();
        assertEquals(SectionItemDettaglio.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        // Each row gives the first two texts of list tabs 2, 3 and 4, and the class of the screen
        // that tapping their first row starts.
        String[][] lists = {{"RIMESSAGGIO", "NOLEGGIO", SectionItemDettaglio.class.getName()},
                {"REGATA 2026", "CORSO ESTIVO", "com.etiennelawlor.imagegallery.library.activities.ImageGalleryActivity"},
                {"BAR DEL MOLO", "NAUTICA BLU", WebActivity.class.getName()}};
        for (int i = 0; i < 3; i++) {
            // tab switches the pager before reading the fragment, so each list tab has a view by
            // then.
            View view = tab(tabs, 2 + i).getView();
            assertEquals(Arrays.asList(lists[i][0], lists[i][1]), texts(view));
            ListView list = view.findViewById(R.id.basic_list_view);
            list.performItemClick(list.getChildAt(0), 0, 0);
            assertEquals(lists[i][2], shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("https://www.example.com/", shadowOf((WebView) tab(tabs, 5).getView().findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("Vela Divertite", ((MapFragment) tab(tabs, 7)).place.name);
        View detail = tab(tabs, 8).getView();
        assertEquals(Arrays.asList("Dal 1990 insegniamo vela.", "Chiama"), texts(detail));
        // findText finds the view showing that text; the click must start a dial intent with the
        // tel: URI asserted next.
        findText(detail, "Chiama").performClick();
        assertEquals("tel:+390100000000", shadowOf(tabs).getNextStartedActivity().getDataString());
        // Tabs far away lose their views; made again, lists show their rows once, a PDF page goes through the viewer once.
        for (int i = 0; i < 2; i++) assertEquals(Arrays.asList(lists[i][0], lists[i][1]), texts(tab(tabs, 2 + i).getView()));
        // Pointing the site tab at a .pdf address makes the tab go through the Google viewer URL
        // asserted below.
        String pdf = server.url() + "veladivertite/regolamento.pdf";
        ((WebPageFragment) tab(tabs, 5)).url = pdf;
        // Moving to tab 8 and back drops and remakes tab 5's view, so the new url field is read
        // when the page is loaded again.
        tab(tabs, 8);
        tab(tabs, 5);
        tab(tabs, 8);
        assertEquals("http://docs.google.com/gview?embedded=true&url=" + pdf, shadowOf((WebView) tab(tabs, 5).getView().findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Rules: a folding event is past once started and past 23:59 of its end day; only-past entries become the past tab, future-only ones "next", scheduler never splits. */
    @Test
    public void pagerSplitsByDate() throws Exception {
        startHome();
        while (java.time.LocalTime.now().isAfter(java.time.LocalTime.of(23, 58))) Thread.sleep(1000); // "today" must hold till the end
        // Dates use the same dd-MM-yyyy form as the events' startDate and endDate fields.
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("dd-MM-yyyy");
        // d is one day in milliseconds, so now - d formats as yesterday and now - 2 * d as the day
        // before.
        long now = System.currentTimeMillis(), d = 86400000L;
        // Event 3 ran from two days ago to yesterday, so it is wholly past.
        NavigationState.current.foldingEvents.add(event(3, day.format(now - 2 * d), day.format(now - d), "Ieri"));
        // Event 4 ends today; before 23:59 it is not yet past, so its entry becomes a next-events
        // tab with the title "Oggi" replaced.
        NavigationState.current.foldingEvents.add(event(4, day.format(now - d), day.format(now), "Fino a oggi"));
        ArrayList<PagerEntry> entries = new ArrayList<>();
        for (String[] e : new String[][]{{"scheduler", "1", "Agenda"}, {"folding", "2", "Uscite"}, {"folding", "3", "Vecchi"}, {"folding", "4", "Oggi"}}) {
            PagerEntry entry = new PagerEntry();
            // All entries share order 1; the expected titles follow the order they are added here.
            entry.type = e[0]; entry.id = e[1]; entry.title = e[2]; entry.order = 1;
            entries.add(entry);
        }
        PagerTabActivity tabs = launch(PagerTabActivity.class, new Intent().putExtra("PagerItems", entries));
        // Only the scheduler keeps its own title; folding 2 gives "Prossimi eventi", folding 3
        // "Eventi passati" and folding 4 "Prossimi eventi".
        assertEquals("[Agenda, Prossimi eventi, Eventi passati, Prossimi eventi]", tabTitles(tabs).toString());
        assertEquals(Arrays.asList("Ieri"), titles(tab(tabs, 2).getView().findViewById(R.id.foldingListView)));
        assertEquals(Arrays.asList("Fino a oggi"), titles(tab(tabs, 3).getView().findViewById(R.id.foldingListView)));
    }

    /** The PDF tab downloads the file (address with a query) into the cache dir and shows its page; the browse button opens the URL outside. */
    @Test
    public void pdfTabShowsDownloadedPages() throws Exception {
        PdfFragment pdf = pdfTab("regolamento.pdf?v=2");
        // A one-page document yields one pager page, drawn through the shadowed renderer.
        assertEquals(1, pdf.pdfAdapter.getCount());
        SubsamplingScaleImageView page = pdf.pagerView.getChildAt(0).findViewById(R.id.subsamplingImageView);
        assertTrue(page.hasImage());
        pdf.browseButton.performClick();
        Intent view = shadowOf(pdf.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url() + "veladivertite/regolamento.pdf?v=2", view.getDataString());
        // left, shown again with a download that fails, left again: the first pages are let go once
        pdf.pdfUrl = server.url() + "veladivertite/mancante.pdf";
        PagerTabActivity tabs = (PagerTabActivity) pdf.getActivity();
        // Tab 8 is far enough from tab 6 to drop its view, so this and the next two switches tear
        // down, remake with a failing download, and tear down again; the test passes if none of
        // them throws.
        tab(tabs, 8);
        tab(tabs, 6);
        tab(tabs, 8);
    }

    /** Made again (the phone turned) on the PDF tab, the tabs keep their place and content. */
    @Test
    public void tabsSurviveRecreation() throws Exception {
        // setup runs create, start and resume, so the controller can later recreate the activity
        // as on a configuration change.
        ActivityController<PagerTabActivity> turned = Robolectric.buildActivity(PagerTabActivity.class, tapMenu(startHome(), "Eventi")).setup();
        tab(turned.get(), 6);
        // recreate destroys and builds the activity again; the current item must stay on 6
        // afterwards.
        turned.recreate();
        idle();
        assertEquals(6, ((ViewPager) turned.get().findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(Arrays.asList("REGATA 2026", "CORSO ESTIVO"), texts(tab(turned.get(), 3).getView()));
    }

    /** Leaving the screen while the PDF downloads ends quietly. */
    @Test
    public void pdfDownloadOutlivesItsScreen() throws Exception {
        MainActivity home = startHome();
        ActivityController<PagerTabActivity> left = Robolectric.buildActivity(PagerTabActivity.class, tapMenu(home, "Eventi")).setup();
        ((ViewPager) left.get().findViewById(R.id.viewpager)).setCurrentItem(6, false);
        left.pause().stop().destroy();
        // The sleep lets the download thread finish, and idle then runs whatever it posted to the
        // main looper after the screen is gone.
        Thread.sleep(500);
        idle();
    }

    /** Error path: a missing file (404) reaches onError and no pages are shown. */
    @Test
    public void failedPdfDownloadShowsNoPages() throws Exception {
        PdfFragment pdf = pdfTab("mancante.pdf");
        // On failure the adapter is never made, and the pager view is not added to the layout.
        assertNull(pdf.pdfAdapter);
        assertNull(pdf.pagerView.getParent());
        File file = new File(pdf.getContext().getCacheDir(), "mancante.pdf");
        // The failed download still leaves an empty file of the same name in the cache dir.
        assertTrue(file.exists() && file.length() == 0);
        // a downloader without a listener ends its failed download quietly
        new Downloader(pdf.getContext(), new Handler(Looper.getMainLooper()), null).download(server.url() + "veladivertite/mancante.pdf", file.getPath());
        Thread.sleep(300);
        idle();
    }

    // Builds the events pager with every "pdf" entry pointed at the given file on the test server
    // and returns the PDF fragment at index 6.
    private PdfFragment pdfTab(String file) throws Exception {
        MainActivity home = startHome();
        for (PagerEntry entry : NavigationState.current.pagerTabs) {
            // Entries are changed before the menu tap, so the intent and the tabs built from it
            // read the server address.
            if (entry.type.equals("pdf")) entry.id = server.url() + "veladivertite/" + file;
        }
        PdfFragment pdf = (PdfFragment) tab(launch(PagerTabActivity.class, tapMenu(home, "Eventi")), 6);
        // Polls up to 40 times at 50 ms, about two seconds, for the download to build the adapter;
        // a failed download leaves it null and the loop simply runs out.
        for (int i = 0; i < 40 && pdf.pdfAdapter == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return pdf;
    }

    private static Event event(int code, String start, String end, String title) {
        Event event = new Event();
        event.foldingCode = code; event.startDate = start; event.endDate = end; event.title = title; event.detailEnabled = true;
        return event;
    }

    // Shows the page at position and returns its fragment, or null if no fragment with that tag
    // was added.
    private static Fragment tab(PagerTabActivity tabs, int position) {
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(position, false);
        idle();
        // The tag follows the form androidx FragmentPagerAdapter gives the fragments it adds: the
        // pager's view id and the page position.
        return tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private static List<String> tabTitles(PagerTabActivity tabs) {
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        return titles;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Every adapter item is cast to Event; a list of other items would throw
        // ClassCastException here.
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(((Event) list.getAdapter().getItem(i)).title);
        return titles;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }
}
