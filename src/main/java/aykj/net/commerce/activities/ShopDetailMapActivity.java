/*
 * Shows one shop on the map. onCreate binds the views, starts the map view with the saved state,
 * then reads the coordinates, name and address from the intent, fills the two texts and puts a
 * marker at the point with the camera centred on it. The other lifecycle methods pass save,
 * resume, pause and destroy on to the map view, which needs each of them to keep its state and
 * release its resources.
 */
package aykj.net.commerce.activities;

import android.os.Bundle;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 门店位置: the shop's marker on the map, with its name and address. The extras longitude and
 * latitude are doubles, name and address Strings, as ShopDetailActivity sends them.
 */
public class ShopDetailMapActivity extends HeaderActivity {

    @Bind(R.id.shopMapView)
    MapView mapView;
    @Bind(R.id.shopMapNameTxt)
    TextView nameTxt;
    @Bind(R.id.shopMapAddressTxt)
    TextView addressTxt;

    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail_map);
        ButterKnife.bind(this);
        // The map view must get onCreate with the saved state before getMap is used below.
        mapView.onCreate(savedInstanceState);
        initActionBar(R.string.title_shop_map);

        // Missing coordinate extras default to 0, which puts the marker at latitude 0, longitude
        // 0.
        double longitude = getIntent().getDoubleExtra("longitude", 0d);
        double latitude = getIntent().getDoubleExtra("latitude", 0d);
        String name = getIntent().getStringExtra("name");
        String address = getIntent().getStringExtra("address");
        nameTxt.setText(name);
        addressTxt.setText(address);

        // LatLng takes latitude first, the reverse of the order the extras are read in.
        LatLng latLng = new LatLng(latitude, longitude);
        aMap = mapView.getMap();
        // The marker shows the same name and address as the texts; tapping it opens an info window
        // with them.
        aMap.addMarker(new MarkerOptions().position(latLng).title(name).snippet(address));
        // Moves without animation to zoom level 16, centred on the marker.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after the activity saves its own state, so the map's state goes into the same
        // bundle passed to mapView.onCreate later.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Before HeaderActivity unbinds mapView.
        mapView.onDestroy();
        super.onDestroy();
    }
}
