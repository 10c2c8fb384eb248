/*
 * Shows a two-column list of demonstration entries, fetched page by page from the server and
 * filtered by region and keyword. On start the map layer locates the device and the coordinates
 * are reverse-geocoded. The returned address text is cut into province, city and county, which
 * become the filter for requestData. The user can then change the region through the address
 * picker or search by keyword. requestData loads page 1 and replaces the list; loadMoreData
 * appends later pages, reusing the keyword and region mode saved by the last requestData.
 * searchGeneration ties each load-more reply to the query that started it.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.DemonstrationAdapter;
import aykj.net.commerce.common.util.ConvertUtils;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.ItemDemonstrationEntity;
import aykj.net.commerce.interfaces.OnItemClickListener;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.wheel.AddressPickTask;
import aykj.net.commerce.wheel.entity.City;
import aykj.net.commerce.wheel.entity.County;
import aykj.net.commerce.wheel.entity.Province;
import aykj.net.commerce.wheel.picker.AddressPicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.Street;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DemonstrationActivity extends AppCompatActivity implements OnAddressSelectedListener, OnItemClickListener, XRefreshView.XRefreshViewListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMyLocationChangeListener {

    /**
     * Log tag, used when map setup throws.
     */
    static final String tag = "DemonstrationActivity:";

    @Bind(R.id.demonstrationMap)
    MapView mapView;
    @Bind(R.id.demonstrationProvinceTxt)
    TextView provinceTxt;
    @Bind(R.id.demonstrationCityTxt)
    TextView cityTxt;
    @Bind(R.id.demonstrationCountyTxt)
    TextView countyTxt;
    @Bind(R.id.demonstrationList)
    RecyclerView list;

    @Bind(R.id.demonstrationEdit)
    EditText searchEdit;
    @Bind(R.id.demonstrationSearchBtn)
    TextView searchBtn;
    @Bind(R.id.demonstrationRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.demonstrationRecommendList)
    RecyclerView recommendList;
    @Bind(R.id.demonstrationLayout)
    GridLayout demonstrationLayout;
    /**
     * Fills the grid inside the scroll view that is shown when a reply is flagged as a
     * recommendation; the main adapter stays separate.
     */
    private DemonstrationAdapter recommendAdapter;

    // 当前页索引
    private int currentPageIndex = 1;
    // 是否为最后一页
    private boolean lastPage;
    /**
     * Holds the paged results. requestData clears and refills it; loadMoreData appends to it.
     */
    private DemonstrationAdapter adapter;
    /**
     * A single dialog is shared by map setup, the address file load and requestData. Each of these
     * paths dismisses it, on success or on failure.
     */
    private ZLoadingDialog loading;
    /**
     * Incremented by every requestData that reaches the network. loadMoreData copies it before
     * posting and drops a reply if the value has changed since. For example, if page 2 is in
     * flight and the user searches, the counter goes from 3 to 4, and the stale page is not
     * appended to the new list.
     */
    private int searchGeneration;
    /**
     * When the server's total row count is at most 4, the list is marked load-complete right after
     * the first page, so pulling up shows the finished footer instead of requesting page 2.
     */
    final private static int COUNT_ITEM = 4;
    /**
     * Column count for both the result list and the recommendation grid.
     */
    final private static int COUNT_GRID = 2;

    /**
     * Set once by setupMap; a non-null value keeps setupMap from attaching listeners and starting
     * location again.
     */
    private AMap aMap;
    /**
     * Reverse geocoder whose replies arrive in onRegeocodeSearched. getAddress relies on it having
     * been created in setupMap.
     */
    private GeocodeSearch geocodeSearch;

    @Bind(R.id.demonstrationRemainScrollView)
    ScrollView scrollView;
    @Bind(R.id.demonstrationRemainRemainTxt)
    TextView remainTxt;
    @Bind(R.id.demonstrationRemainSuggestionTxt)
    TextView suggestionTxt;

    /**
     * Current region filter sent with each request. An empty string means no filter at that level.
     * Location, the address picker and the bottom dialog all write these fields.
     */
    private String provinceStr = "";
    private String cityStr = "";
    private String countyStr = "";
    private BottomDialog bottomDialog;
    private String condition;

    /**
     * Preselected values for the address picker. They change only when a pick yields a non-empty
     * name, so choosing the all option keeps the previous choice preselected next time.
     */
    private String provinceStrDefault = "云南";
    private String cityStrDefault = "全部";
    private String countyStrDefault = "全部";

    /**
     * Province tree read from the asset file by AddressTask. It is loaded on the first picker
     * request and reused afterwards.
     */
    ArrayList<Province> areaData = new ArrayList<>();
    /**
     * Time of the previous header move, compared in onHeaderMove. It starts at zero, so the first
     * move never counts as a repeat.
     */
    private long lastTime;
    /**
     * Set only by the search button and cleared by requestData or its callbacks. While true, the
     * region is left out of the request and the empty-result texts are the search variants.
     */
    private boolean isSearch;
    /**
     * Whether the list on screen came from a keyword search, so load more keeps its empty region.
     */
    private boolean searchList;

    /**
     * The map view must receive onCreate with the saved state before init, because setupMap calls
     * getMap on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demonstration);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        init();
    }

    /**
     * initLoading must run before setupMap, which shows the loading dialog right away. initList
     * must run before any request, because requestData and its callbacks use the adapter and
     * refresh view.
     */
    private void init() {
        initActionBar();
        initDialog();
        initLoading();
        initList();
        setupMap();
    }

    /**
     * 初始化地图、定位
     */
    private void setupMap() {
        // The block runs only on the first call. It shows the loading dialog until a location or
        // failure path dismisses it. Enabling the location layer with the listener makes
        // onMyLocationChange the entry point for the first data load. Any exception during setup
        // is only logged, which leaves the dialog showing.
        try {
            if (aMap == null) {
                loading.show();
                aMap = mapView.getMap();
                geocodeSearch = new GeocodeSearch(this);
                geocodeSearch.setOnGeocodeSearchListener(this);
                MyLocationStyle myLocationStyle = new MyLocationStyle();
                aMap.setMyLocationStyle(myLocationStyle.myLocationType(1));
                aMap.getUiSettings().setMyLocationButtonEnabled(false);
                aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
                aMap.setOnMyLocationChangeListener(this);
            }
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    /**
     * 初始化省市区dialog
     */
    private void initDialog() {
        bottomDialog = new BottomDialog(this);
        bottomDialog.setOnAddressSelectedListener(this);
    }

    /**
     * 初始化等待框
     */
    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14).setHintTextColor(Color.WHITE);
    }

    /**
     * 初始化样品列表
     */
    private void initList() {
        // The recommendation grid is shown inside the scroll view when the server flags its result
        // as a recommendation. Its clicks pass the id and title to the detail screen, as the list's do.
        recommendAdapter = new DemonstrationAdapter();
        // Nested scrolling is off for the grid so the enclosing scroll view handles all scrolling.
        recommendList.setLayoutManager(new GridLayoutManager(this, COUNT_GRID));
        recommendList.setAdapter(recommendAdapter);
        recommendList.setNestedScrollingEnabled(false);
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemDemonstrationEntity.DataBean.ListBean entity = recommendAdapter.getItem(position);
                if (entity != null) {
                    Intent intent = new Intent();
                    intent.setClass(DemonstrationActivity.this, DemonstrationDetailActivity.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("title", entity.getTitle());
                    startActivity(intent);
                }
            }
        });

        // Clicks on the main list go to this activity's onItemClick. Pull-down and pull-up events
        // go to onRefresh(boolean) and onLoadMore through the XRefreshView listener set below.
        adapter = new DemonstrationAdapter();
        // 设置是否固定View个数
        list.setHasFixedSize(true);
        // 设置布局
        list.setLayoutManager(new GridLayoutManager(this, COUNT_GRID));
        // 设置适配器
        list.setAdapter(adapter);
        // 设置上拉下拉效果
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // Load more is not triggered automatically at the bottom. With release-to-load, the user
        // pulls up and releases, which calls onLoadMore. Pulling up is still allowed after
        // load-complete is set.
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // 添加监听
        adapter.setOnItemClickListener(this);
        // Both scroll callbacks only call the superclass and add no behaviour.
        xRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        xRefreshView.setXRefreshViewListener(this);
    }

    /**
     * 请求产品列表
     */
    private void requestData() {
        // The keyword is read from the box on every call, not only for searches. A region pick or
        // a pull-down refresh while the box holds text therefore filters by both region and
        // keyword. The value is kept in condition so later pages reuse it even if the box is
        // edited.
        condition = TextUtils.isEmpty(searchEdit.getText().toString()) ? "" : searchEdit.getText().toString();
        if (NetUtil.isNetworkConnected(this)) {
            // The page index is reset only when the request is actually sent. Without network the
            // earlier list, page index and mode stay as they were.
            currentPageIndex = 1;
            // The search mode is snapshotted here because isSearch is cleared when this reply
            // arrives, while loadMoreData needs to know what the shown list came from.
            searchList = isSearch;
            loading.show();

            // Bumping the counter before posting invalidates any load-more reply still in flight
            // from the previous list.
            searchGeneration++;
            RequestParams params = AppUtil.generateRequestParams(Constant.LIST_DEMONSTRATE, this);
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("psize", "10");
            // A keyword search sends empty region fields so it covers all regions. Other requests
            // send the current filter, with an empty string where no level is chosen.
            params.addBodyParameter("province", isSearch ? "" : provinceStr);
            params.addBodyParameter("city", isSearch ? "" : cityStr);
            params.addBodyParameter("country", isSearch ? "" : countyStr);
            params.addBodyParameter("q", condition);

            // The reply is handled on the main thread by the xUtils callback.
            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    // The activity may be destroyed before the reply arrives. Unbinding then sets
                    // the view fields to null, and the early return avoids touching them.
                    if (xRefreshView == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(result)) {
                        // The old list is cleared as soon as a non-empty reply arrives. If the
                        // parsed code is not 0, the list stays empty and the visible container is
                        // not changed.
                        adapter.clearData();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ItemDemonstrationEntity>() {
                        }.getType();

                        ItemDemonstrationEntity entity = gson.fromJson(result, type);
                        // Only code 0 is treated as success. Every other case falls through to
                        // stopping the refresh and dismissing the dialog.
                        if (entity != null && entity.getCode() == 0) {
                            List<ItemDemonstrationEntity.DataBean.ListBean> list = entity.getData().getList();
                            // With the recommendation flag at "1", the recommendation grid is
                            // shown instead of the list. lastPage is not read in this case, and
                            // the page index stays at 1.
                            if (TextUtils.equals(entity.getData().getRecommend(), "1")) {
                                xRefreshView.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                                if (list != null && !list.isEmpty()) {
                                    recommendAdapter.setData(list);
                                }
                            } else {
                                // After a non-empty first page the index becomes 2, which is the
                                // page loadMoreData requests next. On an empty reply it stays at
                                // 1, and the scroll view shows the empty-state texts instead.
                                lastPage = entity.getData().getLastPage();
                                if (list != null && !list.isEmpty()) {
                                    scrollView.setVisibility(View.GONE);
                                    xRefreshView.setVisibility(View.VISIBLE);
                                    adapter.setData(list);
                                    currentPageIndex++;
                                } else {
                                    scrollView.setVisibility(View.VISIBLE);
                                    // isSearch is still true here for a keyword search, because it
                                    // is cleared only after this block. This lets the empty
                                    // message tell a failed search apart from an empty region.
                                    if (isSearch) {
                                        remainTxt.setText(getString(R.string.no_data_search));
                                        suggestionTxt.setText(getString(R.string.hint_search_other));
                                    } else {
                                        remainTxt.setText(getString(R.string.no_demonstration_data));
                                        suggestionTxt.setText(getString(R.string.hint_search_data));
                                    }
                                    xRefreshView.setVisibility(View.GONE);
                                }
                            }
                            // For example, with totalRow 3 the list is marked complete. With 25 it
                            // is not, and pulling up calls loadMoreData until the server reports
                            // lastPage.
                            if (adapter != null && entity.getData().getTotalRow() <= COUNT_ITEM) {
                                xRefreshView.setLoadComplete(true);
                            } else {
                                xRefreshView.setLoadComplete(false);
                            }
                            isSearch = false;
                        }
                    }
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                    // The flag is cleared on every path of the reply, so only the request started
                    // by the search button runs in search mode. A later refresh sends the region
                    // again.
                    isSearch = false;
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Here the flag is cleared before the null check, so it resets even when the
                    // activity is already gone.
                    isSearch = false;
                    if (xRefreshView == null) {
                        return;
                    }
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    if (xRefreshView == null) {
                        return;
                    }
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            // Without network no dialog was shown, so only the pull-down indicator is stopped and
            // a toast is shown.
            isSearch = false;
            xRefreshView.stopRefresh();
            AppUtil.showShortToast(getString(R.string.network_error));
        }

    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(this)) {
            // lastPage comes from the most recent non-recommendation reply. Once it is true, no
            // more requests are made until requestData runs again.
            if (!lastPage) {

                RequestParams params = AppUtil.generateRequestParams(Constant.LIST_DEMONSTRATE, this);
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize", "10");
                // A keyword search's later pages send the same empty region as its first page.
                params.addBodyParameter("province", searchList ? "" : provinceStr);
                params.addBodyParameter("city", searchList ? "" : cityStr);
                params.addBodyParameter("country", searchList ? "" : countyStr);
                // condition is the keyword saved by the last requestData, not the current text in
                // the box, so every page belongs to the same query.
                params.addBodyParameter("q", condition);

                // Captured before posting and compared in the reply, so a page from a superseded
                // query is discarded rather than appended.
                final int generation = searchGeneration;
                x.http().post(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // On a match the page is appended and the index advances; an empty page
                        // leaves the index unchanged. The footer is stopped on every outcome,
                        // including a stale or failed reply.
                        if (!TextUtils.isEmpty(result) && generation == searchGeneration) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ItemDemonstrationEntity>() {
                            }.getType();

                            ItemDemonstrationEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                List<ItemDemonstrationEntity.DataBean.ListBean> list = entity.getData().getList();
                                lastPage = entity.getData().getLastPage();
                                if (list != null && !list.isEmpty()) {
                                    adapter.addData(list);
                                    currentPageIndex++;
                                }
                            }
                        }
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } else {
                // Without a request, the footer is switched to its completed state, which ends the
                // pull-up gesture.
                xRefreshView.setLoadComplete(true);
            }
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {

        // The standard title is replaced with the header layout, whose back image closes the
        // activity.
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);

        title.setText(getString(R.string.hint_demonstration));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.demonstrationLayout, R.id.demonstrationSearchBtn})
    public void onClick(View view) {

        // An empty search box only shows a hint and sends no request. A non-empty box sets
        // isSearch before calling requestData, which reads that flag synchronously.
        switch (view.getId()) {
            case R.id.demonstrationLayout:
                chooseAddress();
                break;

            case R.id.demonstrationSearchBtn:
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    isSearch = true;
                    requestData();
                } else {
                    AppUtil.showShortToast(getString(R.string.hint_criteria_search));
                }
                break;
        }
    }

    /**
     * 选择省市区
     */
    private void chooseAddress() {

        // The province tree is loaded from assets only once. Until it is loaded, the click starts
        // AddressTask, which opens the same picker when parsing finishes.
        if (areaData != null && areaData.size() > 0) {
            AddressPicker picker = new AddressPicker(this, areaData);
            picker.setHideProvince(false);
            picker.setHideCounty(false);
            picker.setColumnWeight(0.25f, 0.375f, 0.375f);        //省级，地级和县级的比例为2:3:3，省级占比1/4,地级和县级占比3/8

            // Preselection uses the default fields, which start at the values above and follow the
            // last non-empty pick.
            picker.setSelectedItem(provinceStrDefault, cityStrDefault, countyStrDefault);
            picker.setOnAddressPickListener(new AddressPickTask.Callback() {
                @Override
                public void onAddressInitFailed() {
                    AppUtil.print(getString(R.string.hint_failure_init));
                }

                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // Each level is blank when the picker gives null, an empty name or the
                    // hint_all text. A blank level is labelled with the hint_choose text and
                    // leaves its default unchanged. For example, picking a province, a city and
                    // the all option for the county filters by province and city only, and the
                    // county default stays preselected.
                    if (province != null && !TextUtils.isEmpty(province.getAreaName()) && !TextUtils.equals(getString(R.string.hint_all), province.getAreaName())) {
                        provinceStr = province.getAreaName();
                    } else {
                        provinceStr = "";
                    }
                    provinceTxt.setText(TextUtils.isEmpty(provinceStr) ? getString(R.string.hint_choose) : provinceStr);
                    provinceStrDefault = TextUtils.isEmpty(provinceStr) ? provinceStrDefault : provinceStr;

                    if (city != null && !TextUtils.isEmpty(city.getAreaName()) && !TextUtils.equals(getString(R.string.hint_all), city.getAreaName())) {
                        cityStr = city.getAreaName();
                    } else {
                        cityStr = "";
                    }
                    cityTxt.setText(TextUtils.isEmpty(cityStr) ? getString(R.string.hint_choose) : cityStr);
                    cityStrDefault = TextUtils.isEmpty(cityStr) ? cityStrDefault : cityStr;

                    if (county != null && !TextUtils.isEmpty(county.getAreaName()) && !TextUtils.equals(getString(R.string.hint_all), county.getAreaName())) {
                        countyStr = county.getAreaName();
                    } else {
                        countyStr = "";
                    }
                    countyTxt.setText(TextUtils.isEmpty(countyStr) ? getString(R.string.hint_choose) : countyStr);
                    countyStrDefault = TextUtils.isEmpty(countyStr) ? countyStrDefault : countyStr;

                    // Any pick reloads page 1 with the new region and whatever keyword is in the
                    // box.
                    requestData();
                }
            });

            picker.show();
        } else {
            AddressTask task = new AddressTask();
            task.execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing does not stop the item from also being passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unlike the picker, this path leaves a blank level's label empty rather than showing the
     * choose hint, and it does not update the picker defaults.
     */
    @Override
    public void onAddressSelected(chihane.jdaddressselector.model.Province province,
            chihane.jdaddressselector.model.City city, chihane.jdaddressselector.model.County county, Street street) {

        bottomDialog.dismiss();
        if (province != null && !TextUtils.isEmpty(province.name)) {
            provinceStr = province.name;
        } else {
            provinceStr = "";
        }
        provinceTxt.setText(provinceStr);
        if (city != null && !TextUtils.isEmpty(city.name)) {
            cityStr = city.name;
        } else {
            cityStr = "";
        }
        cityTxt.setText(cityStr);
        if (county != null && !TextUtils.isEmpty(county.name)) {
            countyStr = county.name;
        } else {
            countyStr = "";
        }
        countyTxt.setText(countyStr);

        requestData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes both id and title to the detail screen, as the recommendation grid does.
        ItemDemonstrationEntity.DataBean.ListBean entity = adapter.getItem(position);
        // getItem may return null, for example for a position outside the data; such clicks are
        // ignored.
        if (entity != null) {
            Intent intent = new Intent();
            intent.setClass(this, DemonstrationDetailActivity.class);
            intent.putExtra("id", entity.getId());
            intent.putExtra("title", entity.getTitle());
            startActivity(intent);
        }
    }

    /**
     * Only the overload with the direction flag is used for pull-down; this one does nothing.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // A pull-down always reloads page 1 with the current keyword and region, replacing what is
        // shown.
        requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        loadMoreData();
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // A header move within one second of the previous move stops the refresh. lastTime is
        // updated on every move, so after the first event, each event of a continuous drag that
        // follows within a second hits this branch.
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only rCode 1000 is treated as a reply. Any other code dismisses the dialog, shows the
        // location failure dialog and toasts the code.
        if (rCode == 1000) {
            loading.dismiss();
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String address = result.getRegeocodeAddress().getFormatAddress();
                if (!TextUtils.isEmpty(address)) {
                    // The address is cut at suffix characters, keeping the suffix for city and
                    // county but not for the province. For example, 云南省昆明市五华区某路 splits at 省 into
                    // 云南 and 昆明市五华区某路. The rest has no 州 but has 市, giving city 昆明市, and the last
                    // part gives county 五华区. So the province matches the picker default 云南.
                    if (address.contains("省")) {
                        String[] ss = address.split("省");
                        provinceStr = "";
                        cityStr = "";
                        countyStr = "";
                        String tempStr = "";
                        // Java's split drops trailing empty parts, so an address ending in 省 gives
                        // one element. All three fields then stay blank, and the request goes out
                        // with no region.
                        if (ss.length >= 2) {
                            provinceStr = ss[0];
                            tempStr = ss[ss.length - 1];
                        }
                        if (!TextUtils.isEmpty(tempStr)) {
                            // The 州 branch is tried before 市, so in 云南省大理白族自治州大理市某路 the city
                            // becomes 大理白族自治州 and the county 大理市.
                            if (tempStr.contains("州")) {
                                ss = tempStr.split("州");
                                if (ss.length >= 2) {
                                    cityStr = ss[0].concat("州");
                                    tempStr = ss[ss.length - 1];
                                    if (!TextUtils.isEmpty(tempStr)) {
                                        if (tempStr.contains("市")) {
                                            ss = tempStr.split("市");
                                            countyStr = ss[0].concat("市");
                                        } else if (tempStr.contains("县")) {
                                            ss = tempStr.split("县");
                                            countyStr = ss[0].concat("县");
                                        }
                                    }
                                }
                            } else if (tempStr.contains("市")) {
                                ss = tempStr.split("市");
                                if (ss.length >= 2) {
                                    cityStr = ss[0].concat("市");
                                    tempStr = ss[ss.length - 1];
                                    if (!TextUtils.isEmpty(tempStr)) {
                                        if (tempStr.contains("区")) {
                                            ss = tempStr.split("区");
                                            countyStr = ss[0].concat("区");
                                        } else if (tempStr.contains("县")) {
                                            ss = tempStr.split("县");
                                            countyStr = ss[0].concat("县");
                                        }
                                    }
                                }
                            }
                        }

                        provinceTxt.setText(provinceStr);
                        cityTxt.setText(cityStr);
                        countyTxt.setText(countyStr);

                        requestData();
                    } else if (address.contains("市")) {
                        provinceStr = "";
                        countyStr = "";
                        String[] cc = address.split("市");
                        if (cc.length >= 2) {
                            provinceStr = cc[0];
                            String tempStr = cc[cc.length - 1];
                            if (!TextUtils.isEmpty(tempStr) && tempStr.contains("区")) {
                                countyStr = tempStr.split("区")[0];
                            }
                        }
                        provinceTxt.setText(provinceStr);
                        countyTxt.setText(countyStr);

                        requestData();
                    }
                }
            } else {
                // A missing formatted address leaves the region as it was and sends no request.
                // The dialog was already dismissed above.
                AppUtil.showShortToast(getString(R.string.hint_no_data_search));
            }
        } else {
            loading.dismiss();
            showLocationFailDialog();
            AppUtil.showShortToast("请求错误 " + rCode);
        }
    }

    /**
     * Forward geocoding is never requested, so this stays empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onMyLocationChange(Location location) {
        // Both coordinates must be strictly positive, so 0/0 and any southern or western position
        // take the failure path. Each accepted update starts a new reverse lookup, and each lookup
        // that parses an address sends a new page-1 request.
        if (location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
            LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            getAddress(latLonPoint);
        } else {
            loading.dismiss();
            showLocationFailDialog();
        }
    }

    /**
     * 逆经纬度获取地址
     *
     * @param latLonPoint 经纬度
     */
    private void getAddress(LatLonPoint latLonPoint) {
        // 逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、地理编码查询条件
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        // 异步查询
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 定位失败Dialog
     */
    private void showLocationFailDialog() {

        // The dialog cannot be cancelled from outside, so the user must choose. Confirm closes the
        // activity; cancel keeps it open, with the region picker still available to load data.
        MaterialStyledDialog dialog = new MaterialStyledDialog.Builder(this)
                .setTitle(R.string.hint_remind)
                .setDescription(R.string.hint_location_failure)
                .setIcon(R.mipmap.ic_launcher)
                .setStyle(Style.HEADER_WITH_ICON)
                .setPositiveText(R.string.hint_confirm)
                .setNegativeText(R.string.hint_cancel)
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
                })
                .build();

        dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map view needs each lifecycle call forwarded from the activity, in step with it:
        // create, resume, pause, save and destroy.
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        // Page tracking uses the class's simple name, so onPageStart and onPageEnd report the same
        // page name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields, which the request callbacks check. mapView.onDestroy
        // runs first, while the field still holds the view.
        super.onDestroy();
        mapView.onDestroy();
        ButterKnife.unbind(this);

    }

    /**
     * 获取城市地址
     * <p>
     * {@link AsyncTask} 解析地址
     */
    class AddressTask extends AsyncTask<String, Void, ArrayList<Province>> {

        /**
         * The shared loading dialog covers the time taken to read and parse the asset file.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.show();
        }

        @Override
        protected ArrayList<Province> doInBackground(String... params) {
            // The parsed provinces are added to the activity's list itself, and that same list is
            // returned. A read failure leaves it empty, which onPostExecute reports with a toast.
            try {
                String json = ConvertUtils.toString(getAssets().open("city.json"));
                areaData.addAll(JSON.parseArray(json, Province.class));
            } catch (IOException e) {
                e.printStackTrace();
                loading.dismiss();
            }
            return areaData;
        }

        @Override
        protected void onPostExecute(ArrayList<Province> result) {
            // This runs on the main thread. It opens the picker with the same handling as
            // chooseAddress: blank on the all option, defaults kept, then a page-1 request.
            // Because areaData is now filled, later clicks open the picker directly.
            super.onPostExecute(result);
            loading.dismiss();

            if (areaData != null && areaData.size() > 0) {
                AddressPicker picker = new AddressPicker(DemonstrationActivity.this, areaData);
                picker.setHideProvince(false);
                picker.setHideCounty(false);
                picker.setColumnWeight(0.25f, 0.375f, 0.375f);        //省级，地级和县级的比例为2:3:3，省级占比1/4,地级和县级占比3/8

                picker.setSelectedItem(provinceStrDefault, cityStrDefault, countyStrDefault);
                picker.setOnAddressPickListener(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        AppUtil.print(getString(R.string.hint_failure_init));
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        if (province != null && !TextUtils.isEmpty(province.getAreaName()) && !TextUtils.equals(getString(R.string.hint_all), province.getAreaName())) {
                            provinceStr = province.getAreaName();
                        } else {
                            provinceStr = "";
                        }
                        provinceTxt.setText(TextUtils.isEmpty(provinceStr) ? getString(R.string.hint_choose) : provinceStr);
                        provinceStrDefault = TextUtils.isEmpty(provinceStr) ? provinceStrDefault : provinceStr;

                        if (city != null && !TextUtils.isEmpty(city.getAreaName()) && !TextUtils.equals(getString(R.string.hint_all), city.getAreaName())) {
                            cityStr = city.getAreaName();
                        } else {
                            cityStr = "";
                        }
                        cityTxt.setText(TextUtils.isEmpty(cityStr) ? getString(R.string.hint_choose) : cityStr);
                        cityStrDefault = TextUtils.isEmpty(cityStr) ? cityStrDefault : cityStr;

                        if (county != null && !TextUtils.isEmpty(county.getAreaName()) && !TextUtils.equals(getString(R.string.hint_all), county.getAreaName())) {
                            countyStr = county.getAreaName();
                        } else {
                            countyStr = "";
                        }
                        countyTxt.setText(TextUtils.isEmpty(countyStr) ? getString(R.string.hint_choose) : countyStr);
                        countyStrDefault = TextUtils.isEmpty(countyStr) ? countyStrDefault : countyStr;

                        requestData();
                    }
                });

                picker.show();
            } else {
                AppUtil.showShortToast("初始化失败,请稍后重试");
            }
        }
    }
}
