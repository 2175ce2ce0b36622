/*
 * Opens a PDF file with PdfRenderer and serves its page count to a ViewPager. The constructor
 * measures the first page at a zoom of 2 to size a BitmapCache with a radius of 1, so a subclass
 * can render pages into reused bitmaps of that size. If opening fails, the error is printed and
 * renderer stays null, so getCount gives 0. The cache is then left null too.
 */
package pdfview;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;

public class PdfPagerAdapter extends PagerAdapter {

    public String path;
    public Context context;
    public PdfRenderer renderer;
    public LayoutInflater inflater;
    public PageCache cache;
    public int cacheRadius;
    public float zoom;

    /**
     * zoom and cacheRadius must be set before the try block, because the cache options are
     * computed from them there.
     */
    public PdfPagerAdapter(Context context, String path) {
        this.path = path;
        this.context = context;
        this.zoom = 2;
        this.cacheRadius = 1;
        ParcelFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = openFileDescriptor(this.path);
            renderer = new PdfRenderer(fileDescriptor);
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            PdfRenderer.Page page = openPage(renderer,0);
            RenderOptions options = new RenderOptions(); options.cacheRadius = cacheRadius;
            // Page sizes come in points. A 612×792 page at a zoom of 2 gives 1224×1584 bitmaps,
            // and every page is drawn at this first-page size.
            options.width = (int)(page.getWidth() * zoom);
            options.height = (int)(page.getHeight() * zoom);
            // PdfRenderer allows only one open page at a time, so the first page must be closed
            // before any other is opened.
            page.close();
            cache = new BitmapCache(options);
        } catch (IOException exception) {
            exception.printStackTrace();
            // A file that is no PDF leaves the descriptor to this adapter, which closes it.
            if (renderer == null && fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public ParcelFileDescriptor openFileDescriptor(String path) throws FileNotFoundException {
        File file = new File(path);
        if(file.exists()) {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        else
        {
            ParcelFileDescriptor fileDescriptor = null;
            if(!path.startsWith("/")) {
                File cacheFile = new File(this.context.getCacheDir(), path);
                fileDescriptor = ParcelFileDescriptor.open(cacheFile, ParcelFileDescriptor.MODE_READ_ONLY);
            }
            else
            {
                URI uri = URI.create(String.format("file://%s", path));
                fileDescriptor = context.getContentResolver().openFileDescriptor(Uri.parse(uri.toString()), "r");
            }
            return fileDescriptor;
        }
    }

    @Override
    public int getCount() {
        // Reports zero pages when the renderer could not be created, so the pager shows nothing.
        return renderer != null ? renderer.getPageCount() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The item object returned for a page is the page's view itself, so identity is enough to
        // match them.
        return view == object;
    }

    public PdfRenderer.Page openPage(PdfRenderer renderer, int index) {
        return renderer.openPage(index);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

}
