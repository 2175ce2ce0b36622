/*
 * Tests the section-based screens: the Servizi list and its row routing, SectionItemDettaglio and
 * its action buttons, the card slider of the nested site, and WebActivity. The helpers reach each
 * screen through real menu taps. They then change the SectionItem behind a row (its description or
 * link) and tap or click again, so one fixture covers many routing cases. Each intent is read back
 * as the activity shadow's next started activity, and null means nothing was started.
 */
package it.syberel.centriestetici;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.catalog.IdRes;
import app.catalog.NavigationState;
import app.catalog.SectionHeader;
import app.catalog.SectionItem;
import it.syberel.centriestetici.cardslider.CardSliderActivity;
import it.syberel.centriestetici.cardslider.CardSliderDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends AppTestBase {

    /** "Servizi" lists its group's sections (descending order); a plain one-item row opens its detail; a header row shows its title. */
    @Test
    public void servicesListOpensItemDetail() throws Exception {
        ServiziActivity services = services();
        List<String> rows = new ArrayList<>();
        collectTexts(services.findViewById(R.id.basic_list_view), rows);
        // Rows follow the sections in descending order and show their titles in upper case.
        assertEquals("[RIMESSAGGIO, NOLEGGIO]", rows.toString());
        Intent detail = tapRow(services, 0);
        assertEquals(SectionItemDettaglio.class.getName(), detail.getComponent().getClassName());
        assertEquals("Rimessaggio", ((SectionItem) detail.getSerializableExtra("SectionItem")).title);
        // A header inserted at position 0 shows its title as given, above the upper-cased rows.
        services.displayItems.add(0, new SectionHeader("Servizi"));
        services.adapter.notifyDataSetChanged();
        idle();
        rows.clear();
        collectTexts(services.findViewById(R.id.basic_list_view), rows);
        assertEquals("[Servizi, RIMESSAGGIO, NOLEGGIO]", rows.toString());
    }

    /** ServiziActivity routes a one-item row on its description; a row of several items opens nothing. */
    @Test
    public void serviceRowRoutesByDescription() throws Exception {
        ServiziActivity services = services();
        SectionItem item = services.sections.get(0).subItems.get(0);
        // A trailing space is trimmed before the url is passed as newUrl.
        assertEquals("https://www.example.com/a", route(services, "https://www.example.com/a ").getStringExtra("newUrl"));
        // A url without a scheme still opens WebActivity.
        assertEquals(WebActivity.class.getName(), route(services, "www.example.com").getComponent().getClassName());
        assertEquals("tel:0101", route(services, "tel:// 0101").getDataString());
        // openinstore: maps to a market details url, and openinbrowser: passes its url as VIEW
        // data.
        assertEquals("market://details?id=it.example.app", route(services, "openinstore:it.example.app").getDataString());
        assertEquals("https://www.example.com/b", route(services, "openinbrowser:https://www.example.com/b").getDataString());
        // app:veladivertite:2 starts MainActivity and points NavigationState at dati2.json.
        assertEquals(MainActivity.class.getName(), route(services, "app:veladivertite:2").getComponent().getClassName());
        assertTrue(NavigationState.current.dataUrl.endsWith("veladivertite/dati2.json"));
        // A plain-text description opens the detail with the same item, and its empty imageUrl is
        // filled with servizio2.png.
        item.imageUrl = "";
        assertEquals(item, route(services, "Derive.").getSerializableExtra("SectionItem"));
        assertEquals("servizio2.png", item.imageUrl);
        // Giving the second section a second item makes its row one of several items, and tapping
        // it starts nothing.
        services.sections.get(1).subItems.add(new SectionItem());
        assertNull(tapRow(services, 1));
    }

    /** The detail shows its item with the top action button, runs it, and its image opens the gallery. */
    @Test
    public void detailShowsItemAndOpensGallery() throws Exception {
        SectionItemDettaglio detail = launch(SectionItemDettaglio.class, tapRow(services(), 1));
        // Row 1 is the Noleggio item: the top action button shows "Prenota", the bottom one is
        // hidden, and a click opens its url.
        assertEquals("Noleggio barche", text(detail, R.id.labelTitle));
        assertEquals("Derive e cabinati a ore.", text(detail, R.id.labelDesc));
        assertEquals("Prenota", text(detail, R.id.actiombtntop));
        assertEquals(View.GONE, detail.findViewById(R.id.actiombtn).getVisibility());
        detail.findViewById(R.id.actiombtntop).performClick();
        assertEquals("https://www.example.com/noleggio", shadowOf(detail).getNextStartedActivity().getStringExtra("newUrl"));
        // The image opens the gallery with that item's single picture, and the full-screen gallery
        // shows picture 0.
        detail.findViewById(R.id.imageDett).performClick();
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        assertEquals(Arrays.asList("servizio1.png"), gallery.getStringArrayListExtra("KEY_IMAGES"));
        assertFullScreenPicture(launch(FullScreenImageGalleryActivity.class, gallery), 0);
    }

    /** SectionItemDettaglio: bottom button without hasAction, none without link; routing on link; tablet alert. */
    @Test
    public void detailActionRoutesByLink() throws Exception {
        ServiziActivity services = services();
        SectionItem item = services.sections.get(0).subItems.get(0);
        Intent intent = tapRow(services, 0);
        SectionItemDettaglio detail = launch(SectionItemDettaglio.class, intent);
        // Item 0 has no link, so the bottom button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.actiombtn).getVisibility());
        // Once a link and an actionLabel are set, the top button is hidden and the bottom one
        // shows the label.
        item.link = "tel:// 0101";
        item.actionLabel = "Chiama";
        detail = launch(SectionItemDettaglio.class, intent);
        assertEquals(View.GONE, detail.findViewById(R.id.actiombtntop).getVisibility());
        assertEquals("Chiama", text(detail, R.id.actiombtn));
        assertEquals("tel:0101", action(detail, item.link).getDataString());
        Intent mail = action(detail, "mail://info@example.com").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("market://details?id=it.example.app", action(detail, "openinstore:it.example.app").getDataString());
        assertEquals("https://www.example.com/b", action(detail, "openinbrowser:https://www.example.com/b").getDataString());
        // A url without a scheme reaches WebActivity unchanged, and an ftp link starts nothing.
        assertEquals("www.example.com", action(detail, "www.example.com").getStringExtra("newUrl"));
        assertNull(action(detail, "ftp://example.com"));
        // On a tablet the tel link starts nothing and instead shows a dialog containing only the
        // number.
        RuntimeEnvironment.setQualifiers("+sw600dp");
        assertNull(action(detail, "tel:// 0101"));
        assertEquals("0101", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** "Schede" shows a card per section; tapping another card scrolls to it, the active one opens its item. */
    @Test
    public void cardSliderFollowsActiveCard() throws Exception {
        // "Schede" on the nested site starts CardSliderActivity with codMen 1.
        MainActivity site = openNestedSite(startHome());
        Intent started = tapMenu(site, "Schede");
        assertEquals(CardSliderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("codMen", 0));
        CardSliderActivity slider = launch(CardSliderActivity.class, started);
        assertEquals("Schede", text(slider, IdRes.tv_country_1));
        assertEquals("Cabinato", title(slider));
        // Tapping the card at position 1 while it is not active only scrolls to it, so no activity
        // starts and the title becomes Deriva.
        slider.layoutManager.findViewByPosition(1).performClick();
        idle();
        assertNull(shadowOf(slider).getNextStartedActivity());
        assertEquals("Deriva", title(slider));
        // The same card is now the active one, so tapping it opens CardSliderDetailsActivity.
        slider.layoutManager.findViewByPosition(1).performClick();
        Intent card = shadowOf(slider).getNextStartedActivity();
        assertEquals(CardSliderDetailsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("Deriva", text(launch(CardSliderDetailsActivity.class, card), IdRes.labelTitle));
        // Scrolling back to position 0 updates the title to Cabinato again.
        slider.recyclerView.smoothScrollToPosition(0);
        idle();
        assertEquals("Cabinato", title(slider));
    }

    /** "Sito" opens its page; the browser button only when browsable; Back walks the history first. */
    @Test
    public void webPageOpensAndWalksBack() throws Exception {
        MainActivity home = startHome();
        tapMenu(home, "Altro");
        Intent started = tapMenu(home, "Sito");
        WebActivity web = launch(WebActivity.class, started);
        WebView view = web.findViewById(IdRes.webview);
        assertEquals("https://www.example.com/", shadowOf(view).getLastLoadedUrl());
        // When browsable is not set, the browser button is GONE.
        assertEquals(View.GONE, web.findViewById(IdRes.browsable_button).getVisibility());
        // With two history entries, Back goes to the previous page instead of leaving the screen.
        shadowOf(view).pushEntryToHistory(view.getUrl());
        shadowOf(view).pushEntryToHistory("https://www.example.com/b");
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("https://www.example.com/", view.getUrl());
        // With browsable true, the button sends the current url as VIEW data.
        web = launch(WebActivity.class, started.putExtra("browsable", true));
        web.findViewById(IdRes.browsable_button).performClick();
        assertEquals("https://www.example.com/", shadowOf(web).getNextStartedActivity().getDataString());
    }

    /** WebActivity: acuity and shedul pages go in an iframe of the escaped URL, PDFs through the Google viewer. */
    @Test
    public void webPageSpecialCases() {
        // An acuity url is wrapped in an iframe with & escaped as &amp;, and a shedul url is
        // wrapped in an iframe at 100% size.
        assertTrue(web("https://acuity.example/?a=1&b=2").getLastLoadData().data.startsWith("<iframe src=\"https://acuity.example/?a=1&amp;b=2\""));
        assertTrue(web("https://shedul.example/").getLastLoadData().data.startsWith("<iframe src=\"https://shedul.example/\" width=\"100%\" height=\"100%\""));
        // A PDF is loaded through the docs.google.com gview viewer with embedded=true.
        String pdf = server.url() + "veladivertite/regolamento.pdf";
        assertEquals("http://docs.google.com/gview?embedded=true&url=" + pdf, web(pdf).getLastLoadedUrl());
    }

    /**
     * Also asserts that "Servizi" starts ServiziActivity with codMen 10.
     */
    private ServiziActivity services() throws Exception {
        Intent started = tapMenu(startHome(), "Servizi");
        assertEquals(ServiziActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(10, started.getIntExtra("codMen", 0));
        return launch(ServiziActivity.class, started);
    }

    private static Intent tapRow(ServiziActivity services, int position) {
        ListView list = services.findViewById(R.id.basic_list_view);
        // The position is passed again as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(services).getNextStartedActivity();
    }

    private static Intent route(ServiziActivity services, String description) {
        // Changes the first item of the first section, the one row 0 shows.
        services.sections.get(0).subItems.get(0).description = description;
        return tapRow(services, 0);
    }

    /**
     * Changes the SectionItem held in the detail's own intent, so the next click uses the new link
     * without a relaunch.
     */
    private static Intent action(SectionItemDettaglio detail, String link) {
        ((SectionItem) detail.getIntent().getSerializableExtra("SectionItem")).link = link;
        detail.findViewById(R.id.actiombtn).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    private static org.robolectric.shadows.ShadowWebView web(String url) {
        WebActivity web = launch(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("newUrl", url));
        return shadowOf((WebView) web.findViewById(IdRes.webview));
    }

    private static String title(CardSliderActivity slider) {
        // The current title is the view that placeSwitcher is showing.
        return ((TextView) slider.placeSwitcher.getCurrentView()).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
