/*
 * Tests the home screen under Robolectric: its start-up (open counter, theme, popups, offline
 * alert, logo), the two menu styles chosen by sortOrder, how menu taps are routed to screens or
 * outside intents, nested sites on NavigationState.stack, and the JSON parsers. Each test starts
 * from startHome and reads the shared NavigationState.current to see what the screen applied.
 * Popups and menu items are changed in place, and setupMenu or a new start then reads them again.
 * The helpers open, describe and names turn a started Intent or the boomed menu into short
 * strings, so one assertEquals can check the screen, the action and the extras together.
 */
package it.syberel.centriestetici;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;

import com.nightonke.boommenu.ButtonEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import app.catalog.AppConfig;
import app.catalog.IdRes;
import app.catalog.NavigationState;
import app.catalog.Place;
import app.catalog.Resource;
import app.catalog.ResourceIds;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MenuRoutesTest extends AppTestBase {

    /**
     * Button texts expected for the "Altro" submenu, in display order; both the submenu test and
     * the nested-site Back test compare against it, so adding or reordering a child item changes
     * both.
     */
    private static final String ALTRO = "[Info, Mappa, Questionario, Argomenti, Istruttori, Corsi, Sito, Telefono, Regata]";

    /** The start counts the opening, applies the theme from cliente, offers the last popup once (alert, else url). */
    @Test
    public void startLoadsSiteThemeAndPopup() throws Exception {
        // The message popup gets order 2 and the url-only popup order 1; the assertions below
        // expect the message to be shown first, and the url popup to open only after the message
        // popup is removed.
        Place alert = place(2, "Regata domenica", null);
        NavigationState.current.popups.addAll(Arrays.asList(alert, place(1, null, "https://www.example.com/promo")));
        startHome();
        Context app = RuntimeEnvironment.getApplication();
        // The counter lives in the preferences file named by the openedTimes string resource,
        // under the key "openedTimes"; one start gives 1.
        assertEquals(1, app.getSharedPreferences(app.getString(ResourceIds.openedTimes), 0).getInt("openedTimes", 0));
        // Title and colour are joined so that a single assertion checks both; the expected colour
        // is the int that Color.parseColor gives for #1565C0.
        assertEquals("Vela Divertite " + Color.parseColor("#1565C0"), NavigationState.current.title + " " + NavigationState.current.backgroundColor);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Regata domenica", shadowOf(shown).getMessage().toString());
        // A second start must not offer the popup again: it starts no activity, and the latest
        // dialog is still the very same object as before.
        assertNull(shadowOf(startHome()).getNextStartedActivity());
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
        // With the alert removed only the url popup is left, and the next start opens WebActivity
        // with that url as newUrl.
        NavigationState.current.popups.remove(alert);
        assertEquals("WebActivity https://www.example.com/promo", describe(shadowOf(startHome()).getNextStartedActivity(), "newUrl"));
    }

    /** Offline: the NoInternetConnection alert; the logo shows and LogoTask hides it after 2 s. */
    @Test
    public void offlineStartAlertsAndHidesLogo() {
        // Clearing the active network makes the device look offline before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(home.getString(ResourceIds.NoInternetConnection), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        View logo = home.findViewById(IdRes.logoSybeRel);
        // 1900 ms is just under the 2 s delay, so the logo must still be visible; the idle that
        // follows runs past the delay, after which the logo must be GONE.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.VISIBLE, logo.getVisibility());
        idle();
        assertEquals(View.GONE, logo.getVisibility());
    }

    /** sortOrder 1 gives Ham rows (at most six); 2 the circle menu, which offers the popup when open; button i opens item i. */
    @Test
    public void menuStyleFollowsFirstSortOrder() throws Exception {
        MainActivity home = startHome();
        // Every shown item gets sortOrder 1, so the first item selects the Ham style.
        for (Resource item : NavigationState.current.shownMenuItems) item.sortOrder = 1;
        home.setupMenu();
        assertEquals(ButtonEnum.Ham, NavigationState.current.menuButton.getButtonEnum());
        // Each of the six labels appears twice among the collected texts; six distinct labels
        // matches the limit of at most six Ham rows.
        assertEquals("[Servizi, Servizi, Eventi, Eventi, Calendario, Calendario, Foto, Foto, Video, Video, Orari, Orari]", names(home).toString());
        // This time all of menuItems, not only the shown ones, get sortOrder 2, which switches the
        // next setupMenu to the circle menu.
        for (Resource item : NavigationState.current.menuItems) item.sortOrder = 2;
        NavigationState.current.popups.add(place(1, "Benvenuti", null));
        home.setupMenu();
        // Idling lets the circle menu open and offer the popup that was just added.
        idle();
        CircleMenuView circle = home.findViewById(IdRes.circle_menu);
        assertEquals(9, circle.buttons.size());
        assertEquals("Benvenuti", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Button index 3 must open ImmaginiActivity with codMen 40, which checks that button i
        // opens item i.
        circle.buttons.get(3).performClick();
        idle();
        assertEquals("ImmaginiActivity 40", describe(shadowOf(home).getNextStartedActivity(), "codMen"));
        circle.buttons.get(8).performClick(); // "Altro", whose children make a circle menu too
        // After "Altro" the same CircleMenuView stays visible and is refilled with nine buttons,
        // the first labelled Info, which matches the nine entries of ALTRO.
        idle();
        assertEquals(View.VISIBLE + " 9 Info", circle.getVisibility() + " " + circle.buttons.size() + " " + circle.buttons.get(0).getContentDescription());
    }

    /** Boom taps route labels to their screens with their extras; "Altro" becomes a submenu; Back restores the parent menu. */
    @Test
    public void menuTapsRouteAndSubmenuGoesBack() throws Exception {
        MainActivity home = startHome();
        List<String> top = names(home);
        // tapMenu returns the started intent; for example Video carries codMen 50 and ordAsc true.
        assertEquals("VideoActivity 50 true", describe(tapMenu(home, "Video"), "codMen", "ordAsc"));
        assertEquals("MiniappListActivity 1", describe(tapMenu(home, "Negozi"), "codice"));
        // "Altro" starts nothing (null) and instead replaces the boomed menu with its children.
        assertNull(tapMenu(home, "Altro"));
        assertEquals(ALTRO, names(home).toString());
        assertEquals("QuestionarioActivity 1 false", describe(tapMenu(home, "Questionario"), "cod", "argomenti"));
        assertEquals("WebActivity https://www.example.com/ false", describe(tapMenu(home, "Sito"), "newUrl", "browsable"));
        // Back from the submenu brings back the top menu; the lists are compared as sorted sets,
        // so order and duplicate labels are ignored.
        home.onBackPressed();
        assertEquals(new TreeSet<>(top), new TreeSet<>(names(home)));
    }

    /** An app: item pushes the nested site (dati2.json); Back pops it and shows the parent's submenu. */
    @Test
    public void appItemPushesNestedSiteAndBackPops() throws Exception {
        // The site reached through an app: item loads its data from dati2.json on the test server.
        MainActivity site = openNestedSite(startHome());
        assertEquals(server.url() + "veladivertite/dati2.json", NavigationState.current.dataUrl);
        assertEquals("[Schede, Consiglia, Scrivici]", names(site).toString());
        site.onBackPressed();
        // After Back the stack holds a single site again, and the menu shown is the parent's Altro
        // submenu, not the top menu.
        assertEquals(1, NavigationState.stack.size());
        assertEquals(ALTRO, names(site).toString());
    }

    /** "Argomenti" without notifications: dialog with tinted buttons; Cancel closes it and booms the menu again. */
    @Test
    public void topicsWithoutNotificationsShowSettingsDialog() throws Exception {
        MainActivity home = startHome();
        tapMenu(home, "Altro");
        // Notifications are turned off only after Altro is open, so tapping Argomenti shows the
        // settings dialog instead of starting a screen.
        shadowOf(home.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertNull(tapMenu(home, "Argomenti"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(NavigationState.current.accentColor, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getCurrentTextColor());
        assertEquals(NavigationState.current.accentColor, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        // While the dialog is up the menu is not boomed; pressing the positive button must close
        // the dialog and boom the menu again (in the topics test the negative button is the one
        // that opens settings).
        assertFalse(NavigationState.current.menuButton.isBoomed());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(NavigationState.current.menuButton.isBoomed());
    }

    /** Routing rules: outside intents, WebActivity fallbacks, the tablet alert; unroutable items start nothing. */
    @Test
    public void outsideRoutesStartTheirIntents() throws Exception {
        MainActivity home = startHome();
        // A facebook item whose category is "vela" opens a VIEW intent on that page.
        assertEquals("android.intent.action.VIEW https://www.facebook.com/vela", describe(open(home, "facebook", "vela")));
        Intent instagram = open(home, "website", "https://instagram.com/vela");
        // A website item with an Instagram url is rewritten to the http _u/ profile form and
        // pinned to the Instagram app package.
        assertEquals("android.intent.action.VIEW http://instagram.com/_u/vela com.instagram.android", describe(instagram) + " " + instagram.getPackage());
        // An email item starts a chooser; the address sits in the wrapped intent's EXTRA_EMAIL.
        assertEquals("info@example.com", open(home, "email", "info@example.com").<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(describe(open(home, "applink", " https://www.example.com/app "), Intent.EXTRA_TEXT).endsWith("\n\nhttps://www.example.com/app\n\n"));
        assertEquals("android.intent.action.DIAL tel:+39010", describe(open(home, "phone", "+39010")));
        // An unknown label and the info, pager and altro labels start nothing for a bare item, and
        // no launchIntent is left in the state.
        for (String label : new String[]{"sconosciuto", "info", "pager", "altro"}) assertNull(label, open(home, label, "7"));
        assertNull(NavigationState.current.launchIntent);
        // With checkActivities(true), an intent that no declared activity resolves makes
        // startActivity fail, so each social label must fall back to WebActivity with a web url.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String fallbacks = "";
        // The results are joined without separators, which is why the expected string runs them
        // together.
        for (String label : new String[]{"facebook", "instagram", "pinterest", "twitter", "youtube"}) fallbacks += describe(open(home, label, "vela"), "newUrl");
        assertEquals("WebActivity https://www.facebook.com/velaWebActivity http://instagram.com/velaWebActivity http://pinterest.com/vela"
                + "WebActivity http://twitter.com/velaWebActivity https://www.youtube.com/vela", fallbacks);
        // The +sw600dp qualifier makes the device a tablet; the phone label then starts no dial
        // intent and shows an alert whose message is the number.
        RuntimeEnvironment.setQualifiers("+sw600dp");
        assertNull(open(home, "phone", "+39010"));
        assertEquals("+39010", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Parser error paths: a missing key keeps the default, an empty list adds nothing, a missing section stops parsing. */
    @Test
    public void parsersKeepDefaultsAndStopAtMissingSection() throws Exception {
        MainActivity home = startHome();
        // A screen for veladivertite is pushed before the JSON is handed to onDataLoaded, and the
        // assertions then read that screen from NavigationState.current.
        NavigationState.pushScreenAt("veladivertite", 3);
        // cliente has only a title, so backgroundColor keeps 0. Item 5 (linkedId -1) is the only
        // shown item and item 6 goes to submenuItems. The webpage and info lists are empty, and
        // gallery has an entry yet stays empty, because parsing stops at a section that is
        // missing. Result: "Prova 0 1 Solo null 0 Figlio".
        home.onDataLoaded("{\"dati\":{\"cliente\":[{\"title\":\"Prova\"}],\"webpage\":[],\"menu\":[{\"id\":5,\"linkedId\":-1,\"name\":\"Solo\"},"
                + "{\"id\":6,\"name\":\"Figlio\"}],\"info\":[],\"gallery\":[{\"title\":\"Foto\"}]}}");
        AppConfig site = NavigationState.current;
        Resource item = site.shownMenuItems.get(0);
        assertEquals("Prova 0 1 Solo null 0 Figlio", site.title + " " + site.backgroundColor + " " + site.shownMenuItems.size() + " " + item.name + " " + item.label + " " + item.sortOrder + " " + site.submenuItems.get(0).name);
        assertTrue(site.infoItems.isEmpty() && site.galleryItems.isEmpty());
    }

    /**
     * Builds a popup with the given order and either a message (shown as an alert) or a url.
     */
    private static Place place(int order, String message, String url) {
        Place place = new Place();
        place.order = order;
        place.message = message;
        place.url = url;
        return place;
    }

    /** Opens an item built in-process through the screen's own openMenuItem. */
    private static Intent open(MainActivity home, String label, String category) {
        Resource item = new Resource();
        item.id = 999;
        item.label = label;
        item.category = category;
        // The started intent is whatever the shadow recorded next, or null when the item started
        // nothing.
        home.openMenuItem(0, item);
        return shadowOf(home).getNextStartedActivity();
    }

    /** The started screen, or action and data (of a chooser's intent), then the given extras. */
    private static String describe(Intent intent, String... keys) {
        // A chooser carries the real intent in EXTRA_INTENT, so it is unwrapped first.
        if (intent.hasExtra(Intent.EXTRA_INTENT)) intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // An explicit intent is described by its simple class name, since the regex strips
        // everything up to the last dot, for example it.syberel.centriestetici.WebActivity becomes
        // WebActivity; an implicit intent is described by its action and data.
        String text = intent.getComponent() != null ? intent.getComponent().getClassName().replaceAll(".*\\.", "") : intent.getAction() + " " + intent.getData();
        // Each requested extra is appended after a space using its string form, so an extra that
        // is absent prints as "null".
        for (String key : keys) text += " " + intent.getExtras().get(key);
        return text;
    }

    /** Booms the screen's menu and lists the texts of its buttons. */
    private static List<String> names(MainActivity home) {
        // Clicking bmb booms the menu, so its buttons are part of the content view before their
        // texts are collected.
        home.findViewById(IdRes.bmb).performClick();
        List<String> texts = new ArrayList<>();
        collectTexts(home.findViewById(android.R.id.content), texts);
        return texts;
    }
}
