package app.catalog;

/** Ids of the app's colours, as aapt generates them in R. */
public final class ColorRes {

    /**
     * Each holds the id only; read the colour through Resources or ContextCompat.
     */
    public static final int coloreFacebookLogo = R.color.coloreFacebookLogo;
    public static final int coloreNero = R.color.coloreNero;
    public static final int coloreSecondo = R.color.coloreSecondo;
}
