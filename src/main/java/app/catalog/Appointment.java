/*
 * Holds one appointment and static helpers that compare its start time, duration and expiry with
 * the device clock. isInProgress relies on isEnded for its end check, hasFutureExpiry parses
 * expiryDate against today, and timeOrder sorts by start time, then lesson name.
 */
package app.catalog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class Appointment implements Serializable, ListItem {

    public String reference;
    public int startHour, startMinute;
    public String subject;
    public boolean enabled;
    public String link;
    public String color;
    public String room;
    public String notes;
    public String label;
    public String lessonName;
    public String code;
    public int durationMinutes;
    public String url;
    public String expiryDate;
    public boolean hasExpiry;
    public String type;
    public boolean bookable;
    public List<Teacher> teachers;

    /**
     * Pads each part to two digits, so hour 9 and minute 5 give "09:05"; values of 10 or more are
     * used as they are.
     */
    public static String formatTime(Appointment app) {
        String ora = "";
        String minuti = "";
        if (app.startHour < 10) ora = "0";
        ora = ora + app.startHour;
        if (app.startMinute < 10) minuti = "0";
        minuti = minuti + app.startMinute;

        return ora + ":" + minuti;
    }

    public static boolean hasFutureExpiry(Appointment lesson) {
        Date expiry = null;
        boolean puoiFrequentare = false;
        if (!lesson.hasExpiry) return false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            Calendar calendar = Calendar.getInstance();
            // The comparison is against today at midnight, and expiryDate parses to midnight as
            // well, so an expiry of today gives false and one of tomorrow gives true. A null or
            // unparseable expiryDate ends in the catch and also gives false.
            GregorianCalendar midnight = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            Date today = midnight.getTime();
            expiry = format.parse(lesson.expiryDate);
            if (expiry.compareTo(today) > 0) puoiFrequentare = true;
        } catch (Exception e) {
        }
        return puoiFrequentare;
    }

    public static boolean isInProgress(Appointment app) {
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();
        int beginHour = app.startHour;
        int beginMinute = app.startMinute;
        // With start 9:00 and 60 minutes, 9:00 and 9:30 give true, and 10:00 or later gives false;
        // a zero duration never gives true.
        GregorianCalendar gregStart = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), beginHour, beginMinute, 0);
        Date start = gregStart.getTime();
        return ((start.after(now) != true) && (isEnded(app) != true)); //Sta iniziando o è già iniziato ma non è finito
    }

    public static boolean isEnded(Appointment app) {
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();
        int beginHour = app.startHour;
        int beginMinute = app.startMinute;
        int duration = app.durationMinutes;
        GregorianCalendar gregAppointment = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), beginHour, beginMinute, 0);
        // The appointment counts as ended once start plus durationMinutes is no longer after now.
        gregAppointment.add(Calendar.MINUTE, duration);
        return (gregAppointment.getTime().after(now) != true);
    }

    public static Comparator<Appointment> timeOrder = new Comparator<Appointment>() {
        @Override
        public int compare(Appointment a1, Appointment a2) {
            int order = 0;
            // Equal times fall back to lessonName, which must then be non-null. Otherwise 9:30
            // sorts before 10:05 because the hour difference is negative.
            if (a1.startHour == a2.startHour && a1.startMinute == a2.startMinute) {
                order = a1.lessonName.compareTo(a2.lessonName);
            } else {
                if (a1.startHour == a2.startHour) {
                    order = a1.startMinute - a2.startMinute;
                } else {
                    order = a1.startHour - a2.startHour;
                }
            }
            return order;
        }
    };
}
