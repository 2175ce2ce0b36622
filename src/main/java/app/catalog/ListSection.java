/*
 * Holds one list section: display data, group, expansion flag, sub items and an optional action,
 * plus two comparators on order.
 */
package app.catalog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

public class ListSection  implements ListItem, Serializable {
    public String title;
    public String imageUrl;
    public String detailImageUrl;
    public String backgroundColor;
    public int groupId;
    public boolean expanded;
    public ArrayList<SectionItem> subItems;
    public String link;
    public String actionLabel;
    public boolean hasAction;
    public int order;
    public ListSection() {
        super();
    }

    public static Comparator<ListSection> ascendingByOrder = new Comparator<ListSection>() {
        public int compare(ListSection o1, ListSection o2) {
            // Subtraction gives the needed sign, e.g. orders 3 and 7 give -4 so 3 sorts first;
            // this holds while the difference fits in an int.
            return o1.order - o2.order;
        }
    };

    public static Comparator<ListSection> descendingByOrder = new Comparator<ListSection>() {
        public int compare(ListSection o1, ListSection o2) {
            return o2.order - o1.order;
        }
    };
}
