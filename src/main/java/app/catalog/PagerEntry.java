package app.catalog;

import java.io.Serializable;

/**
 * One tab of a pager menu (menuId is the menu Resource's id). type picks the tab's screen (see
 * PagerAdapter); id is that screen's code, or its address for web and PDF tabs.
 */
public class PagerEntry implements Serializable {
    /**
     * No serialVersionUID is declared, so any change to the fields makes earlier serialized copies
     * unreadable.
     */
    public int menuId;
    public String type;
    public String id;
    public String title;
    public int order;
    public int hourOffset;
    public int minuteOffset;
    public String extra;
}
