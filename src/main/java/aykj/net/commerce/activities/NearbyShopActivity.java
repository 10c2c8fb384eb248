/*
 * Screen that finds the user's location on an AMap map and lists shops near it from a server
 * request. onCreate binds views, forwards the saved state to the map, then builds the header, the
 * loading dialog, the list and the map in that order. Each valid location fix stores the
 * coordinates, rebuilds the list adapter around them and posts a page request whose reply fills
 * the adapter. A failed fix shows a dialog that can close the screen. Tapping a row opens the shop
 * detail screen, and the map view gets every lifecycle call the activity receives.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.NearShopAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.NearByShopEntity;
import aykj.net.commerce.entity.ShopEntity;
import aykj.net.commerce.interfaces.OnItemClickListener;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Only the location-change and item-click callbacks do work; the two geocode callbacks are empty.
 */
public class NearbyShopActivity extends AppCompatActivity implements AMap.OnMyLocationChangeListener, OnItemClickListener, GeocodeSearch.OnGeocodeSearchListener {

    @Bind(R.id.nearbyShopMap)
    MapView mapView;
    @Bind(R.id.nearbyShopLayout)
    GridLayout nearbyShopLayout;
    @Bind(R.id.nearbyShopProvinceTxt)
    TextView provinceTxt;
    @Bind(R.id.nearbyShopCityTxt)
    TextView cityTxt;
    @Bind(R.id.nearbyShopCountyTxt)
    TextView countyTxt;
    @Bind(R.id.nearbyShopList)
    RecyclerView list;
    //地图实例
    private AMap aMap;
    private NearShopAdapter adapter;
    private ZLoadingDialog loading;

    /**
     * Sent as the "num" request field, so one request asks for up to 30 shops.
     */
    private static final int COUNT_LIST = 30;

    /**
     * Both stay 0 until the first accepted fix, so the first adapter is built around (0, 0).
     */
    private double latitude = 0d;
    private double longitude = 0d;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_shop);
        ButterKnife.bind(this);

        // The map view must receive onCreate with the saved state before setupMap calls getMap.
        mapView.onCreate(savedInstanceState);

        init();
    }

    /**
     * The loading dialog must exist before setupMap shows it, and the adapter must exist before
     * location callbacks rebuild it.
     */
    private void init() {
        initActionBar();
        initLoading();
        initList();
        setupMap();
    }

    /**
     * Runs once at startup and again on each accepted fix, replacing the adapter and its rows with
     * an empty one built around the new coordinates until the request returns.
     */
    private void initList() {
        // The adapter measures each row's distance from the current fix.
        adapter = new NearShopAdapter(new LatLng(latitude, longitude));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }


    /**
     * Only configures the dialog; setupMap and requestData show it.
     */
    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    /**
     * 设置一些amap的属性
     */
    private void setupMap() {

        // The null check lets the map setup and the listener registration run only once.
        if (aMap == null) {
            // The dialog stays up until the first location callback dismisses it, directly or
            // after the request ends.
            loading.show();

            aMap = mapView.getMap();

            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);

            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Applies the LOCATION_TYPE_LOCATE display style to the location layer.
            aMap.setMyLocationStyle(myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE));

            //设置默认定位按钮是否显示
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.setMyLocationEnabled(true);

            // Fixes from the enabled location layer now arrive in onMyLocationChange.
            aMap.setOnMyLocationChangeListener(this);
        }
    }

    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        // Replaces the default bar content with the custom header layout, whose back image closes
        // the screen.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);

        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);

        title.setText(getString(R.string.hint_list_shop));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onMyLocationChange(Location location) {
        // A fix counts only when it is non-null and both coordinates are above zero; otherwise the
        // loading dialog is dismissed and the failure dialog appears.
        if (location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            // The adapter is rebuilt first so the reply lands in an adapter centred on this fix.
            initList();
            requestData();
        } else {
            loading.dismiss();

            showLocationFailDialog();
        }
    }

    private void showLocationFailDialog() {
        // The dialog cannot be dismissed by back or outside taps; confirm closes the screen,
        // cancel closes only the dialog.
        MaterialStyledDialog dialog = new MaterialStyledDialog.Builder(this)
                .setTitle(getString(R.string.hint_remind))
                .setDescription(getString(R.string.hint_location_failure))
                .setIcon(R.mipmap.ic_launcher)
                .setStyle(Style.HEADER_WITH_ICON)
                .setPositiveText(getString(R.string.hint_confirm))
                .setNegativeText(getString(R.string.hint_cancel))
                .setCancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();

                        finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build();
        dialog.show();
    }

    private void requestData() {
        // With no network the request is skipped, the loading dialog is dismissed and a toast is
        // shown.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();

            RequestParams params = AppUtil.generateRequestParams(Constant.SHOP_NEAR, this);
            // Always requests page 1; longitude goes in "x" and latitude in "y", so a fix at 30.5,
            // 114.3 sends x=114.3, y=30.5.
            params.addBodyParameter("p", String.valueOf(1));
            params.addBodyParameter("x", String.valueOf(longitude));
            params.addBodyParameter("y", String.valueOf(latitude));
            params.addBodyParameter("num", String.valueOf(COUNT_LIST));

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<NearByShopEntity>() {
                        }.getType();

                        NearByShopEntity entity = gson.fromJson(result, type);
                        // Rows are used only when the reply parses and its code is 0; any other
                        // code leaves the list as it was.
                        if (entity != null && entity.getCode() == 0) {
                            List<ShopEntity.DataBean.ListBean> list = entity.getData();
                            // An empty or missing list keeps the current rows instead of clearing
                            // them.
                            if (list != null && !list.isEmpty()) {
                                adapter.setData(list);
                            }
                        }
                    }


                    // Reached after any non-throwing parse, whether or not rows were applied.
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                    // Request errors only hide the loading dialog; the list stays empty.
                    loading.dismiss();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                    loading.dismiss();
                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            loading.dismiss();
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home action closes the screen, and the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onItemClick(View v, int pos) {
        // A position without an item opens nothing.
        ShopEntity.DataBean.ListBean item = adapter.getItem(pos);
        if (item != null) {
            Intent intent = new Intent();
            intent.setClass(this, ShopDetailActivity.class);
            // The detail screen reads the whole shop object from the "item" extra.
            intent.putExtra("item", item);
            startActivity(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Lets the map keep its own state alongside the activity's.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mapView.onResume();

        // Umeng page tracking is keyed by the activity's simple class name and ended again in
        // onPause.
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
        // The map is destroyed before the views are unbound.
        mapView.onDestroy();

        // Unbinding nulls the bound view fields, so no later callback may touch them.
        ButterKnife.unbind(this);
    }
}
