package app.catalog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Comparators for sorting by gallery order or gallery code, in either direction.
 */
public class SortableEntry implements ListItem, Serializable {

    /** The order of the group's gallery (VideoEntry.galleryOrder of its first entry). */
    public int galleryOrder;
    /** The gallery code that the group's entries share (VideoEntry.galleryCode). */
    public int galleryCode;
    /** The group's entries, in the order they were added. */
    public ArrayList<VideoEntry> entries;

    public static Comparator<SortableEntry> ascendingByGalleryOrder = new Comparator<SortableEntry>() {

        @Override
        public int compare(SortableEntry e1, SortableEntry e2) {

            // Subtraction is only correct while the difference fits in an int. For example,
            // 2147483647 - (-1) overflows to a negative number and reverses the order.
            return e1.galleryOrder - e2.galleryOrder;
        }
    };

    public static Comparator<SortableEntry> descendingByGalleryOrder = new Comparator<SortableEntry>() {

        @Override
        public int compare(SortableEntry e1, SortableEntry e2) {

            return e2.galleryOrder - e1.galleryOrder;
        }
    };


    public static Comparator<SortableEntry> ascendingByGalleryCode = new Comparator<SortableEntry>() {

        @Override
        public int compare(SortableEntry e1, SortableEntry e2) {

            // Equal codes compare as 0, so a stable sort keeps their input order.
            return e1.galleryCode - e2.galleryCode;
        }
    };


    public static Comparator<SortableEntry> descendingByGalleryCode = new Comparator<SortableEntry>() {

        @Override
        public int compare(SortableEntry e1, SortableEntry e2) {

            return e2.galleryCode - e1.galleryCode;
        }
    };
}
