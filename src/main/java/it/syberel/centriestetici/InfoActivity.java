/*
 * Shows the info screen for one Course passed in the intent. It has a header image that opens a
 * full-screen gallery, a title from the shared navigation state, a description, footer links that
 * open in WebActivity, and a map marker when the item holds coordinates. onCreate reads the extra,
 * wires the views and listeners, and asks the map fragment for the map only after checking the
 * coordinates; onMapReady then parses the same fields again. The activity puts itself in the
 * gallery's static image-loader slot in onCreate. onDestroy clears that slot only if this instance
 * still holds it, so a newer screen's registration survives.
 */
package it.syberel.centriestetici;

import com.google.android.gms.maps.CameraUpdateFactory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;
import com.etiennelawlor.imagegallery.library.adapters.FullScreenImageGalleryAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.catalog.AppUtility;
import app.catalog.Course;
import app.catalog.LayoutRes;
import app.catalog.IdRes;
import app.catalog.NavigationState;
import app.catalog.ResourceIds;
import app.catalog.ColorRes;

import java.util.ArrayList;

/**
 * The activity serves both as the map fragment's ready callback and as the image loader that the
 * full-screen gallery calls back into.
 */
public class InfoActivity extends AppCompatActivity implements OnMapReadyCallback, FullScreenImageGalleryAdapter.FullScreenImageLoader {


    /**
     * Filled from the "InfoItem" extra. answer is the image URL used by both the header and the
     * gallery, code is the description, and name and key become the marker's title and snippet.
     */
    public Course infoItem;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, because Android rejects window
        // features once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(LayoutRes.info);
        ButterKnife.bind(this);

        final InfoActivity activity=this;

        // The gallery activity draws its images through loadFullScreenImage on whatever object
        // sits in this static field, so it is set before the image click can launch the gallery.
        FullScreenImageGalleryActivity.fullScreenImageLoader = this;

        infoItem=(Course)getIntent().getExtras().get("InfoItem");

        ImageView infoImage = findViewById(IdRes.centerInfo);
        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galleryIntent = new Intent(activity,
                        FullScreenImageGalleryActivity.class);

                Bundle bundle = new Bundle();

                // The gallery gets a one-item list holding the same URL as the header image, and
                // KEY_POSITION 0 opens it on that single item.
                ArrayList<String> imageUrlList = new ArrayList<>();

                imageUrlList.add(infoItem.answer);

                bundle.putStringArrayList("KEY_IMAGES", imageUrlList);
                bundle.putInt("KEY_POSITION", 0);

                galleryIntent.putExtras(bundle);

                startActivity(galleryIntent);
            }
        });

        View mainContainer=findViewById(IdRes.scrollView);
        TextView titolo = findViewById(IdRes.labelTitle);
        // The title comes from the shared NavigationState, not from the Course, so it reflects
        // whatever section is current.
        titolo.setText(NavigationState.current.title);
        TextView desc = findViewById(IdRes.labelDesc);
        desc.setText(infoItem==null ? "" : infoItem.code);

        TextView poweredBy = findViewById(IdRes.powered);
        TextView credits = findViewById(IdRes.credits);
        TextView privacyPolicy = findViewById(IdRes.privacypolicy);
        privacyPolicy.setText(getString(ResourceIds.PrivacyPolicy));

        // An empty URL is passed when infoItem is null, so the description and the image both fall
        // back to empty content.
        AppUtility.loadImage(this,infoImage,mainContainer,titolo,infoItem!=null ? infoItem.answer : "");

        // The other labels copy the title's color state list as it stands after loadImage, so the
        // footer text matches the header text.
        desc.setTextColor(titolo.getTextColors());
        poweredBy.setTextColor(titolo.getTextColors());
        credits.setTextColor(titolo.getTextColors());
        privacyPolicy.setTextColor(titolo.getTextColors());

        poweredBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebActivity.class);
               intent.putExtra("newUrl","https://vendor.example");
                startActivity(intent);
            }
        });

        credits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("newUrl","https://vendor.example/credits-app");
                startActivity(intent);
            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebActivity.class);
                // A configured URL that starts with "http" is used as it is. Otherwise a
                // per-language page is built from languageCode, so "it" gives a path ending in
                // "it.html".
                intent.putExtra("newUrl",
                        NavigationState.current.privacyPolicyUrl.startsWith("http") ? NavigationState.current.privacyPolicyUrl :
                                "https://vendor.example/appprivacypolicy/" + NavigationState.current.languageCode + ".html");
                startActivity(intent);
            }
        });

        // The credits and privacy links stay visible only when creditsMode is exactly 1; any other
        // value, including 0, hides both.
        if(NavigationState.current.creditsMode!=1){
            credits.setVisibility(View.GONE);
            privacyPolicy.setVisibility(View.GONE);
        }

        ImageView logoImage=findViewById(IdRes.logoSybeRel);
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("newUrl","https://vendor.example");
                startActivity(intent);
            }
        });


        SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(IdRes.map);

        // notes and details hold latitude and longitude as text. If either is empty or parses to 0,
        // the map view is hidden and onMapReady never runs. Other text that is not a number makes
        // Double.valueOf throw.
        if(!TextUtils.isEmpty(infoItem.notes) && !TextUtils.isEmpty(infoItem.details) && Double.valueOf(infoItem.notes)!=0 && Double.valueOf((infoItem.details))!=0) {
            mapFragment.getMapAsync(this);
        }else{
            mapFragment.getView().setVisibility(View.GONE);
        }

    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Parsing repeats here, and it can succeed only because onCreate requested the map after
        // confirming that both fields are non-empty and non-zero.
        LatLng latLng = new LatLng(Double.valueOf(infoItem.notes), Double.valueOf(infoItem.details));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(infoItem.name);
        markerOptions.snippet(infoItem.key);
        // showInfoWindow opens the marker's bubble with the name and key right away, without a
        // tap.
        map.addMarker(markerOptions).showInfoWindow();
        map.getUiSettings().setZoomControlsEnabled(true);
        // The camera centres on the marker at zoom level 15.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,15));
    }

    /**
     * Loads imageUrl into iv at the given width on a black container. An empty or null URL
     * clears iv rather than leaving an earlier image in it.
     */
    @Override
    public void loadFullScreenImage(ImageView iv, String imageUrl, int width, LinearLayout containerImage) {

        // The container turns black in both branches, so an empty image still shows on black.
        containerImage.setBackgroundColor(getResources().getColor(ColorRes.coloreNero));

        if (!TextUtils.isEmpty(imageUrl)) {
            AppUtility.loadSizedImage(iv.getContext(), iv, imageUrl, width, 0);
        }
        else {
            iv.setImageDrawable(null);
        }
    }

    @Override
    public void onDestroy() {
        // the full-screen gallery stops holding this screen as its image loader
        if (FullScreenImageGalleryActivity.fullScreenImageLoader == this) FullScreenImageGalleryActivity.fullScreenImageLoader = null;
        super.onDestroy();
    }
}
