/*
 * Shows one place on a Google map for the Course passed in the "InfoItem" extra. onCreate sets the
 * full-screen layout and stores the item, then asks the map fragment for its map. When the map is
 * ready, onMapReady turns notes and details into latitude and longitude, places a marker titled
 * with name with key as its snippet, opens its info window, and moves the camera to it at zoom
 * level 15.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.maps.CameraUpdateFactory;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.Course;

public class MappaActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Set in onCreate before getMapAsync, and read in onMapReady.
     */
    public Course item;
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // notes and details must hold decimal numbers; Double.valueOf throws NumberFormatException
        // otherwise.
        final LatLng position = new LatLng(Double.valueOf(this.item.notes), Double.valueOf(this.item.details));
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        options.title(this.item.name);
        options.snippet(this.item.key);
        googleMap.addMarker(options).showInfoWindow();

        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15.0F));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen hides the status bar for this activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.mappa);
        // getExtras() is assumed non-null here, so the activity must be started with the
        // "InfoItem" extra.
        this.item = (Course)getIntent().getExtras().get("InfoItem");
        SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(IdRes.map);
        // Registered after item is set, so onMapReady can read it.
        mapFragment.getMapAsync(this);
    }
}
