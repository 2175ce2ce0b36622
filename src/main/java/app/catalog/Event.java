package app.catalog;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

/**
 * One event of a folding (or scheduler) group. startDate and endDate are "dd-MM-yyyy"; the event
 * starts at startHour:startMinute of startDate. expired is worked out by the screens that show it.
 */
public class Event implements Serializable {
    public int foldingCode;
    public int sortOrder;
    public String startDate;
    public String endDate;
    public int startHour;
    public int startMinute;
    public String timeText;
    public String title;
    public String description;
    public String imageUrl;
    public String backgroundColor;
    public String textColor;
    public String actionLabel;
    public String link;
    public boolean hasAction;
    public boolean withPreview;
    public boolean detailEnabled;
    public boolean expired;

    /**
     * Midnight of startDate in milliseconds; an unparseable startDate counts as the latest day.
     */
    public long startDay() {
        try {
            // The time is midnight in the device's time zone. Parsing is lenient: an out-of-range
            // day rolls into the next month, and trailing text after the year is ignored.
            return new SimpleDateFormat("dd-MM-yyyy", Locale.ITALY).parse(startDate).getTime();
        } catch (ParseException e) {
            // Such events sort after all others ascending and first descending.
            return Long.MAX_VALUE;
        }
    }

    /**
     * Ascending by startDate.
     */
    public static Comparator<Event> ascendingByStartDate = new Comparator<Event>() {
        @Override
        public int compare(Event e1, Event e2) {
            // Both dates are parsed on every comparison. Start times are ignored, so same-day
            // events keep their relative order under a stable sort.
            return Long.compare(e1.startDay(), e2.startDay());
        }
    };

    /**
     * Ascending by sortOrder.
     */
    public static Comparator<Event> bySortOrder = new Comparator<Event>() {
        @Override
        public int compare(Event e1, Event e2) {
            return Integer.compare(e1.sortOrder, e2.sortOrder);
        }
    };

    /**
     * Descending by startDate: the most recent expired event first.
     */
    public static Comparator<Event> descendingByStartDate = new Comparator<Event>() {
        @Override
        public int compare(Event e1, Event e2) {
            return Long.compare(e2.startDay(), e1.startDay());
        }
    };
}
