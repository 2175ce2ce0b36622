package app.catalog;

import java.io.Serializable;

/**
 * The client's settings ("cliente"): the first entry gives the theme's title, subtitle and colour
 * ("#RRGGBB" or "#AARRGGBB").
 */
public class ColorEntry implements Serializable {
    public String title;
    public boolean visible;
    public int weight;
    public String link;
    public String subtitle;
    public int order;
    /**
     * Kept as text, a "#" followed by six or eight hex digits, with alpha first.
     */
    public String color;
}
