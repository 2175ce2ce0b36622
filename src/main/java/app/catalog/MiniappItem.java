package app.catalog;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One mini-app: a page with an image, an optional title and a button per non-blank contact field.
 * code is the menu code that lists it; detail is its link or its info text.
 */
public class MiniappItem implements ListItem, Serializable {
    public int code;
    public int sortOrder;
    public String title;
    public boolean showTitle;
    public String image;
    public int menuStyle;
    public String booking;
    public String facebook;
    public String instagram;
    public String website;
    public String detail;
    public String address;
    public String latitude;
    public String longitude;
    public String email;
    public String phone;

    public static Comparator<MiniappItem> bySortOrder = new Comparator<MiniappItem>() {
        @Override
        public int compare(MiniappItem e1, MiniappItem e2) {
            // Ascending; equal orders compare as 0, so a stable sort keeps their list order. This
            // holds while the difference of two orders fits in an int.
            return e1.sortOrder - e2.sortOrder;
        }
    };
}
