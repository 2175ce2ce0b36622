/*
 * Keeps the screen stack in static fields, and every push or pop leaves current pointing at the
 * top entry.
 */
package app.catalog;

import java.util.ArrayList;
import java.util.Calendar;

public class NavigationState {
    public static ArrayList<AppConfig> stack = new ArrayList<>();
    public static AppConfig current = null;
    public static String appPackage = "it.example.centriestetici";

    public static boolean circleMenuEnabled = true;
    public static String googleApiKey = "";
    public static String rootSiteName = "";

    public static final Calendar calendar = Calendar.getInstance();
    /**
     * Read once at class load as 1 (Sunday) to 7 (Saturday) and never updated afterwards.
     */
    public static final String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));


    public static int requestedItemId = -1;
    public static int requestedNextItemId = -1;


    public static void pop() {
        // Needs at least two entries; with one, the stack empties and reading index -1 throws.
        stack.remove(stack.size() - 1);
        current = stack.get(stack.size() - 1);
    }

    public static void pushScreen(String screenType) {
        // current must be non-null, because its dataVersion is reused.
        pushScreenAt(screenType, current.dataVersion);
    }

    public static void pushScreenAt(String screenType, int baseId) {
        // Ids are one-based positions, so the first push on an empty stack gets id 1.
        int id = stack.size() + 1;
        current = new AppConfig(screenType, id, baseId);
        stack.add(current);
    }
}
