package app.catalog;

/** Ids of the app's booleans, as aapt generates them in R. */
public final class BoolRes {

    /**
     * Holds the id only; the boolean itself is read through Resources.
     */
    public static final int isTablet = R.bool.isTablet;
}
