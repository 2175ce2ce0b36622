package pdfview;

import android.graphics.Bitmap;

/**
 * Size and format for BitmapCache bitmaps. width and height are in pixels.
 */
public class RenderOptions {
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    public int cacheRadius;

    // By default pdfrenderer does work in argb8888 color
    public Bitmap.Config config = DEFAULT_CONFIG;

    public int width;
    public int height;
}
