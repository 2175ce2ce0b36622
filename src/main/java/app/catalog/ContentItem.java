package app.catalog;

import java.io.Serializable;

/**
 * A list row with a category, a label and a description. It is Serializable so it can travel in an
 * Intent or Bundle.
 */
public class ContentItem implements ListItem, Serializable {

    public int categoryId;
    public String label;
    public String description;

}
