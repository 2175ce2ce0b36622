package app.catalog;

/** Ids of the app's dimensions, as aapt generates them in R. */
public final class DimenRes {

    /**
     * Holds the id only; read the size through Resources.getDimension or similar.
     */
    public static final int left_offset = R.dimen.left_offset;
}
