/*
 * Holds one questionnaire entry, whose checked flag records the user's answer, with comparators
 * that order entries by position or by type.
 */
package app.catalog;

import java.io.Serializable;
import java.util.Comparator;

public class QuestionItem implements ListItem, Serializable {
    public int questionnaireCode;
    public int position;
    public String text;
    public String title;
    public String answer;
    public int type;
    public boolean checked;

    public static Comparator<QuestionItem> byPosition = new Comparator<QuestionItem>() {
        @Override
        public int compare(QuestionItem e1, QuestionItem e2) {
            return e1.position - e2.position;
        }
    };

    public static Comparator<QuestionItem> byType = new Comparator<QuestionItem>() {
        @Override
        public int compare(QuestionItem e1, QuestionItem e2) {
            // Ascending type, computed as the difference: type 0 against 999 gives -999.
            return e1.type - e2.type;
        }
    };

}
