package app.catalog;

/**
 * Marks what a list screen can show as a row: sections, their items and headers.
 */
public interface ListItem {
}
