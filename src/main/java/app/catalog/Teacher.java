/*
 * Holds one teacher as a list item and builds a display name that copes with either name part
 * missing.
 */
package app.catalog;

import java.io.Serializable;
import java.util.Comparator;

public class Teacher implements ListItem, Serializable {
    public int id;
    public String firstName;
    public String lastName;
    public String photoUrl;
    public String phone;
    public String email;
    public String color = "";

    public int index;

    public static Comparator<Teacher> fullNameOrder = new Comparator<Teacher>() {
        @Override
        public int compare(Teacher t1, Teacher t2) {
            // Sorts by getFullName, so a teacher with no names sorts as an empty string, before
            // all others.
            return t1.getFullName().compareTo(t2.getFullName());
        }
    };

    public String getFullName() {
        if (firstName == null) {
            if (lastName == null) return "";
            return lastName;
        }
        if (lastName == null) return firstName;
        return firstName + " " + lastName;
    }
}
