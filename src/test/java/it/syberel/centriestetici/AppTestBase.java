package it.syberel.centriestetici;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.catalog.IdRes;
import app.catalog.NavigationState;
import contentserver.ContentServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the content-server stand-in: the server starts before the application is
 * created, so the app's addresses point at it; each test starts from an empty screen stack.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test of the class; stopServer shuts it after the last test.
        server = ContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpPicasso() {
        // Picasso takes its context from this provider, so it is set up before each test for
        // Picasso.get() to work.
        Robolectric.setupContentProvider(PicassoProvider.class, "it.syberel.veladivertite.com.squareup.picasso");
    }

    @After
    public void clearScreens() {
        // NavigationState is static, so screens pushed by one test would otherwise remain for the
        // next.
        NavigationState.stack.clear();
    }

    /** Starts the launcher screen and waits until the site's data has arrived. */
    protected MainActivity startHome() throws InterruptedException {
        // setup() runs create, start, resume and makes the screen visible.
        return showSite(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * From the home screen, opens "Altro" and taps its app: item "Regata", then starts the nested
     * site's screen before letting the clock run (the menu's hiding ends after the new screen comes
     * up, as on a device) and waits for its data.
     */
    protected MainActivity openNestedSite(MainActivity home) throws InterruptedException {
        tapMenu(home, "Altro");
        home.findViewById(IdRes.bmb).performClick();
        tapText(home, "Regata");
        // Building from the recorded intent gives the nested screen that intent's extras.
        return showSite(Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup());
    }

    private static MainActivity showSite(ActivityController<MainActivity> controller) throws InterruptedException {
        // This polls up to 100 × 50 ms, 5 s of real time, letting other threads deliver the data.
        // The looper is idled each round to run their callbacks.
        for (int i = 0; i < 100 && NavigationState.current.shownMenuItems.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // A further 3 s of looper clock lets delayed posts, such as menu animations, finish.
        idle();
        return controller.get();
    }

    /** Lets the main looper's clock run, as the device's would. */
    protected static void idle() {
        // Advances the looper's clock 3 s and runs every task due in that time; no real time
        // passes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Whether the image view gets its picture, given the time for Picasso to fetch and deliver it. */
    protected static boolean loaded(ImageView image) throws InterruptedException {
        // Up to 100 rounds, each of 50 ms of real sleep plus 3 s of looper clock.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(); // Picasso delivers its batch after 200 ms of the looper clock
        }
        return image.getDrawable() != null;
    }

    /** The full-screen gallery shows the given page, black around its picture, and the picture loads. */
    protected static void assertFullScreenPicture(FullScreenImageGalleryActivity full, int page) throws InterruptedException {
        ViewPager pager = (ViewPager) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page, pager.getCurrentItem());
        ViewGroup shown = (ViewGroup) pager.getChildAt(0); // the current page is made first
        // The cast fails if the page background is not a ColorDrawable.
        assertEquals(ContextCompat.getColor(full, R.color.coloreNero), ((ColorDrawable) shown.getBackground()).getColor());
        assertTrue("picture not loaded", loaded((ImageView) shown.getChildAt(0)));
    }

    /** Starts the activity that the given intent names, as the device would. */
    protected static <T extends android.app.Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Booms the home menu and taps the button with the given name, as a person would; returns the
     * screen that the tap started, or null.
     */
    protected static Intent tapMenu(MainActivity home, String name) {
        home.findViewById(IdRes.bmb).performClick();
        // Fails with the button's name rather than a NullPointerException in tapText.
        if (findText(home.findViewById(android.R.id.content), name) == null) throw new AssertionError("no menu button " + name);
        tapText(home, name);
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps the clickable view that shows the given text on the screen. */
    protected static void tapText(android.app.Activity screen, String text) {
        // The text often sits in a child of the clickable view, so the loop climbs to the nearest
        // clickable ancestor. It fails if there is none.
        View view = findText(screen.findViewById(android.R.id.content), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /** The view showing the given text, or null. */
    protected static View findText(View view, String text) {
        // The match is exact and on the whole text. The search is depth-first, so the first match
        // in child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the screen's basic list, row by row. */
    protected static String titles(android.app.Activity screen) {
        List<String> texts = new ArrayList<>();
        // Only rows currently laid out as children are collected, not the whole adapter.
        collectTexts(screen.findViewById(IdRes.basic_list_view), texts);
        return texts.toString();
    }

    /** Taps the given row of the screen's basic list; returns the screen that the tap started, or null. */
    protected static Intent tap(android.app.Activity screen, int row) {
        ((ListView) screen.findViewById(IdRes.basic_list_view)).performItemClick(null, row, row);
        return shadowOf(screen).getNextStartedActivity();
    }

    protected static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            // Empty TextViews are left out. A Button is a TextView, so its label is collected too.
            if (((TextView) view).length() > 0) texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
