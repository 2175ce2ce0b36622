/*
 * Copies the RoundedLetterView styleable array and the indexes of its four attributes from R.
 */
package app.catalog;

/** Ids of the app's styleable attributes, as aapt generates them in R. */
public final class StyleableRes {

    /**
     * This is the attribute array passed when reading the styled attributes, and the int constants
     * below are positions in it, not resource ids.
     */
    public static final int[] RoundedLetterView = R.styleable.RoundedLetterView;
    public static final int RoundedLetterView_rlv_backgroundColorValue = R.styleable.RoundedLetterView_rlv_backgroundColorValue;
    public static final int RoundedLetterView_rlv_titleColor = R.styleable.RoundedLetterView_rlv_titleColor;
    public static final int RoundedLetterView_rlv_titleSize = R.styleable.RoundedLetterView_rlv_titleSize;
    public static final int RoundedLetterView_rlv_titleText = R.styleable.RoundedLetterView_rlv_titleText;
}
