/*
 * Holds one course as a list item, with one comparator by name and one by position.
 */
package app.catalog;

import java.io.Serializable;

public class Course implements ListItem, Serializable {
    public int position;
    public String key;
    public String code;
    public String name;
    public String details;
    public String answer;
    public String notes;

    public static final class ByNameComparator implements java.util.Comparator<Object> {
        public ByNameComparator() {
            super();
        }

        @Override
        public int compare(java.lang.Object o1, java.lang.Object o2) {
            // Both arguments are cast to Course, so any other type throws ClassCastException, and
            // a null name on the first argument throws NullPointerException.
            String name1 = ((Course) o1).name;
            String name2 = ((Course) o2).name;
            return name1.compareTo(name2);
        }
    }


    public static final class ByPositionComparator implements java.util.Comparator<Object> {
        public ByPositionComparator() {
            super();
        }

        @Override
        public int compare(java.lang.Object o1, java.lang.Object o2) {
            int p1 = ((Course) o1).position;
            int p2 = ((Course) o2).position;
            // Ascending position: 2 against 5 gives -3.
            return p1 - p2;
        }
    }

}
