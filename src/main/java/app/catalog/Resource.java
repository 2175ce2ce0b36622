/*
 * Holds one resource as a list item, sortable by sortOrder, and finds the resources that point to
 * it through linkedId.
 */
package app.catalog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

public class Resource implements ListItem, Serializable {
    public int id;
    public int linkedId;
    public String name;
    public String label;
    public String category;
    public String location;
    public String title;
    public String author;
    public String description;
    public String icon;
    public String url;
    public int count;
    public String tag;
    public int priority;
    public String date;
    public String time;
    public int size;
    public int sortOrder;

    public static Comparator<Resource> bySortOrder = new Comparator<Resource>() {
        @Override
        public int compare(Resource el1, Resource el2) {
            return el1.sortOrder - el2.sortOrder;
        }
    };

    public ArrayList<Resource> findLinked(ArrayList<Resource> resourceArrayList) {
        ArrayList<Resource> linked = new ArrayList<>();
        // A null or empty list gives a new empty list rather than null.
        if (resourceArrayList == null || resourceArrayList.isEmpty()) return linked;
        for (Resource el : resourceArrayList) {
            // For this id 5, entries with ids 5, 7 and 8 linked to 5, 5 and 3 give only 7: an
            // entry with this same id is excluded.
            if (el.id != this.id && el.linkedId == this.id) {
                linked.add(el);
            }
        }
        return linked;
    }
}
