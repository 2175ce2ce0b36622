package app.catalog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Comparators for sorting by priority or position, in either direction.
 */
public class SortableEntry implements ListItem, Serializable {

    /** The order of the group's gallery (VideoEntry.galleryOrder of its first entry). */
    public int priority;
    /** The gallery code that the group's entries share (VideoEntry.galleryCode). */
    public int position;
    /** The group's entries, in the order they were added. */
    public ArrayList<VideoEntry> entries;

    public static Comparator<SortableEntry> ascendingByPriority = new Comparator<SortableEntry>() {

        @Override
        public int compare(SortableEntry e1, SortableEntry e2) {

            // Subtraction is only correct while the difference fits in an int. For example,
            // 2147483647 - (-1) overflows to a negative number and reverses the order.
            return e1.priority - e2.priority;
        }
    };

    public static Comparator<SortableEntry> descendingByPriority = new Comparator<SortableEntry>() {

        @Override
        public int compare(SortableEntry e1, SortableEntry e2) {

            return e2.priority - e1.priority;
        }
    };


    public static Comparator<SortableEntry> ascendingByPosition = new Comparator<SortableEntry>() {

        @Override
        public int compare(SortableEntry e1, SortableEntry e2) {

            // Equal positions compare as 0, so a stable sort keeps their input order.
            return e1.position - e2.position;
        }
    };


    public static Comparator<SortableEntry> descendingByPosition = new Comparator<SortableEntry>() {

        @Override
        public int compare(SortableEntry e1, SortableEntry e2) {

            return e2.position - e1.position;
        }
    };
}
