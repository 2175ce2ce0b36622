package app.catalog;

/** Ids of the app's styles, as aapt generates them in R. */
public final class StyleRes {

    /**
     * Renaming the PlaceTextView style resource breaks this line at compile time.
     */
    public static final int PlaceTextView = R.style.PlaceTextView;
}
