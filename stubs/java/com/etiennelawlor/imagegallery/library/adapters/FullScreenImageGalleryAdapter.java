// Stand-in for ImageGallery's full-screen pager adapter (library not served). Written from the
// callers: each page is a LinearLayout holding one ImageView, filled by the app's
// FullScreenImageLoader.
package com.etiennelawlor.imagegallery.library.adapters;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * One page per image URL. The pages are as wide as the screen; the loader paints the page and
 * loads the image.
 */
public class FullScreenImageGalleryAdapter extends PagerAdapter {

    /** The app's full-screen loader: puts the image at url, width pixels wide, in imageView. */
    public interface FullScreenImageLoader {
        void loadFullScreenImage(ImageView imageView, String url, int width, LinearLayout page);
    }

    public final ArrayList<String> images;
    public final FullScreenImageLoader loader;

    public FullScreenImageGalleryAdapter(ArrayList<String> images, FullScreenImageLoader loader) {
        this.images = images;
        this.loader = loader;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(container.getContext());
        page.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loader.loadFullScreenImage(imageView, images.get(position), container.getResources().getDisplayMetrics().widthPixels, page);
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
