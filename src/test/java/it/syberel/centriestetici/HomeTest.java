/*
 * Starts the home screen, opens its menu button and checks the listed entries and their count in
 * NavigationState.current, also saving a drawing of the whole window as a PNG. Native graphics
 * mode makes Robolectric draw real pixels, so the saved picture has content.
 */
package it.syberel.centriestetici;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.catalog.IdRes;
import app.catalog.NavigationState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTestBase {

    /** Starts the app as the device does: the menu shows the site's entries; saves a picture. */
    @Test
    public void startShowsMenu() throws Exception {
        MainActivity activity = startHome();
        // The menu entries only exist after this button is clicked and the main looper has run the
        // pending work.
        activity.findViewById(IdRes.bmb).performClick();
        idle();
        List<String> entries = new ArrayList<>();
        collectTexts(activity.findViewById(android.R.id.content), entries);
        System.out.println("Home screen menu: " + entries);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the write fails if no target folder
        // exists there.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A null support action bar means the home screen shows no title bar.
        assertNull("title bar shown", activity.getSupportActionBar());
        assertEquals(9, NavigationState.current.shownMenuItems.size());
        assertEquals("[Servizi, Eventi, Calendario, Foto, Video, Orari, Negozi, Fidelity, Altro]", entries.toString());
    }
}
