/*
 * Checks the loyalty card flow: the Fidelity menu item reads a stored card code from a private
 * SharedPreferences file and opens either the code entry or the points sheet. openFidelity stores
 * a code first when asked, taps the item, and polls the main looper until a screen has been
 * started, since the choice is made after work that does not finish inside the tap. The code entry
 * test watches server.confirmations for the posted code, and the sheet test reads stamp alphas, a
 * drawn medal and the labels.
 */
package it.syberel.centriestetici;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import app.catalog.CustomerFidelityItem;
import app.catalog.IdRes;
import app.catalog.NavigationState;
import app.catalog.ResourceIds;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoyaltyTest extends AppTestBase {

    /**
     * The file name joins the app package, a dot and a string resource, so tests read and write
     * the same file the app uses for card codes.
     */
    private static SharedPreferences cards() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(NavigationState.appPackage + "." + app.getString(ResourceIds.preference_file_fidelity), Context.MODE_PRIVATE);
    }

    /** Stores a code for program 1 (0 = none), taps "Fidelity" at home and waits for the screen it opens. */
    private Intent openFidelity(int storedCode) throws Exception {
        return openFidelity(startHome(), storedCode);
    }

    private Intent openFidelity(MainActivity home, int storedCode) throws Exception {
        // commit writes at once, so the code is stored before the tap reads it; a code of 0 or
        // below stores nothing and leaves any earlier value in place.
        if (storedCode > 0) cards().edit().putInt("fidelity1", storedCode).commit();
        Intent started = tapMenu(home, "Fidelity");
        // Polls up to 100 times at 50 ms, about five seconds, when the tap itself started nothing
        // yet.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            started = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull("fidelity item opened nothing", started);
        return started;
    }

    /** With the stored code of a valid card the fidelity item opens that card's points sheet. */
    @Test
    public void storedCodeOpensPointsSheet() throws Exception {
        Intent started = openFidelity(1234);
        assertEquals(SchedaPuntiActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1234, ((CustomerFidelityItem) started.getSerializableExtra("customerfidelityItem")).fidelityCode);
    }

    /** Branches: no stored code, or a stored card with status "A" (forgotten), open the code entry. */
    @Test
    public void missingOrExpiredCodeOpensCodeEntry() throws Exception {
        MainActivity home = startHome();
        Intent started = openFidelity(home, 0);
        assertEquals(CodiceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("prgFid", 0));
        // The code entry receives the program number and the list of programs, two here.
        assertEquals(2, ((List<?>) started.getSerializableExtra("fidelitys")).size());

        // The same home is reused, so this tap runs after the first one; card 5555 is stored,
        // found forgotten, and removed.
        started = openFidelity(home, 5555);
        assertEquals(CodiceActivity.class.getName(), started.getComponent().getClassName());
        assertFalse("expired card still stored", cards().contains("fidelity1"));
        // Clearing the card also resets the code kept in NavigationState.current for program 1.
        assertEquals(0, NavigationState.current.fidelityCode1);
    }

    /** A wrong code clears and shakes the field; a valid code is posted, stored and opens the card. */
    @Test
    public void typedCodeIsCheckedConfirmedAndStored() throws Exception {
        // The list is cleared first so only the confirmation posted by this test is counted.
        server.confirmations.clear();
        CodiceActivity codice = launch(CodiceActivity.class, openFidelity(0));
        EditText field = codice.findViewById(IdRes.edittext);

        // Setting the text alone starts the check; no button is pressed.
        field.setText("9999");
        assertEquals("", field.getText().toString());
        assertNotNull("field not shaken", codice.findViewById(IdRes.idCodice).getAnimation());
        // A wrong code must start no screen.
        assertNull(shadowOf(codice).getNextStartedActivity());

        field.setText("1234");
        // The confirmation goes to the server off the main thread, so the test polls up to five
        // seconds for it to arrive.
        for (int i = 0; i < 100 && server.confirmations.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // The body carries the customer code, the program number and the typed card code, all as
        // strings.
        assertEquals(List.of(Map.of("codCus", "7", "prgFid", "1", "codFid", "1234")), server.confirmations);
        assertEquals(1234, cards().getInt("fidelity1", 0));
        Intent card = shadowOf(codice).getNextStartedActivity();
        assertEquals(SchedaPuntiActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1234, ((CustomerFidelityItem) card.getSerializableExtra("customerfidelityItem")).fidelityCode);
    }

    /** The points sheet lights stamps by points and level and shows number, expiry, title and text. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pointsSheetShowsCard() throws Exception {
        SchedaPuntiActivity sheet = launch(SchedaPuntiActivity.class, openFidelity(1234));
        int[] stamps = {IdRes.punti1, IdRes.punti2, IdRes.punti3, IdRes.punti4, IdRes.punti5,
                IdRes.punti6, IdRes.punti7, IdRes.punti8, IdRes.punti9, IdRes.punti10};
        StringBuilder alphas = new StringBuilder();
        // Alphas are collected in stamp order, one per stamp, each followed by a space.
        for (int id : stamps) alphas.append(sheet.findViewById(id).getAlpha()).append(' ');
        // card 1234: 7 points, level 3
        assertEquals("1.0 1.0 1.0 0.15 0.15 0.15 0.15 0.0 0.0 0.0 ", alphas.toString());
        // the home menu tinted its own medal white: the stamps keep their colour
        Drawable medal = ((ImageView) sheet.findViewById(IdRes.punti1)).getDrawable();
        // The medal is drawn into a 48 by 48 bitmap in native graphics mode so its centre pixel
        // holds a real colour.
        Bitmap stamp = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        medal.setBounds(0, 0, 48, 48);
        medal.draw(new Canvas(stamp));
        assertNotEquals(Color.WHITE, stamp.getPixel(24, 24));
        // The label joins the card number, two spaces, the localized expiry word and the date.
        assertEquals("N° 0042  " + sheet.getString(ResourceIds.Scadeil) + " 31/12/2099",
                ((TextView) sheet.findViewById(IdRes.labelScadenzaNumero)).getText().toString());
        assertEquals("Tessera Vela", ((TextView) sheet.findViewById(IdRes.labelTitle)).getText().toString());
        assertEquals("Dieci uscite, una in omaggio.", ((TextView) sheet.findViewById(IdRes.labelDesc)).getText().toString());
    }
}
