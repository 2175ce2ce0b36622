package app.catalog;

/** Ids of the app's strings, as aapt generates them in R. */
public final class StringRes {

    /**
     * Renaming the Loading string resource breaks this line at compile time.
     */
    public static final int Loading = R.string.Loading;
}
