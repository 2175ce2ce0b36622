package app.catalog;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * A popup of the site ("webpage"): an alert (title, message) or a web page (url). Only the last one
 * after sorting by order is offered, once per site level.
 */
public class Place implements Serializable {
    public String title;
    public String message;
    public String url;
    public int order;
    /** Set once the popup has been offered. */
    public boolean shown;

    /** Ascending by order. */
    public static final Comparator<Place> ascendingByOrder = new Comparator<Place>() {
        @Override
        public int compare(Place p1, Place p2) {
            return p1.order - p2.order;
        }
    };

    /**
     * True when the last popup has a message, has not been offered yet (or again is set) and is
     * asked from where the level's menu shows it: the circle menu's open callback (circleMenu) when
     * the level uses the circle menu, the start otherwise. Marks it offered.
     */
    public static boolean shouldShowAlert(boolean again, boolean circleMenu, Context context) {
        Place place = pending(again, circleMenu);
        // The assignment always yields true, so the popup is marked offered only after every
        // earlier check has passed.
        return place != null && place.message != null && !place.message.trim().isEmpty() && (place.shown = true);
    }

    /** The same for a popup with a url, asked when there is no alert. */
    public static boolean shouldOpenUrl(boolean again, boolean circleMenu, Context context) {
        Place place = pending(again, circleMenu);
        return place != null && place.url != null && !place.url.trim().isEmpty() && (place.shown = true);
    }

    static Place pending(boolean again, boolean circleMenu) {
        ArrayList<Place> popups = NavigationState.current.popups;
        // This returns null unless the caller's circleMenu flag matches the level. The circle menu
        // counts only when it is enabled and menuLayout is 2, so exactly one of the two places
        // asks for the popup.
        if (popups.isEmpty() || circleMenu != (NavigationState.circleMenuEnabled && NavigationState.current.menuLayout == 2)) return null;
        // Only the last popup counts, so popups must already be sorted by ascendingByOrder.
        Place place = popups.get(popups.size() - 1);
        // With again set, an already offered popup is returned anyway.
        return again || !place.shown ? place : null;
    }
}
