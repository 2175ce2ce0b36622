package app.catalog;

import java.text.DateFormatSymbols;

/**
 * Turns a day number as Calendar.DAY_OF_WEEK gives it ("1" Sunday ... "7" Saturday) into the
 * weekday's name in the device language, first letter upper-cased.
 */
public class DayFormatter {

    public static String format(String day) {
        // The array is indexed by Calendar's day constants 1 to 7; other numbers throw.
        String name = DateFormatSymbols.getInstance().getWeekdays()[Integer.parseInt(day.trim())];
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }
}
