/*
 * Drives the timetable, filter, teacher and course screens under Robolectric and checks their rows
 * and the intent each tap starts. Data comes from NavigationState.current and its static fields.
 * Filters reach the timetable only through shared preferences, which lessonsWith rewrites before
 * each launch. Some tests change NavigationState.current, intent extras or live adapter rows
 * mid-test, then relaunch to see the effect. summary counts rows that are Appointments with
 * enabled false; tap and click perform item clicks, and click then runs idle.
 */
package it.syberel.centriestetici;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.*;

import app.catalog.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TimetableTest extends AppTestBase {

    /** Week rotation: the week from today, lessons by time, scrolled to the next; a lesson opens its detail, an event its page; several teachers take turns. */
    @Test
    public void orariShowsWeekFromTodayAndOpensLessonsAndEvents() throws Exception {
        Intent started = tapMenu(startHome(), "Orari");
        assertEquals(OrariActivity.class.getName(), started.getComponent().getClassName());
        OrariActivity orari = launch(OrariActivity.class, started);
        List<ListItem> rows = orari.adapter.items;
        String days = "", week = "", today = NavigationState.dayOfWeek;
        // Builds the expected day numbers, wrapping 7 to 1: with today "6", k=0..6 gives
        // (6+k-1)%7+1, so "6712345".
        for (int k = 0; k < 7; k++) week += (Integer.parseInt(today) + k - 1) % 7 + 1;
        // Header titles are joined in list order, so the check needs exactly these seven headers
        // in this order.
        for (ListItem row : rows) if (row instanceof SectionHeader) days += ((SectionHeader) row).title;
        assertEquals(week, days);
        // Today's rows follow the first header; the scroll goes to the first lesson not begun, else today's last row.
        Calendar now = Calendar.getInstance();
        // Minutes since midnight, e.g. 14:30 gives 870. i starts at 1 because row 0 is today's
        // header.
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE), next = -1, i = 1;
        // The loop stops at the first non-Appointment row, the next header, so i ends one past
        // today's last row.
        for (; rows.get(i) instanceof Appointment; i++) {
            Appointment a = (Appointment) rows.get(i);
            // Only rows with enabled false count, the same rows summary counts as lessons; next
            // keeps the first one starting after now.
            if (next < 0 && !a.enabled && a.startHour * 60 + a.startMinute > minutes) next = i;
        }
        assertEquals("Vela base Regata", ((Appointment) rows.get(1)).lessonName + " " + ((Appointment) rows.get(2)).lessonName);
        // With nothing left today the expected position is i - 1, today's last row.
        assertEquals(next < 0 ? i - 1 : next, orari.pinnedListView.getFirstVisiblePosition());
        // Row 0 is rendered through the adapter, and its first text is today's day name in upper
        // case.
        assertEquals(DayFormatter.format(today).toUpperCase(), texts(orari.adapter.getView(0, null, orari.pinnedListView)).get(0));

        assertEquals("https://www.example.com/festa", tap(orari, "Festa").getDataString());
        for (ListItem row : rows) if (row instanceof Appointment && "Festa".equals(((Appointment) row).lessonName)) ((Appointment) row).reference = "www.example.com/festa";
        assertEquals("http://www.example.com/festa", tap(orari, "Festa").getDataString());
        assertEquals("https://www.facebook.com/events/123456/", tap(orari, "Cena").getDataString());
        Intent detail = tap(orari, "Vela base");
        assertEquals(LezioneDettaglio.class.getName(), detail.getComponent().getClassName());

        LezioneDettaglio lesson = launch(LezioneDettaglio.class, detail);
        assertEquals(Arrays.asList("VELA BASE", "Uscite con l'istruttore.", "Marco Rossi", DayFormatter.format(today),
                "09:00", "60 minuti", "Circuito A - Sala 1", "base"), texts(lesson.findViewById(android.R.id.content)));
        RoundedLetterView badge = lesson.findViewById(IdRes.letterInsegnanti);
        assertEquals("MR", badge.getTitleText());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Several teachers take turns every 2.5 s (a missing last name gives no letter) until the screen goes.
        Appointment shared = (Appointment) detail.getSerializableExtra("Lezione");
        Teacher anna = new Teacher();
        anna.firstName = "Anna";
        anna.color = "";
        shared.teachers.add(anna);
        ActivityController<LezioneDettaglio> rotating = Robolectric.buildActivity(LezioneDettaglio.class, new Intent().putExtra("Lezione", shared)).setup();
        idle();
        badge = rotating.get().findViewById(IdRes.letterInsegnanti);
        // After idle the badge has moved on to Anna; having no last name, she gets the single
        // letter "A".
        assertEquals("A", badge.getTitleText());
        rotating.pause().stop().destroy();
        idle();
        // Still "A" after destroy and idle, so the rotation no longer changes the badge once the
        // screen is gone.
        assertEquals("A", badge.getTitleText());
    }

    /** Filter button, a row's options ("all" excludes the rest), Back saves, timetable applies; hour row needs 2 slots, not 2 days. */
    @Test
    public void filterButtonSavesOptionsThatTheTimetableApplies() throws Exception {
        ActivityController<OrariActivity> orari = Robolectric.buildActivity(OrariActivity.class, tapMenu(startHome(), "Orari")).setup();
        idle();
        orari.get().findViewById(IdRes.fab).performClick();
        Intent search = shadowOf(orari.get()).getNextStartedActivity();
        assertEquals(RicercaOrari.class.getName(), search.getComponent().getClassName());
        // Stopping the timetable here lets restart().resume() below show the saved filter.
        orari.pause().stop();
        RicercaOrari filters = launch(RicercaOrari.class, search);
        assertEquals("[Lezione, Orari, Insegnante, Giorno, Sala, Corso, Circuito]", titles(filters));
        assertEquals(Arrays.asList("Filtra per", "Lezione", "Tutti"), texts(filters.findViewById(android.R.id.content)).subList(0, 3));
        // Position 0 is the "Lezione" row, which the keyRicerca extra carries to the options
        // screen.
        click(filters.findViewById(IdRes.basic_list_view), 0);
        Intent options = shadowOf(filters).getNextStartedActivity();
        assertEquals(RicercaOrariDettaglio.class.getName(), options.getComponent().getClassName());
        assertEquals("Lezione", options.getStringExtra("keyRicerca"));

        RicercaOrariDettaglio detail = launch(RicercaOrariDettaglio.class, options);
        ListView list = detail.findViewById(IdRes.basic_list_view);
        // Trace: Regata alone; Tutti clears it; choosing both lessons folds back to Tutti; then
        // Vela base alone.
        assertEquals("[Tutti]", checked(detail));
        click(list, 1);
        assertEquals("[Regata]", checked(detail));
        click(list, 0);
        assertEquals("[Tutti]", checked(detail));
        click(list, 1);
        click(list, 2);
        assertEquals("[Tutti]", checked(detail));
        click(list, 2);
        assertEquals("[Vela base]", checked(detail));
        // Back is the step that saves the checked options.
        detail.onBackPressed();

        orari.restart().resume();
        idle();
        // One Vela base lesson on each of the seven days.
        assertEquals("[Vela base] x7", summary(orari.get()));
        assertEquals(NavigationState.dayOfWeek, ((SectionHeader) orari.get().adapter.items.get(0)).title);

        // Keeps only the first calendar day; the seven filter rows still appear.
        NavigationState.current.calendarDays.subList(1, 7).clear();
        assertEquals("[Lezione, Orari, Insegnante, Giorno, Sala, Corso, Circuito]", titles(launch(RicercaOrari.class, search)));
    }

    /** Filter rules: each kind keeps its matches, empty set keeps all, one distinct value is ignored, no match alerts. */
    @Test
    public void savedFiltersApplyByKind() throws Exception {
        Intent started = tapMenu(startHome(), "Orari");
        // An empty set keeps everything: two lessons on seven days, 14 rows.
        assertEquals("[Regata, Vela base] x14", lessonsWith(started, ResourceIds.lezione));
        assertEquals("[Regata, Vela base] x2", lessonsWith(started, ResourceIds.giornoSettimana, "2"));
        assertEquals("[Regata] x7", lessonsWith(started, ResourceIds.corso, "Corso regata"));
        assertEquals("[Vela base] x7", lessonsWith(started, ResourceIds.lezione, "Vela base"));
        assertEquals("[Regata] x7", lessonsWith(started, ResourceIds.insegnante, "Giulia Bianchi"));
        assertEquals("[Vela base] x7", lessonsWith(started, ResourceIds.sala, "Sala 1"));
        assertEquals("[Regata] x7", lessonsWith(started, ResourceIds.orari, "17:00 - 19:00"));
        // Circuito B still yields all 14 lessons and raises no alert, checked just below.
        assertEquals("[Regata, Vela base] x14", lessonsWith(started, ResourceIds.Circuito, "Circuito B"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // An hour range matching no lesson leaves zero rows and raises the alert checked next.
        assertEquals("[] x0", lessonsWith(started, ResourceIds.orari, "11:00 - 13:00"));
        assertEquals("Nessuna lezione trovata", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /** The menu's teachers with their lessons; a teacher's initials or photo, name, phone, page link (a bare www one gets its scheme); no last name. */
    @Test
    public void istruttoriListsTeachersAndOpensDetail() throws Exception {
        MainActivity home = startHome();
        tapMenu(home, "Altro");
        Intent started = tapMenu(home, "Istruttori");
        assertEquals(InsegnantiActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(95, started.getIntExtra("codMen", 0));
        InsegnantiActivity teachers = launch(InsegnantiActivity.class, started);
        ListView list = teachers.findViewById(IdRes.basic_list_view);
        // Row 0 is the header, then Giulia at 1 and Marco at 2; each lesson name ends with a
        // newline.
        assertEquals(Arrays.asList("INSEGNANTE", "Giulia Bianchi", "Regata\n", "Marco Rossi", "Vela base\n"), texts(list));

        click(list, 2);
        InsegnanteDettaglio marco = launch(InsegnanteDettaglio.class, shadowOf(teachers).getNextStartedActivity());
        assertEquals(Arrays.asList("MARCO ROSSI", "+390100000002"), texts(marco.findViewById(android.R.id.content)));
        assertEquals("MR", ((RoundedLetterView) marco.findViewById(IdRes.letterInsegnanti)).getTitleText());
        marco.findViewById(IdRes.fbLogoDI).performClick();
        assertEquals("https://facebook.com/marcorossi", shadowOf(marco).getNextStartedActivity().getDataString());

        click(list, 1);
        InsegnanteDettaglio giulia = launch(InsegnanteDettaglio.class, shadowOf(teachers).getNextStartedActivity());
        // Giulia's letter badge is hidden because she has a photo.
        assertEquals(View.GONE, giulia.findViewById(IdRes.letterInsegnanti).getVisibility());
        giulia.findViewById(IdRes.fbLogoDI).performClick();
        assertEquals("https://www.example.com/giulia", shadowOf(giulia).getNextStartedActivity().getDataString());
        Intent bare = giulia.getIntent();
        Teacher page = (Teacher) bare.getSerializableExtra("Insegnante");
        page.email = "www.example.com/giulia";
        giulia = launch(InsegnanteDettaglio.class, bare.putExtra("Insegnante", page));
        giulia.findViewById(IdRes.fbLogoDI).performClick();
        assertEquals("http://www.example.com/giulia", shadowOf(giulia).getNextStartedActivity().getDataString());

        for (Teacher teacher : NavigationState.current.teachers) teacher.lastName = null;
        // Relaunching with last names removed shows first names only.
        assertEquals(Arrays.asList("INSEGNANTE", "Giulia", "Regata\n", "Marco", "Vela base\n"), texts(launch(InsegnantiActivity.class, started).findViewById(IdRes.basic_list_view)));
    }

    /** Courses; one item opens its detail, several a list first (blank image takes the course's); image full screen. */
    @Test
    public void corsiListsCoursesAndOpensDetail() throws Exception {
        MainActivity home = startHome();
        tapMenu(home, "Altro");
        Intent started = tapMenu(home, "Corsi");
        assertEquals(CorsiActivity.class.getName(), started.getComponent().getClassName());
        CorsiActivity corsi = launch(CorsiActivity.class, started);
        ListView list = corsi.findViewById(IdRes.basic_list_view);
        assertEquals(Arrays.asList("CORSO", "CORSO BASE", "CORSO REGATA"), texts(list));

        // Row 2, the regata course, has several items, so it opens the intermediate list.
        click(list, 2);
        Intent several = shadowOf(corsi).getNextStartedActivity();
        assertEquals(TitleSectionItemList.class.getName(), several.getComponent().getClassName());
        TitleSectionItemList items = launch(TitleSectionItemList.class, several);
        assertEquals(Arrays.asList("Corso regata", "Regata", "Match race"), texts(items.findViewById(android.R.id.content)));
        click(items.findViewById(IdRes.basic_list_view), 1);
        SectionItem race = (SectionItem) shadowOf(items).getNextStartedActivity().getSerializableExtra("SectionItem");
        // Match race has a blank image, so it carries the course's corso1.png.
        assertEquals("Match race corso1.png", race.title + " " + race.imageUrl);

        click(list, 1);
        Intent one = shadowOf(corsi).getNextStartedActivity();
        assertEquals(CorsiItemDettaglio.class.getName(), one.getComponent().getClassName());
        CorsiItemDettaglio detail = launch(CorsiItemDettaglio.class, one);
        assertEquals(Arrays.asList("VELA BASE", "Le prime uscite in barca."), texts(detail.findViewById(android.R.id.content)));
        detail.findViewById(IdRes.imageDett).performClick();
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullScreenImageGalleryActivity.class.getName(), full.getComponent().getClassName());
        // The gallery gets a one-image list holding the course image.
        assertEquals(Arrays.asList("corso1.png"), full.getStringArrayListExtra("KEY_IMAGES"));
    }

    /** Saves only the given filter (no values: an empty set), opens the timetable and sums up its lessons. */
    private String lessonsWith(Intent started, int key, String... values) {
        Context context = RuntimeEnvironment.getApplication();
        // The file name is the app package, a dot and preference_file_key. clear() drops any
        // filter from an earlier call, and commit() writes before the launch reads it.
        context.getSharedPreferences(NavigationState.appPackage + "." + context.getString(ResourceIds.preference_file_key), Context.MODE_PRIVATE)
                .edit().clear().putStringSet(context.getString(key), new HashSet<>(Arrays.asList(values))).commit();
        return summary(launch(OrariActivity.class, started));
    }

    private static String summary(OrariActivity orari) {
        // The TreeSet sorts and dedupes names while count counts every lesson row, e.g. "[Regata,
        // Vela base] x14".
        TreeSet<String> names = new TreeSet<>();
        int count = 0;
        for (ListItem item : orari.adapter.items) {
            if (item instanceof Appointment && !((Appointment) item).enabled) {
                names.add(((Appointment) item).lessonName);
                count++;
            }
        }
        return names + " x" + count;
    }

    /** Taps the first row of that name; returns the screen it started. */
    private static Intent tap(OrariActivity orari, String name) {
        // Skips headers and rows with other names; if no row matches, get throws once i passes the
        // end.
        int i = 0;
        while (!(orari.adapter.items.get(i) instanceof Appointment) || !name.equals(((Appointment) orari.adapter.items.get(i)).lessonName)) i++;
        orari.pinnedListView.performItemClick(null, i, i);
        return shadowOf(orari).getNextStartedActivity();
    }

    private static String titles(RicercaOrari filters) {
        List<String> titles = new ArrayList<>();
        for (ListItem item : filters.filterItems) titles.add(((SectionItem) item).title);
        return titles.toString();
    }

    private static String checked(RicercaOrariDettaglio detail) {
        List<String> labels = new ArrayList<>();
        for (SearchOption option : detail.options) if (option.selected) labels.add(option.label);
        return labels.toString();
    }

    private static void click(ListView list, int position) {
        // getChildAt takes an index among visible children, so the adapter position is shifted by
        // the first visible one.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        // idle lets the click's posted work finish before the caller checks the result.
        idle();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Texts come in the order collectTexts walks the view tree.
        collectTexts(view, texts);
        return texts;
    }
}
