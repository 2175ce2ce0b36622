package app.catalog;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One entry of the "gallery" data: an image ("I") or a video ("V") of a menu, in a gallery.
 * galleryOrder places the entry among the others; the gallery's own fields are repeated on each entry.
 */
public class VideoEntry implements Serializable {

    public String type;
    public int menuCode;
    public int galleryCode;
    public int galleryOrder;
    public String galleryTitle;
    public String title;
    public String imageUrl;
    public String url;

    public static Comparator<VideoEntry> ascendingOrder = new Comparator<VideoEntry>() {

        @Override
        public int compare(VideoEntry e1, VideoEntry e2) {
            // Integer.compare cannot overflow the way subtracting two orders could.
            return Integer.compare(e1.galleryOrder, e2.galleryOrder);
        }
    };

    public static Comparator<VideoEntry> descendingOrder = new Comparator<VideoEntry>() {

        @Override
        public int compare(VideoEntry e1, VideoEntry e2) {
            // This is ascendingOrder with the arguments swapped. Equal orders give 0, so a stable
            // sort keeps their input order.
            return Integer.compare(e2.galleryOrder, e1.galleryOrder);
        }
    };
}
