/*
 * Covers the media and place screens reached from the home menu: the picture groups and their
 * gallery, the video galleries and the player, the map and the info screen. Lists are read through
 * the inherited titles and tap helpers, and the extras of the started intents are compared as
 * strings. Later steps change NavigationState.current or the intent's extras and launch the same
 * screen again to see each branch.
 */
package it.syberel.centriestetici;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;
import com.etiennelawlor.imagegallery.library.activities.ImageGalleryActivity;

import org.junit.Test;

import app.catalog.Course;
import app.catalog.IdRes;
import app.catalog.NavigationState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MediaTest extends AppTestBase {

    /** Foto lists the menu's image groups ascending (category "1"); a group opens its gallery, whose pages show their pictures. */
    @Test
    public void imagesItemOpensGroupsAndGallery() throws Exception {
        Intent started = tapMenu(startHome(), "Foto");
        assertEquals(ImmaginiActivity.class.getName(), started.getComponent().getClassName());
        ImmaginiActivity images = launch(ImmaginiActivity.class, started);
        // With ordAsc set, groups run by gallery code ascending.
        assertEquals("[REGATA 2026, CORSO ESTIVO]", titles(images));
        Intent gallery = tap(images, 0);
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        String site = server.url() + "veladivertite/";
        // The three extras are joined into one string so a single assert checks the picture URLs,
        // their titles and the gallery title together.
        assertEquals("[" + site + "foto1.png, " + site + "foto2.png][Partenza, Arrivo]Regata 2026", "" + gallery.getStringArrayListExtra("KEY_IMAGES")
                + gallery.getStringArrayListExtra("KEY_TITLES") + gallery.getStringExtra("KEY_TITLE"));
        for (int page = 0; page < 2; page++) {
            // new Intent(gallery) copies the gallery's extras, so each launch differs only in
            // KEY_POSITION, 0 and then 1.
            assertFullScreenPicture(launch(FullScreenImageGalleryActivity.class, new Intent(gallery).putExtra("KEY_POSITION", page)), page);
        }
    }

    /** Video lists galleries; a gallery of several videos reopens the screen, one video plays; the player cues its id. */
    @Test
    public void videoItemOpensGalleriesAndPlays() throws Exception {
        Intent started = tapMenu(startHome(), "Video");
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        VideoActivity videos = launch(VideoActivity.class, started);
        assertEquals("[LEZIONI, REGATE]", titles(videos));
        // Row 1 holds a single video, so its tap starts the player with that video's id at once.
        assertEquals("cdefghijklm", tap(videos, 1).getStringExtra("videoId"));
        // Row 0 holds several videos, so its tap opens VideoActivity again for that gallery.
        Intent gallery = tap(videos, 0);
        assertEquals(VideoActivity.class.getName(), gallery.getComponent().getClassName());
        VideoActivity lessons = launch(VideoActivity.class, gallery);
        assertEquals("[IL NODO, LA VIRATA]", titles(lessons));
        YoutubeActivity player = launch(YoutubeActivity.class, tap(lessons, 1));
        assertNotNull(findText(player.findViewById(IdRes.youtube_player_view), "bcdefghijkl"));
    }

    /** Ordering: without ordAsc both lists run by gallery code descending; a tap opens the row's own group. */
    @Test
    public void listsFollowDescendingOrder() throws Exception {
        startHome();
        // The same intent is reused below; each putExtra with an existing key replaces its value,
        // while ordAsc stays false throughout.
        Intent intent = new Intent().putExtra("codMen", 40).putExtra("ordAsc", false);
        ImmaginiActivity images = launch(ImmaginiActivity.class, intent);
        assertEquals("[CORSO ESTIVO, REGATA 2026]", titles(images));
        // In descending order row 0 is the course group, so its gallery title is that group's own.
        assertEquals("Corso estivo", tap(images, 0).getStringExtra("KEY_TITLE"));
        assertEquals("[REGATE, LEZIONI]", titles(launch(VideoActivity.class, intent.putExtra("codMen", 50))));
        // Adding codGal lists the videos of gallery 1 instead of the galleries themselves.
        VideoActivity lessons = launch(VideoActivity.class, intent.putExtra("codGal", 1));
        assertEquals("[LA VIRATA, IL NODO]", titles(lessons));
        // In reversed order row 1 is the first lesson, so its video id is the one asserted.
        assertEquals("abcdefghijk", tap(lessons, 1).getStringExtra("videoId"));
    }

    /** Altro > Mappa, Info open the place; Info's links open WebActivity, credits/privacy only with creditsMode 1. */
    @Test
    public void mapAndInfoOpenThePlace() throws Exception {
        MainActivity home = startHome();
        // Altro opens a second menu level; its intent is not needed, but Mappa and Info can only
        // be tapped after it.
        tapMenu(home, "Altro");
        MappaActivity map = launch(MappaActivity.class, tapMenu(home, "Mappa"));
        // The four fields are joined with spaces so one assert checks all the place data the map
        // got.
        assertEquals("Vela Divertite Molo 3, Porto 44.4056 8.9463", map.item.name + " " + map.item.key + " " + map.item.notes + " " + map.item.details);
        assertNotNull(map.getSupportFragmentManager().findFragmentById(IdRes.map));
        Intent started = tapMenu(home, "Info");
        InfoActivity info = launch(InfoActivity.class, started);
        assertEquals("Vela Divertite", ((TextView) info.findViewById(IdRes.labelTitle)).getText().toString());
        assertEquals("Scuola di vela e noleggio barche.", ((TextView) info.findViewById(IdRes.labelDesc)).getText().toString());
        String urls = "";
        for (int id : LINKS) urls += link(info, id) + " ";
        assertEquals("https://vendor.example https://vendor.example/credits-app https://www.example.com/privacy ", urls);
        NavigationState.current.privacyPolicyUrl = "";
        NavigationState.current.languageCode = "it";
        // An empty privacy address falls back to a vendor page named after the language code, here
        // "it".
        assertEquals("https://vendor.example/appprivacypolicy/it.html", link(launch(InfoActivity.class, started), IdRes.privacypolicy));
        // With creditsMode 0 only the first link stays visible, so the credits and privacy links
        // are checked as GONE.
        NavigationState.current.creditsMode = 0;
        info = launch(InfoActivity.class, started);
        String shown = "";
        for (int id : LINKS) shown += info.findViewById(id).getVisibility() + " ";
        assertEquals(View.VISIBLE + " " + View.GONE + " " + View.GONE + " ", shown);
        Course place = (Course) started.getSerializableExtra("InfoItem");
        // The extra is replaced with the changed item, so the new launch sees empty notes.
        place.notes = "";
        info = launch(InfoActivity.class, started.putExtra("InfoItem", place));
        assertEquals(View.GONE, info.getSupportFragmentManager().findFragmentById(IdRes.map).getView().getVisibility()); // no position, no map
    }

    /**
     * Link views of the info screen, in the order their URLs and visibilities are joined above.
     */
    private static final int[] LINKS = {IdRes.powered, IdRes.credits, IdRes.privacypolicy};

    /**
     * Clicks the view and returns the URL handed to the WebActivity it started; if the click
     * starts nothing, getNextStartedActivity returns null and the next line throws.
     */
    private static String link(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("newUrl");
    }
}
