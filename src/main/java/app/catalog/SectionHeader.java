package app.catalog;

/**
 * A pinned header row of a list; title is the text it shows.
 */
public class SectionHeader implements ListItem {
    public String title;

    public SectionHeader(String title) {
        // The title is stored as given, null included; nothing checks it.
        this.title = title;
    }
}
