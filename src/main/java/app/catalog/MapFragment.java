package app.catalog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import c.d.a.a.h.b_2;
import c.d.a.a.h.d_2;
import c.d.a.a.h.h.c_2;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

/**
 * Shows one place on a map with a single marker and centres the camera on it.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MapFragment extends Fragment implements d_2 {

    public SupportMapFragment mapFragment;
    public Course place;

    @Override
    public View a(LayoutInflater mInflater, ViewGroup group, Bundle bundle) {
        return mInflater.inflate(R.layout.mappa, group, false);
    }

    @Override
    public void a(View view, Bundle bundle) {

        mapFragment = (SupportMapFragment) m().a(R.id.map);
        mapFragment.a(this);
    }

    @Override
    public void a(b_2 map) {

        // notes must hold the latitude and details the longitude as decimal text. Null or
        // non-numeric text throws here.
        LatLng position = new LatLng(Double.valueOf(place.notes), Double.valueOf(place.details));

        c_2 markerOptions = new c_2();
        markerOptions.a(position);
        markerOptions.c_4 = place.name;
        markerOptions.d = place.key;

        map.a(markerOptions).a();

        map.a().a(true);
        // The camera moves straight to the marker at zoom level 15.
        map.a(a.t.y.a(position, 15.0F));

    }



}
