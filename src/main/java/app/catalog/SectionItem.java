package app.catalog;

import java.io.Serializable;

/**
 * One entry of a ListSection (its subItems), shown by the detail screens. link is opened by the
 * action button labelled actionLabel, shown on top when hasAction is set and at the bottom
 * otherwise.
 */
public class SectionItem implements ListItem, Serializable {
    public String title;
    public String description;
    public String imageUrl;
    public String detailImageUrl;
    public String textColor;
    public String backgroundColor;
    public String link;
    public String actionLabel;
    /**
     * This only picks where the action button sits: top when set, bottom otherwise.
     */
    public boolean hasAction;
}
