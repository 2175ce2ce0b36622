/*
 * Tests QuestionarioActivity in both of its uses, the questionnaire (code 1) and the topic list
 * behind Argomenti (code 2), plus the mini-app list and detail screens. Answers persist as a
 * string set in the preferences file appPackage + ".questionario" + code, under the key
 * "questionario" + code; saved reads that set back in sorted order. The helpers press a text and
 * then idle, read a row's checked state, open the result dialog, and use boom to describe the
 * intent a mini-app field starts.
 */
package it.syberel.centriestetici;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import app.catalog.Course;
import app.catalog.IdRes;
import app.catalog.MiniappItem;
import app.catalog.NavigationState;
import app.catalog.QuestionItem;
import app.catalog.SectionHeader;
import app.catalog.SectionItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class QuestionnaireMiniappTest extends AppTestBase {

    /** Save/restore, result rule: answers saved as NNS/NNN and restored; "2" alone gives the end title, with "3" texts 3 then 2. */
    @Test
    public void questionnaireSavesRestoresAndShowsResult() throws Exception {
        MainActivity home = startHome();
        tapMenu(home, "Altro");
        Intent started = tapMenu(home, "Questionario");
        QuestionarioActivity quiz = launch(QuestionarioActivity.class, started);
        press(quiz, "Esco qualche volta");
        // With only the answer at index 2 checked, the dialog message asks the user to choose at
        // least one answer.
        assertEquals("Il tuo risultato: Scegli almeno una risposta", result(quiz));
        press(quiz, "Voglio fare regate");
        // With answers 2 and 3 checked, the text for 3 ("Il corso regata ti aspetta.") comes
        // before the text for 2 ("Prova le uscite di gruppo.").
        assertEquals("Il tuo risultato: Il corso regata ti aspetta.Prova le uscite di gruppo.", result(quiz));
        // Each entry is a two-digit question index followed by S when checked or N when not, so
        // the two pressed answers appear as 02S and 03S.
        assertEquals("[00N, 01N, 02S, 03S, 04N]", saved(1));
        // Clearing checked in NavigationState makes the relaunch take the checked states from the
        // saved preferences.
        for (QuestionItem question : NavigationState.current.questions) question.checked = false;
        quiz = launch(QuestionarioActivity.class, started);
        assertEquals("false true true", checked(quiz, "Non sono mai salito in barca") + " " + checked(quiz, "Esco qualche volta") + " " + checked(quiz, "Voglio fare regate"));
    }

    /** Rules: answers saved for more questions than there are open the screen; a pinned header row shows, is recycled, and toggles and result pass over it. */
    @Test
    public void questionnaireWithHeaderRow() throws Exception {
        MainActivity home = startHome();
        tapMenu(home, "Altro");
        Intent started = tapMenu(home, "Questionario");
        // Seven answers are saved while the questionnaire has five questions; the screen must
        // still open and restore 02S.
        home.getSharedPreferences(NavigationState.appPackage + ".questionario1", Context.MODE_PRIVATE).edit()
                .putStringSet("questionario1", new TreeSet<>(Arrays.asList("00N", "01N", "02S", "03N", "04N", "05S", "06S"))).commit();
        QuestionarioActivity quiz = launch(QuestionarioActivity.class, started);
        assertTrue(checked(quiz, "Esco qualche volta"));
        // A header is inserted at position 2, shifting the question rows below it.
        quiz.items.add(2, new SectionHeader("Esperienza"));
        ListView list = quiz.findViewById(IdRes.questionario_list_view);
        // Notifying twice, with an idle each time, makes the list rebind the header row, so the
        // recycled view is exercised.
        for (int i = 0; i < 2; i++) {
            ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
            idle();
        }
        assertNotNull(findText(list, "Esperienza"));
        press(quiz, "Voglio fare regate");
        // The header is not counted as a question: after the press the set is back to five
        // entries, and the entries 05S and 06S are gone.
        assertEquals("[00N, 01N, 02S, 03S, 04N]", saved(1));
        assertEquals("Il tuo risultato: Il corso regata ti aspetta.Prova le uscite di gruppo.", result(quiz));
    }

    /** Argomenti needs notifications (else a dialog whose Settings opens them); each toggle subscribes/unsubscribes its topic. */
    @Test
    public void topicsNeedNotificationsAndSubscribe() throws Exception {
        MainActivity home = startHome();
        tapMenu(home, "Altro");
        NotificationManager notifications = home.getSystemService(NotificationManager.class);
        shadowOf(notifications).setNotificationsEnabled(false);
        assertNull(tapMenu(home, "Argomenti"));
        // With notifications off, the dialog's negative button opens the app's notification
        // settings for this package.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS + " " + home.getPackageName(), settings.getAction() + " " + settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        shadowOf(notifications).setNotificationsEnabled(true);
        QuestionarioActivity topics = launch(QuestionarioActivity.class, tapMenu(home, "Argomenti"));
        FirebaseMessaging.topics.clear();
        // Turning on a toggle subscribes its topic, in press order; turning Regate off again
        // removes only that topic.
        press(topics, "Regate");
        press(topics, "Corsi");
        assertEquals("[regate, corsi]", FirebaseMessaging.topics.toString());
        press(topics, "Regate");
        assertEquals("[corsi]", FirebaseMessaging.topics.toString());
        // Three topics are stored, and only the one still on is marked S.
        assertEquals("[00N, 01N, 02S]", saved(2));
    }

    /** Negozi lists the code's mini-apps by sortOrder; a row opens by its link (http, text, tel, app:). */
    @Test
    public void miniappListOpensRowsByLink() throws Exception {
        MiniappListActivity list = launch(MiniappListActivity.class, tapMenu(startHome(), "Negozi"));
        // The list shows titles in upper case, ordered by sortOrder.
        assertEquals("[BAR DEL MOLO, NAUTICA BLU]", titles(list));
        // Row 0 has an http link, which opens WebActivity; row 1 opens MiniappActivity with its
        // MiniappItem serialized.
        assertEquals("https://www.example.com/bar", tap(list, 0).getStringExtra("newUrl"));
        assertEquals("Nautica Blu", ((MiniappItem) tap(list, 1).getSerializableExtra("MiniappItem")).title);
        // The list for codice 3: a tel link starts a dial intent, and an app: link starts
        // MainActivity and switches NavigationState.current to veladivertite, version 2.
        list = launch(MiniappListActivity.class, new Intent().putExtra("codice", 3));
        assertEquals("[NOLEGGIO, REGATA]", titles(list));
        assertEquals("tel:+390100000002", tap(list, 0).getDataString());
        assertEquals(MainActivity.class.getName(), tap(list, 1).getComponent().getClassName());
        assertEquals("veladivertite 2", NavigationState.current.siteName + " " + NavigationState.current.dataVersion);
    }

    /** MiniappActivity shows the booking image (else image, title) and a boom button per field opening its target. */
    @Test
    public void miniappShowsItemAndButtons() throws Exception {
        Intent started = tap(launch(MiniappListActivity.class, tapMenu(startHome(), "Negozi")), 1);
        MiniappActivity shop = launch(MiniappActivity.class, started);
        // When booking is set, the full image is shown and the title is hidden.
        assertEquals(View.VISIBLE + " " + View.GONE, shop.findViewById(IdRes.myFullImage).getVisibility() + " " + shop.findViewById(IdRes.labelTitle).getVisibility());
        assertTrue("picture not loaded", loaded(shop.findViewById(IdRes.myFullImage)));
        List<String> opened = new ArrayList<>();
        // The labels are pressed one by one, and boom turns each started intent into "screen or
        // action, then target".
        for (String label : new String[]{"FACEBOOK", "INSTAGRAM", "SITO WEB", "INFO", "MAPPA", "PRENOTAZIONI", "EMAIL", "TELEFONO"}) opened.add(boom(shop, label));
        assertEquals(Arrays.asList("VIEW https://www.facebook.com/nauticablu", "VIEW http://instagram.com/_u/nauticablu",
                "WebActivity https://www.example.com/", "SectionItemDettaglio Articoli per la vela.", "MappaActivity Via del Porto 1 44.40 8.94",
                "WebActivity " + server.url() + "veladivertite/negozio1.png", "CHOOSER info@example.com", "DIAL tel:+390100000001"), opened);
        // The item is changed through the intent's extra and the same intent is relaunched. An
        // empty booking now shows the title instead of the image, and menuStyle 1 still offers
        // SITO WEB.
        MiniappItem item = (MiniappItem) started.getSerializableExtra("MiniappItem");
        item.booking = "";
        item.menuStyle = 1;
        shop = launch(MiniappActivity.class, started);
        assertEquals("Nautica Blu " + View.GONE, ((TextView) shop.findViewById(IdRes.labelTitle)).getText() + " " + shop.findViewById(IdRes.myFullImage).getVisibility());
        assertEquals("WebActivity https://www.example.com/", boom(shop, "SITO WEB"));
    }

    /**
     * Booms bmbMiniapp and presses the label before reading the started intent.
     */
    private static String boom(Activity shop, String label) {
        shop.findViewById(IdRes.bmbMiniapp).performClick();
        press(shop, label);
        Intent i = shadowOf(shop).getNextStartedActivity(), chosen = i.getParcelableExtra(Intent.EXTRA_INTENT);
        Course place = (Course) i.getSerializableExtra("InfoItem");
        // The target is chosen in this order: the data string, then newUrl, then the InfoItem's
        // key, notes and details, then the first address of a chooser, and finally the SectionItem
        // description.
        String what = i.getData() != null ? i.getDataString() : i.hasExtra("newUrl") ? i.getStringExtra("newUrl") : place != null ? place.key + " " + place.notes + " " + place.details
                : chosen != null ? chosen.getStringArrayExtra(Intent.EXTRA_EMAIL)[0] : ((SectionItem) i.getSerializableExtra("SectionItem")).description;
        // substring(22) drops the 22-character "android.intent.action." prefix, so
        // android.intent.action.VIEW prints as VIEW.
        return (i.getComponent() == null ? i.getAction().substring(22) : i.getComponent().getClassName().replaceAll(".*\\.", "")) + " " + what;
    }

    private static void press(Activity screen, String text) {
        tapText(screen, text);
        idle();
    }

    private static boolean checked(Activity screen, String text) {
        return ((Checkable) findText(screen.findViewById(android.R.id.content), text)).isChecked();
    }

    private static String result(Activity quiz) {
        press(quiz, "Il tuo risultato");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    /**
     * The set is copied into a TreeSet so the comparison does not depend on storage order.
     */
    private static String saved(int code) {
        return new TreeSet<>(RuntimeEnvironment.getApplication().getSharedPreferences(NavigationState.appPackage + ".questionario" + code, Context.MODE_PRIVATE)
                .getStringSet("questionario" + code, null)).toString();
    }
}
