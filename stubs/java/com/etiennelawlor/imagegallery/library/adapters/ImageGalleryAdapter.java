// Stand-in for ImageGallery's thumbnail adapter (library not served). Written from the callers:
// a square ImageView per image URL, filled by the app's ImageThumbnailLoader.
package com.etiennelawlor.imagegallery.library.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Thumbnails of images, size pixels square. titles (may be null) describe them; a tap goes to
 * listener.
 */
public class ImageGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The app's thumbnail loader: puts the image at url, size pixels square, in imageView. */
    public interface ImageThumbnailLoader {
        void loadImageThumbnail(ImageView imageView, String url, int size);
    }

    public final ArrayList<String> images;
    public final ArrayList<String> titles;
    public final int size;
    public final ImageThumbnailLoader loader;
    public final View.OnClickListener listener;

    public ImageGalleryAdapter(ArrayList<String> images, ArrayList<String> titles, int size, ImageThumbnailLoader loader, View.OnClickListener listener) {
        this.images = images;
        this.titles = titles;
        this.size = size;
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView thumbnail = new ImageView(parent.getContext());
        thumbnail.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setOnClickListener(listener);
        return new RecyclerView.ViewHolder(thumbnail) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView thumbnail = (ImageView) holder.itemView;
        if (titles != null && position < titles.size()) {
            thumbnail.setContentDescription(titles.get(position));
        }
        loader.loadImageThumbnail(thumbnail, images.get(position), size);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
