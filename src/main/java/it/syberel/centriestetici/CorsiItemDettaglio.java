/*
 * Shows one SectionItem received as the "SectionItem" extra: an image sized to a third of the
 * screen height, the upper-cased title and the description. Tapping the image opens the library's
 * full-screen gallery with that single image. To support this, the screen registers itself in the
 * gallery's static fullScreenImageLoader field, and the gallery calls back into
 * loadFullScreenImage. onDestroy clears that field, but only if it still points at this screen.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;
import com.etiennelawlor.imagegallery.library.adapters.FullScreenImageGalleryAdapter;

import app.catalog.AppUtility;
import app.catalog.ColorRes;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.SectionItem;

import java.util.ArrayList;

public class CorsiItemDettaglio extends AppCompatActivity implements FullScreenImageGalleryAdapter.FullScreenImageLoader {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.dettaglio_corso);

        Bundle bundle = getIntent().getExtras();
        // With no extras, or no item, the screen keeps its empty layout and never registers as
        // loader, so onDestroy leaves the static field alone.
        if (bundle == null) {
            // nessun extra nell'intent, non faccio niente
            return;
        }
        final SectionItem item = (SectionItem) getIntent().getExtras().get("SectionItem");
        if (item == null) {
            // l'elemento è null, non faccio niente
            return;
        }
        ButterKnife.bind(this);
        // The field is static, so the last screen to register wins; every full-screen gallery
        // opened after this point loads its images through this screen.
        FullScreenImageGalleryActivity.fullScreenImageLoader = this;

        final CorsiItemDettaglio activity = this;
        ImageView imgDett = findViewById(IdRes.imageDett);
        imgDett.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FullScreenImageGalleryActivity.class);

                // immagine da mostrare nella galleria
                Bundle extras = new Bundle();
                ArrayList<String> imageUrls = new ArrayList<>();
                // The gallery receives a one-entry list, which may hold a null URL;
                // loadFullScreenImage then clears the image instead of loading it.
                imageUrls.add(item.imageUrl);
                extras.putStringArrayList("KEY_IMAGES", imageUrls);
                extras.putInt("KEY_POSITION", 0);

                // pass extras to GalleryActivity
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        // ridimensiona l'altezza dell'immagine in base allo schermo
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // density × screenWidthDp gives the width in pixels, and scaling by heightPixels /
        // widthPixels turns that into a height. For example, density 2, 360 dp and a 720×1280
        // display give 2 × 360 × 1280 / 720 = 1280.
        double screenHeight = displayMetrics.density * ((double) configuration.screenWidthDp) * displayMetrics.heightPixels / displayMetrics.widthPixels;
        // Continuing the example, 1280 / 3 = 426.67, which the int cast truncates to 426 pixels.
        imgDett.getLayoutParams().height = (int) (screenHeight / 3.0);
        imgDett.requestLayout();


        AppUtility.loadSizedImage(this, imgDett, item.imageUrl, 0, 0);
        TextView labelTitle = findViewById(IdRes.labelTitle);
        labelTitle.setText(item.title.toUpperCase());
        TextView labelDesc = findViewById(IdRes.labelDesc);
        labelDesc.setText(item.description);
    }

    @Override
    public void loadFullScreenImage(ImageView imageView, String imageUrl, int size, LinearLayout background) {
        // The background is set before the empty check, so even an entry without an image shows
        // the ColorRes.coloreNero color.
        background.setBackgroundColor(getResources().getColor(ColorRes.coloreNero));
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageDrawable(null);
            return;
        }
        AppUtility.loadSizedImage(imageView.getContext(), imageView, imageUrl, size, 0);
    }

    @Override
    public void onDestroy() {
        // the full-screen gallery stops holding this screen as its image loader
        if (FullScreenImageGalleryActivity.fullScreenImageLoader == this) FullScreenImageGalleryActivity.fullScreenImageLoader = null;
        super.onDestroy();
    }
}
