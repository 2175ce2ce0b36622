/*
 * Builds a filtered, scrollable timetable from the shared NavigationState and lets the user open
 * each entry. onCreate calls loadItems, gives the resulting list to an OrariAdapter on the pinned
 * list view, then calls scrollToCurrentLesson. onStart repeats the load, copies the result into
 * adapter.items and scrolls again, but only when refreshOnReturn is set. The search button sets
 * that flag before opening RicercaOrari, and an item tap clears it before opening a detail or web
 * page. loadItems rebuilds items from scratch on every call, so it applies the preferences saved
 * at that moment. Loading and tapping both write into shared objects: the day list is reordered in
 * place, and a tapped Appointment gets its link field set.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import app.catalog.Appointment;
import app.catalog.AppUtility;
import app.catalog.Day;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.ListItem;
import app.catalog.ListSection;
import app.catalog.NavigationState;
import app.catalog.OrariAdapter;
import app.catalog.ResourceIds;
import app.catalog.SectionHeader;
import app.catalog.SectionItem;
import app.catalog.Teacher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Timetable screen. It flattens NavigationState.current.calendarDays into day headers, each followed by
 * its lessons. It then applies the filters saved in shared preferences and scrolls to the lesson
 * that matters now. Appointments with enabled set are handled as events throughout.
 */
public class OrariActivity extends AppCompatActivity {

    /**
     * Holds the header-then-lessons list built by loadItems. Each filter pass assigns a new
     * ArrayList here, so after a reload in onStart this may not be the list the adapter holds.
     * That is why onStart copies its contents into adapter.items instead of relying on the shared
     * reference.
     */
    public ArrayList<ListItem> items = new ArrayList<ListItem>();
    public OrariAdapter adapter;
    public PinnedSectionListView pinnedListView;
    /**
     * Read only in onStart. It becomes true after the search button and false after an item tap,
     * so coming back from a detail screen keeps the list and its scroll position unchanged.
     */
    public Boolean refreshOnReturn = false;

    @Override
    public void onStart() {
        super.onStart();

        // False on the first start, so the load already done in onCreate is not repeated.
        if (refreshOnReturn) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            loadItems();
            if (adapter != null) {
                adapter.items.clear();
                adapter.items.addAll(items);
                adapter.notifyDataSetChanged();
            }
            if (items != null && items.size() > 0) {
                scrollToCurrentLesson();
            }
        }
    }

    /**
     * Scrolls to today's first lesson that is still to come; failing that, to today's last
     * appointment; failing that, to the top. Then it warns when no non-event appointment is left.
     * Positions count every row, headers included, starting at 1, and are turned into a 0-based
     * index just before scrolling.
     */
    public final void scrollToCurrentLesson() {

        int position = 0;
        boolean found = false;
        Appointment lesson;
        for (ListItem item : items) {
            // Incremented before the checks, so position is the 1-based row of the item being
            // examined; header rows count too.
            position++;
            if (item instanceof Appointment) {
                lesson = (Appointment) item;
                // An appointment belongs to today when its type equals NavigationState.dayOfWeek.
                // It qualifies only when isEnded, isInProgress and hasFutureExpiry all return
                // false.
                if (lesson.type.equals(NavigationState.dayOfWeek) && (!Appointment.isEnded(lesson) && !Appointment.isInProgress(lesson) && !Appointment.hasFutureExpiry(lesson))) {

                    // Controllo prossimità data lezione/eventi
                    if (lesson.enabled) {
                        // An event must also have a url that parses as dd-MM-yyyy and equals today
                        // at midnight. A value that fails to parse is ignored and the search moves
                        // on to the next item.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            Date eventDate = dateFormat.parse(lesson.url);
                            Calendar today = Calendar.getInstance();
                            GregorianCalendar todayDate = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                            if (eventDate.compareTo(todayDate.getTime()) == 0) {
                                found = true;
                                break;
                            }
                        } catch (Exception e) {
                        }

                    } else {
                        found = true;
                        break;
                    }
                }
            }
        }

        // Fallback: find today's last appointment. Example: rows Mon header(1), L1(2), L2(3), Tue
        // header(4), L3(5), with today Mon and no upcoming lesson. todayPos ends at 3 and L3 sets
        // tomorrowFound, so position 3 becomes index 2, which is L2.
        if (!found) {
            position = 0;
            int todayPos = 0;
            boolean todayFound = false;
            boolean tomorrowFound = false;
            for (ListItem item : items) {
                position++;
                if (item instanceof Appointment) {
                    lesson = (Appointment) item;
                    if (lesson.type.equals(NavigationState.dayOfWeek)) {
                        todayFound = true;
                        todayPos = position;
                    } else if (todayFound) {
                        tomorrowFound = true;
                        break;
                    }
                }
            }
            // If today's appointments exist but nothing follows them, the loop ran to the end.
            // position then stays at the row count and the list scrolls to its last row.
            if (tomorrowFound) {
                position = todayPos;
            } else if (!todayFound) {
                position = 0; // nessuna lezione oggi
            }
        }

        // Converts the 1-based row count to the list's 0-based index; 0 already means the top.
        if (position > 0) {
            position--;
        }
        pinnedListView.scrollToPosition(position, 0, true);


        //Controllo sulla presenza di almeno una lezione in base ai filtri utente
        boolean lessonFound = false;
        // Events (enabled) are skipped here. The alert therefore shows when only events survived
        // the filters or when there are no appointments at all.
        for (ListItem item : items) {
            if (item instanceof Appointment) {
                lesson = (Appointment) item;
                if (lesson.enabled) {
                    continue;
                } else {
                    lessonFound = true;
                    break;
                }
            }
        }
        if (!lessonFound) {
            AppUtility.showAlert(this, getString(ResourceIds.NoClassesFound), getString(ResourceIds.TryToChangeTheSearchFilters), false);
        }
    }

    /**
     * Rebuilds items from NavigationState.current.calendarDays. When the filterBy preference is
     * on, it then narrows the list one pass at a time. Headers pass through every filter
     * untouched, so a day whose lessons are all filtered out still shows its header.
     */
    public final void loadItems() {
        items.clear();

        // Ordine dei giorni della settimana
        List<Day> days = NavigationState.current.calendarDays;
        // days is the shared list itself, so sorting and rotating reorder
        // NavigationState.current.calendarDays, which the next loop walks. If byDayOrder puts day
        // d at index d-1, the rotation moves today to the front. For dayOfWeek "3" the distance is
        // 5, and index 2 goes to (2+5) % 7 = 0. For "1" the distance is 7, a full turn that
        // changes nothing.
        if (days.size() == 7) {
            Collections.sort(days, Day.byDayOrder);
            int distance = 7 - Integer.valueOf(NavigationState.dayOfWeek) + 1;
            Collections.rotate(days, distance);
        }

        for (Day day : NavigationState.current.calendarDays) {
            items.add(new SectionHeader(day.name));
            // Sorts each day's own lesson list in place before appending it after that day's
            // header.
            Collections.sort(day.lessons, Appointment.timeOrder);
            items.addAll(day.lessons);
        }






        // Costruisco i set dei Filtri
        Set<String> daySet = new TreeSet<String>();
        // lessonNameSet takes only non-enabled appointments. Each set is used below only through
        // its size: a filter applies only when its set has more than one value.
        Set<String> roomSet = new TreeSet<String>();
        Set<String> lessonNameSet = new TreeSet<String>();
        Set<String> teacherNameSet = new TreeSet<String>();
        Set<String> codeSet = new TreeSet<String>();
        Set<String> subjectSet = new TreeSet<String>();
        Set<String> hourSet = new TreeSet<String>();
        // Both start at 23. maxHour therefore never drops below 23, and minHour becomes the
        // earliest start hour, capped at 23. As a result, the generated hour slots always stop at
        // 23:00.
        int minHour = 23;
        int maxHour = 23;

        for (Day day : days) {
            if (day.name != null && !day.name.trim().equals("")) {
                daySet.add(day.name);
            }

            if (day.lessons != null && day.lessons.size() > 0) {

                // Estrazione dei set dei filtri
                for (Appointment lesson : day.lessons) {

                    if (lesson.startHour < minHour) {
                        minHour = lesson.startHour;
                    }

                    if (lesson.startHour > maxHour) {
                        maxHour = lesson.startHour;
                    }

                    if (lesson.room != null && !lesson.room.trim().equals("")) {
                        roomSet.add(lesson.room);
                    }

                    if (lesson.lessonName != null && !lesson.lessonName.trim().equals("") && !lesson.enabled) {
                        lessonNameSet.add(lesson.lessonName);
                    }

                    if (lesson.teachers != null && lesson.teachers.size() > 0) {
                        for (Teacher teacher : lesson.teachers) {
                            if (!teacher.getFullName().trim().equals("")) {
                                teacherNameSet.add(teacher.getFullName());
                            }
                        }
                    }

                    if (lesson.code != null && !lesson.code.trim().equals("")) {
                        codeSet.add(lesson.code);
                    }

                    if (lesson.subject != null && !lesson.subject.trim().equals("") && !lesson.subject.trim().equals("null")) {
                        subjectSet.add(lesson.subject);
                    }
                }
            }
        }

        // creazione set orari
        for (int start = minHour; start < maxHour; start += 2) {
            if (start <= 22) {
                StringBuilder hourString = new StringBuilder();
                if (start < 10) {
                    hourString.append("0");
                }
                hourString.append(start).append(":00");
                hourString.append(" - ");
                int endHour = start;
                if (start >= 22) {
                    endHour = endHour + 1;
                } else {
                    endHour = endHour + 2;
                }

                if (endHour < 10) {
                    hourString.append("0");
                    hourString.append(endHour);
                    hourString.append(":00");
                } else {
                    hourString.append(endHour);
                    hourString.append(":00");
                }
                hourSet.add(hourString.toString());
            }
        }

        //controllo filtri sulle preferenze
        if (items != null && items.size() > 0) {
            // The preference file is named after NavigationState.appPackage plus the file key. A
            // missing filterBy value counts as on.
            SharedPreferences prefs = getSharedPreferences(NavigationState.appPackage + "." + getString(ResourceIds.preference_file_key), Context.MODE_PRIVATE);
            Boolean filterActive = prefs.getBoolean(getString(ResourceIds.filterBy), true);

            if (filterActive && items != null && items.size() > 0) {

                //##################
                //EVENTI
                //##################

                boolean mostraSoloEventi = false;
                // Events are kept only when the saved Eventi set is empty or absent. The later
                // passes drop events whenever this flag is false.
                Set<String> eventiSet = prefs.getStringSet(getString(ResourceIds.Eventi), new HashSet<String>());
                if (eventiSet.size() <= 0) {
                    mostraSoloEventi = true;
                }

                //##################
                //DIA
                //##################

                Set<String> savedDays = prefs.getStringSet(getString(ResourceIds.giornoSettimana), new HashSet<String>());
                // Day pass. An empty saved set keeps every day. Otherwise a non-event appointment
                // stays only if its type, the same day value scrollToCurrentLesson compares, is in
                // the set. Unlike the later passes, this one applies however many days there are.
                ArrayList<ListItem> itemsNew = new ArrayList<ListItem>();
                for (ListItem item : items) {
                    if (item instanceof Appointment) {
                        Appointment lesson = (Appointment) item;
                        if (lesson.enabled) {
                            if (mostraSoloEventi) {
                                itemsNew.add(item);
                            }
                            continue;
                        } else {
                            if (savedDays.size() != 0 && !savedDays.contains(lesson.type)) {
                                continue;
                            }
                        }
                    }
                    itemsNew.add(item);
                }
                items = itemsNew;


                //##################
                //ROOM
                //##################

                Set<String> savedRooms = prefs.getStringSet(getString(ResourceIds.corso), new HashSet<String>());
                // Room pass, matched against the room field. It applies only when the lessons use
                // more than one room. The passes that follow share this shape: each applies only
                // when its set holds more than one value, and an empty saved set keeps everything.
                itemsNew = new ArrayList<ListItem>();
                for (ListItem item : items) {
                    if (roomSet.size() > 1 && item instanceof Appointment) {
                        Appointment lesson = (Appointment) item;
                        if (lesson.enabled) {
                            if (!mostraSoloEventi) {
                                continue;
                            }
                        } else {
                            if (savedRooms.size() != 0 && !savedRooms.contains(lesson.room)) {
                                continue;
                            }
                        }
                    }
                    itemsNew.add(item);
                }
                items = itemsNew;

                //##################
                //SUBJECT
                //##################

                Set<String> savedSubjects = prefs.getStringSet(getString(ResourceIds.Circuito), new HashSet<String>());
                itemsNew = new ArrayList<ListItem>();
                for (ListItem item : items) {
                    if (subjectSet.size() > 1 && item instanceof Appointment) {
                        Appointment lesson = (Appointment) item;
                        if (lesson.enabled) {
                            if (!mostraSoloEventi) {
                                continue;
                            }
                        } else {
                            if (savedSubjects.size() != 0 && !savedSubjects.contains(lesson.subject)) {
                                continue;
                            }
                        }
                    }
                    itemsNew.add(item);
                }
                items = itemsNew;

                //##################
                //LESSON
                //##################

                Set<String> savedLessonNames = prefs.getStringSet(getString(ResourceIds.lezione), new HashSet<String>());
                itemsNew = new ArrayList<ListItem>();
                for (ListItem item : items) {
                    if (lessonNameSet.size() > 1 && item instanceof Appointment) {
                        Appointment lesson = (Appointment) item;
                        if (lesson.enabled) {
                            if (!mostraSoloEventi) {
                                continue;
                            }
                        } else {
                            if (savedLessonNames.size() != 0 && !savedLessonNames.contains(lesson.lessonName)) {
                                continue;
                            }
                        }
                    }
                    itemsNew.add(item);
                }
                items = itemsNew;

                //##################
                //TEACHER
                //##################

                Set<String> savedTeachers = prefs.getStringSet(getString(ResourceIds.insegnante), new HashSet<String>());
                // Teacher pass. A lesson is kept when any of its teachers' full names is saved. A
                // lesson with no teachers is dropped whenever the saved set is not empty.
                itemsNew = new ArrayList<ListItem>();
                for (ListItem item : items) {
                    if (teacherNameSet.size() > 1 && item instanceof Appointment) {
                        Appointment lesson = (Appointment) item;
                        if (lesson.enabled) {
                            if (!mostraSoloEventi) {
                                continue;
                            }
                        } else {
                            boolean teacherFound = false;
                            if (lesson.teachers != null && lesson.teachers.size() > 0) {
                                for (Teacher teacher : lesson.teachers) {
                                    if (savedTeachers.contains(teacher.getFullName())) {
                                        teacherFound = true;
                                        break;
                                    }
                                }
                            }
                            if (savedTeachers.size() != 0 && !teacherFound) {
                                continue;
                            }

                        }

                    }
                    itemsNew.add(item);
                }
                items = itemsNew;

                //##################
                //CODE
                //##################

                Set<String> savedCodes = prefs.getStringSet(getString(ResourceIds.sala), new HashSet<String>());
                // Code pass, matching lesson.code against the set saved under the sala key.
                itemsNew = new ArrayList<ListItem>();
                for (ListItem item : items) {
                    if (codeSet.size() > 1 && item instanceof Appointment) {
                        Appointment lesson = (Appointment) item;
                        if (lesson.enabled) {
                            if (!mostraSoloEventi) {
                                continue;
                            }
                        } else {
                            if (savedCodes.size() != 0 && !savedCodes.contains(lesson.code)) {
                                continue;
                            }
                        }
                    }
                    itemsNew.add(item);
                }
                items = itemsNew;

                //##################
                //HOURS
                //##################

                Set<String> savedHours = prefs.getStringSet(getString(ResourceIds.orari), new HashSet<String>());
                // Hour pass. A lesson is kept if its start time falls inside any saved slot, with
                // the slot start included and the end excluded. Both times are placed on today's
                // date only so they can be compared as instants. Example: a 10:30 lesson with
                // saved "08:00 - 10:00" and "10:00 - 12:00" fails the first slot (it is not before
                // 10:00) and passes the second. Headers and lessons with startHour 0 are always
                // kept.
                itemsNew = new ArrayList<ListItem>();
                for (ListItem item : items) {
                    boolean ok = true;
                    if (item instanceof Appointment) {
                        Appointment lesson = (Appointment) item;
                        if (hourSet.size() >= 2 && savedHours.size() != 0 && lesson.startHour != 0) {
                            for (String slot : savedHours) {
                                Calendar today = Calendar.getInstance();
                                GregorianCalendar lessonDate = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), lesson.startHour, lesson.startMinute, 0);
                                // The slot's start hour is the text before "-" and before ":", so
                                // saved labels must keep the "HH:00 - HH:00" shape or
                                // Integer.valueOf throws.
                                GregorianCalendar startDate = new GregorianCalendar(lessonDate.get(Calendar.YEAR), lessonDate.get(Calendar.MONTH), lessonDate.get(Calendar.DAY_OF_MONTH), Integer.valueOf(slot.split("-")[0].trim().split(":")[0].trim()), 0, 0);
                                if (lessonDate.getTime().before(startDate.getTime())) {
                                    ok = false;
                                    continue;
                                }
                                GregorianCalendar endDate = new GregorianCalendar(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH), Integer.valueOf(slot.split("-")[1].trim().split(":")[0].trim()), 0, 0);
                                if (lessonDate.getTime().before(endDate.getTime())) {
                                    ok = true;
                                    break;
                                } else {
                                    ok = false;
                                }
                            }
                        }
                    }
                    if (ok) {
                        itemsNew.add(item);
                    }
                }
                items = itemsNew;
            }
        }
    }

    /**
     * Sets up the window and the search button and loads items when there are calendar days. It
     * then binds the adapter and tap handling and scrolls to the relevant row.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(LayoutRes.orari_table_view);

        final Activity activity = this;

        // Sets up UI references.
        View searchButton = findViewById(IdRes.fab);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before leaving so that onStart reloads and scrolls again on return.
                refreshOnReturn = true;
                startActivity(new Intent(activity, RicercaOrari.class));
            }
        });

        // Carico strutture dati in lista
        if (NavigationState.current.calendarDays != null && NavigationState.current.calendarDays.size() > 0) {
            // With no days, items stays empty, and the size check at the end skips both the scroll
            // and the alert.
            loadItems();
        }

        // Popolo la UI
        pinnedListView = findViewById(IdRes.basic_list_view);
        adapter = new OrariAdapter(this, items);
        pinnedListView.setAdapter(adapter);
        pinnedListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        pinnedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Rows the adapter reports as disabled do nothing when tapped.
                if (adapter.isEnabled(position)) {
                    ListItem listItem = (ListItem) adapterView.getItemAtPosition(position);
                    if (listItem instanceof Appointment) {
                        // Cleared so that coming back from the opened screen leaves the list as it
                        // is.
                        refreshOnReturn = false;
                        Appointment lesson = (Appointment) adapterView.getItemAtPosition(position);
                        Intent intent = null;
                        // An event with a non-blank reference opens outside the app. Events
                        // without one, and all lessons, open LezioneDettaglio.
                        if (lesson.enabled && lesson.reference != null && !lesson.reference.trim().equals("")) {
                            // Evento da facebook

                            intent = new Intent(Intent.ACTION_VIEW);
                            String webUrl = lesson.reference;
                            if (webUrl != null && (webUrl.startsWith("www") || webUrl.startsWith("http"))) {
                                // punta direttamente a un indirizzo web; "www" needs a scheme to open
                                if (webUrl.startsWith("www")) webUrl = "http://" + webUrl;
                            } else {
                                webUrl = "https://www.facebook.com/events/" + webUrl + "/"; // aggiunge l'url necessario
                                if (AppUtility.getFacebookAppStatus(activity) == 1) {
                                    // Facebook disponibile
                                    webUrl = "fb://facewebmodal/f?href=" + webUrl; // reindirizza alla versione mobile
                                }
                            }
                            intent.setData(Uri.parse(webUrl));
                        } else {
                            // evento interno
                            if (!lesson.enabled) {
                                intent = new Intent(activity, LezioneDettaglio.class);
                                boolean found = false;
                                // The link is found by section title equal to room, then item
                                // title equal to lessonName. The first match wins; without
                                // one, link keeps its previous value. It is written onto the
                                // shared Appointment before being passed on.
                                for (ListSection courseSection : NavigationState.current.courses) {
                                    if (courseSection.title.equals(lesson.room)) {
                                        // trovato un corso
                                        for (SectionItem sectionItem : courseSection.subItems) {
                                            if (sectionItem.title.equals(lesson.lessonName)) { // ottengo il link della lezione a partire da nome corso e nome di lezione
                                                lesson.link = sectionItem.link;
                                                found = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (found) {
                                        break;
                                    }
                                }
                            } else {
                                // For an event without a reference, the detail screen receives the
                                // color field as its link.
                                lesson.link = lesson.color;
                                intent = new Intent(activity, LezioneDettaglio.class);
                            }
                            // Only the detail-screen intents carry the Appointment, under the
                            // "Lezione" extra.
                            intent.putExtra("Lezione", lesson);
                        }

                        startActivity(intent);
                    }
                }
            }
        });

        // Initial scroll; onStart repeats it only after a search.
        if (items != null && items.size() > 0) {
            scrollToCurrentLesson();
        }

    }


}
