/*
 * Shows a map with a single marker for place. After the view is created, the child
 * SupportMapFragment with id map is asked for its map asynchronously, and onMapReady places the
 * marker and moves the camera. place must be set before onMapReady runs.
 */
package app.catalog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

@SuppressLint("SetJavaScriptEnabled")
public class MapFragment extends Fragment implements OnMapReadyCallback {

    public SupportMapFragment mapFragment;
    public Course place;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.mappa, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {

        // Latitude comes from notes and longitude from details, for example "45.46" and "9.19".
        // Both must parse as numbers, or Double.valueOf throws a NumberFormatException.
        LatLng position = new LatLng(Double.valueOf(place.notes), Double.valueOf(place.details));

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        markerOptions.title(place.name);
        // The place's key is shown under its name in the marker's info window.
        markerOptions.snippet(place.key);

        // The info window is opened straight away rather than waiting for a tap.
        map.addMarker(markerOptions).showInfoWindow();

        map.getUiSettings().setZoomControlsEnabled(true);
        // The camera jumps to the marker at zoom level 15 with no animation.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15.0F));

    }



}
