package it.syberel.centriestetici;

import a.b.k.l;
import a.t.y;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import c.d.a.a.h.d_2;
import c.d.a.a.h.h.c_2;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.Course;

/**
 * Shows the location of one Course passed in the "InfoItem" extra.
 */
public class MappaActivity extends l implements d_2 {

    public Course item;
    @Override
    public void a(c.d.a.a.h.b_2 googleMap) {
        // notes and details are parsed as latitude and longitude. A null or non-numeric value
        // throws here.
        final LatLng position = new LatLng(Double.valueOf(this.item.notes), Double.valueOf(this.item.details));
        c_2 options = new c_2();
        options.a(position);
        options.c_4 = this.item.name;
        options.d = this.item.key;
        googleMap.a(options).a();

        googleMap.a().a(true);
        googleMap.a(y.a(position, 15.0F));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.mappa);
        // A missing extras bundle makes getExtras() return null and this line throw.
        this.item = (Course)getIntent().getExtras().get("InfoItem");
        SupportMapFragment map = (SupportMapFragment)g().a(IdRes.map);
        // Registered after item is set, so a() can read it.
        map.a((d_2)this);
    }
}
