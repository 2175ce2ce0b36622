package pdfview;

/**
 * The page-bitmap cache a PdfPagerAdapter keeps; BitmapCache is the one in use.
 */
public interface PageCache {
}
