/*
 * Holds a ring of bitmap slots sized from RenderOptions. A cacheRadius of 1 gives 1 × 2 + 1 = 3
 * slots, each meant for width × height pixels in the given config. All slots start null.
 */
package pdfview;

import android.graphics.Bitmap;

public class BitmapCache implements PageCache {

    public int width;
    public int height;
    public Bitmap[] bitmaps;
    public Bitmap.Config config;
    public int bufferLength;

    public BitmapCache(RenderOptions options) {
        // The length is the radius on both sides plus the current page.
        bufferLength = options.cacheRadius * 2 + 1;
        this.width = options.width;
        this.height = options.height;
        this.config = options.config;
        bitmaps = new Bitmap[bufferLength];
    }
}
