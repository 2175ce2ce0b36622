// Stand-in for ImageGallery's ImageGalleryActivity (library not served). Written from the
// callers: a grid of the KEY_IMAGES thumbnails titled KEY_TITLE; a tap opens
// FullScreenImageGalleryActivity at that image.
package com.etiennelawlor.imagegallery.library.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.etiennelawlor.imagegallery.library.adapters.ImageGalleryAdapter;

import java.util.ArrayList;

/**
 * Shows the thumbnails of the "KEY_IMAGES" extra, three a row, described by "KEY_TITLES", with the
 * "KEY_TITLE" extra as the screen title. Thumbnails are loaded by
 * imageThumbnailLoader, set by the screen that opens this one.
 */
public class ImageGalleryActivity extends AppCompatActivity {
    public static final int COLUMNS = 3;

    /** The app's thumbnail loader. */
    public static ImageGalleryAdapter.ImageThumbnailLoader imageThumbnailLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> images = getIntent().getStringArrayListExtra("KEY_IMAGES") != null
                ? getIntent().getStringArrayListExtra("KEY_IMAGES") : new ArrayList<String>();
        setTitle(getIntent().getStringExtra("KEY_TITLE"));

        final RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        grid.setAdapter(new ImageGalleryAdapter(images, getIntent().getStringArrayListExtra("KEY_TITLES"), size, imageThumbnailLoader, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ImageGalleryActivity.this, FullScreenImageGalleryActivity.class);
                intent.putStringArrayListExtra("KEY_IMAGES", images);
                intent.putExtra("KEY_POSITION", grid.getChildAdapterPosition(view));
                startActivity(intent);
            }
        }));
        setContentView(grid);
    }
}
