package app.catalog;

import java.io.Serializable;

/**
 * One value of a timetable filter: label is shown and saved, selected tells whether it is checked.
 */
public class SearchOption implements Serializable {
    public String label;
    /**
     * SectionItemAdapter draws each row's check mark from this flag.
     */
    public boolean selected;
}
