package app.catalog;

/** Ids of the app's animations, as aapt generates them in R. */
public final class AnimRes {

    /**
     * Each constant holds the same id as the R field of the same name.
     */
    public static final int shake = R.anim.shake;
    public static final int slide_in_bottom = R.anim.slide_in_bottom;
    public static final int slide_in_top = R.anim.slide_in_top;
    public static final int slide_out_bottom = R.anim.slide_out_bottom;
    public static final int slide_out_top = R.anim.slide_out_top;
}
