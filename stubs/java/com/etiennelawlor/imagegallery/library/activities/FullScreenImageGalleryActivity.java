// Stand-in for ImageGallery's FullScreenImageGalleryActivity (library not served). Written from
// the callers: pages through the KEY_IMAGES images one screen each, starting at KEY_POSITION.
package com.etiennelawlor.imagegallery.library.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.etiennelawlor.imagegallery.library.adapters.FullScreenImageGalleryAdapter;

import java.util.ArrayList;

/**
 * Swipes through the "KEY_IMAGES" extra, opened at the "KEY_POSITION" index. Images are loaded by
 * fullScreenImageLoader, set by the screen that opens this one.
 */
public class FullScreenImageGalleryActivity extends AppCompatActivity {

    /** The app's full-screen loader. */
    public static FullScreenImageGalleryAdapter.FullScreenImageLoader fullScreenImageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra("KEY_IMAGES");
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FullScreenImageGalleryAdapter(images != null ? images : new ArrayList<String>(), fullScreenImageLoader));
        pager.setCurrentItem(getIntent().getIntExtra("KEY_POSITION", 0));
        setContentView(pager);
    }
}
