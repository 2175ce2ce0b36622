/*
 * Builds each pager page as a zoomable SubsamplingScaleImageView showing that PDF page. The page
 * is rendered into a bitmap taken from the shared BitmapCache ring. The slot is position modulo
 * bufferLength, so with 3 slots pages 0, 3 and 6 all draw into the same bitmap. Each page is
 * opened, rendered and closed within instantiateItem, which keeps PdfRenderer's one-open-page
 * rule.
 */
package pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.view.View;
import android.view.ViewGroup;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class SubsamplingPdfAdapter extends PdfPagerAdapter {

    public PageState pageState;

    public SubsamplingPdfAdapter(Context context, String path) {
        super(context, path);
        this.pageState = new PageState();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.view_pdf_page, container, false);
        SubsamplingScaleImageView imageView = view.findViewById(R.id.subsamplingImageView);

        // The view is always returned, but a page is rendered and the view added to the container
        // only when a renderer exists.
        if(renderer !=null && this.getCount() >= position) {
            PdfRenderer.Page page = renderer.openPage(position);

            BitmapCache cache = (BitmapCache)super.cache;

            // Get a bitmap from cache. Create it, if none exists
            int bitmapIndex = position % cache.bufferLength;
            // Page 4 with 3 slots uses slot 4 % 3 = 1. A slot's bitmap is created only the first
            // time the slot is used.
            if (cache.bitmaps[bitmapIndex] == null) {
                cache.bitmaps[bitmapIndex] = Bitmap.createBitmap(
                        cache.width,
                        cache.height,
                        cache.config);
            }
            // A reused bitmap still holds the last page drawn into it, so it is cleared before
            // rendering.
            cache.bitmaps[bitmapIndex].eraseColor(Color.TRANSPARENT);
            // Get an available non null bitmap
            Bitmap bitmap = cache.bitmaps[bitmapIndex];
            imageView.setImage(ImageSource.bitmap(bitmap));

            // The two nulls mean the whole page, with no clip and no extra transform, is scaled to
            // fill the bitmap.
            page.render(
                    bitmap,
                    null,
                    null,
                    PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

            // The page is closed right away so the next instantiateItem can open another one.
            page.close();

            // Inserts the page view as the first child of the container.
            container.addView(view, 0);
        }
        return view;
    }
}
