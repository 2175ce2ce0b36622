package app.catalog;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * One day of the week's timetable. name is the day number as Calendar.DAY_OF_WEEK gives it
 * ("1" Sunday ... "7" Saturday), the same value as the type of each of its lessons.
 */
public class Day {
    public String name;
    public ArrayList<Appointment> lessons = new ArrayList<Appointment>();

    /**
     * Ascending by day number, so a full week runs Sunday to Saturday.
     */
    public static Comparator<Day> byDayOrder = new Comparator<Day>() {
        @Override
        public int compare(Day d1, Day d2) {
            // name must be a decimal integer, or valueOf throws during the sort. With values 1 to
            // 7 the difference cannot overflow.
            return Integer.valueOf(d1.name) - Integer.valueOf(d2.name);
        }
    };
}
