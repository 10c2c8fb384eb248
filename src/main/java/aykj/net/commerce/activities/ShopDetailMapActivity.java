package aykj.net.commerce.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.umeng.analytics.MobclickAgent;

/**
 * 门店位置: the shop's marker on the map, with its name and address. The extras longitude and
 * latitude are doubles, name and address Strings, as ShopDetailActivity sends them.
 */
public class ShopDetailMapActivity extends AppCompatActivity {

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
        mapView.onCreate(savedInstanceState);
        initActionBar();

        double longitude = getIntent().getDoubleExtra("longitude", 0d);
        double latitude = getIntent().getDoubleExtra("latitude", 0d);
        String name = getIntent().getStringExtra("name");
        String address = getIntent().getStringExtra("address");
        nameTxt.setText(name);
        addressTxt.setText(address);

        LatLng latLng = new LatLng(latitude, longitude);
        aMap = mapView.getMap();
        aMap.addMarker(new MarkerOptions().position(latLng).title(name).snippet(address));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = (TextView) bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = (ImageView) bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText(getString(R.string.title_shop_map));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        ButterKnife.unbind(this);
    }
}
