/*
 * Lists shops filtered by province, city and county, fetching them page by page from the
 * Constant.SHOP_ALL endpoint into a pull-to-refresh RecyclerView. requestData loads page 1 and
 * replaces the list, or shows a recommendation list or a no-data message instead. loadMoreData
 * appends the next page when the footer is pulled. The two share currentPageIndex, lastPage and
 * searchGeneration, so a load-more reply that arrives after a newer search is dropped. The area
 * filter comes from an AddressPicker fed by a bundled city.json that is read once in the
 * background, or from the BottomDialog listener, and either path reruns requestData.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.ShopAdapter;
import aykj.net.commerce.common.util.ConvertUtils;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.ShopEntity;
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

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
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

/**
 * 所有商圈
 */
public class AllShopActivity extends AppCompatActivity implements OnAddressSelectedListener, OnItemClickListener, XRefreshView.XRefreshViewListener {
    /**
     * Threshold on the server's total row count: at 8 or fewer rows the footer is marked
     * load-complete, so totalRow 6 ends loading while 20 leaves it enabled.
     */
    private static final int COUNT_ITEM_LEAST = 8;
    @Bind(R.id.allShopRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.allShopList)
    RecyclerView list;
    @Bind(R.id.allShopChooseLayout)
    GridLayout allShopChooseLayout;
    @Bind(R.id.allShopProvinceTxt)
    TextView provinceTxt;
    @Bind(R.id.allShopCityTxt)
    TextView cityTxt;
    @Bind(R.id.allShopCountyTxt)
    TextView countyTxt;
    @Bind(R.id.allShopRemainScrollview)
    ScrollView scrollView;
    @Bind(R.id.allShopRemainRemainTxt)
    TextView remainTxt;
    @Bind(R.id.allShopRemainSuggestionTxt)
    TextView suggestionTxt;
    @Bind(R.id.allShopRecommendList)
    RecyclerView recommendList;

    private ShopAdapter adapter;
    private ShopAdapter recommendAdapter;
    /**
     * Set from each non-recommendation reply; when true, loadMoreData sends no request and only
     * marks loading complete.
     */
    private boolean lastPage;
    /**
     * Next page to request: requestData resets it to 1 and raises it to 2 after a non-empty first
     * page, and each non-empty load-more raises it again, so pages go 1, 2, 3 while results keep
     * coming.
     */
    private int currentPageIndex = 1;
    /**
     * Time in milliseconds of the previous header move, compared in onHeaderMove.
     */
    private long lastTime;
    private ZLoadingDialog loading;
    /**
     * Raised by each requestData; a load-more remembers the value it started with and ignores its
     * reply if the value has changed since.
     */
    private int searchGeneration;
    private BottomDialog bottomDialog;
    private Callback.Cancelable requestCancelable;
    private Callback.Cancelable loadMoreCancelable;
    /**
     * Current filters sent as province, city and country; an empty string means no filter on that
     * level.
     */
    private String provinceStr = "";
    private String cityStr = "";
    private String countyStr = "";

    /**
     * Names the AddressPicker opens on; they keep the last non-empty pick, so the picker reopens
     * at the previous choice.
     */
    private String provinceStrDefault = "云南";
    private String cityStrDefault = "全部";
    private String countyStrDefault = "全部";

    /**
     * Province tree parsed from assets/city.json; AddressTask fills it once and later
     * chooseAddress calls reuse it.
     */
    ArrayList<Province> areaData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_shop);
        // Binding must come before init, since initList and requestData use the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar();
        initDialog();
        initLoading();
        initList();
        requestData();
    }

    private void initLoading() {
        //初始化加载动画
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    /**
     * Starts a fresh search for page 1 with the current filters and shows the loading dialog;
     * without a network it only shows a toast and stops the refresh animation.
     */
    private void requestData() {
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            currentPageIndex = 1;
            // Marks any load-more still in flight for the previous filters as stale.
            searchGeneration++;
            RequestParams params = AppUtil.generateRequestParams(Constant.SHOP_ALL, this);
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("searchMode", "list");
            // Both requests ask for 15 shops per page.
            params.addBodyParameter("psize", "15");
            params.addBodyParameter("province", provinceStr);
            params.addBodyParameter("city", cityStr);
            params.addBodyParameter("country", countyStr);
            requestCancelable = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The activity may already be destroyed and unbound, with the views null, so
                    // the reply is dropped.
                    if (xRefreshView == null) return;
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ShopEntity>() {
                        }.getType();
                        ShopEntity entity = gson.fromJson(result, type);
                        if (entity != null) {
                            if (entity.getCode() == 0) {
                                List<ShopEntity.DataBean.ListBean> list = entity.getData().getList();
                                //推荐
                                if (TextUtils.equals(entity.getData().getRecommend(), "1")) {
                                    if (list == null || list.isEmpty()) {
                                        //无数据
                                    } else {
                                        xRefreshView.setVisibility(View.GONE);
                                        scrollView.setVisibility(View.VISIBLE);
                                        recommendList.setVisibility(View.VISIBLE);

                                        recommendAdapter.setData(list);
                                    }
                                } else {
                                    lastPage = entity.getData().getLastPage();
                                    // An empty first page hides the paged list and shows the
                                    // no-data and suggestion texts in its place.
                                    if (list == null || list.isEmpty()) {
                                        //无数据
                                        xRefreshView.setVisibility(View.GONE);
                                        scrollView.setVisibility(View.VISIBLE);
                                        recommendList.setVisibility(View.GONE);
                                        remainTxt.setText(getString(R.string.no_data_search));
                                        suggestionTxt.setText(getString(R.string.hint_search_other));
                                    } else {
                                        xRefreshView.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                        // setData replaces the earlier contents, because a new
                                        // search starts over from page 1.
                                        adapter.setData(list);
                                        currentPageIndex++;
                                    }
                                }

                                // Decides whether the footer may still load more by comparing the
                                // total row count with COUNT_ITEM_LEAST.
                                if (adapter != null && entity.getData().getTotalRow() <= COUNT_ITEM_LEAST) {
                                    xRefreshView.setLoadComplete(true);
                                } else {
                                    xRefreshView.setLoadComplete(false);
                                }
                            }
                        }
                    }
                    // Runs after every successful reply, parsed or not, so the refresh header and
                    // loading dialog always close.
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (xRefreshView == null) return;
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    if (xRefreshView == null) return;
                    xRefreshView.stopRefresh();
                    loading.dismiss();

                }

                @Override
                public void onFinished() {

                }
            });

        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
            xRefreshView.stopRefresh();
        }
    }

    /**
     * Fetches page currentPageIndex with the same filters and appends it. Unlike requestData it
     * shows no loading dialog, and when lastPage is already true it only marks loading complete.
     */
    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(this)) {
            if (!lastPage) {
                RequestParams params = AppUtil.generateRequestParams(Constant.SHOP_ALL, this);
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("searchMode", "list");
                params.addBodyParameter("psize", "15");
                params.addBodyParameter("province", provinceStr);
                params.addBodyParameter("city", cityStr);
                params.addBodyParameter("country", countyStr);
                // Captures which search this page belongs to, for comparison with searchGeneration
                // when the reply arrives.
                final int generation = searchGeneration;
                loadMoreCancelable = x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (xRefreshView == null) return;
                        // A reply for an older search is ignored. For example, a load that started
                        // at generation 3 while a new filter pick has since raised it to 4 appends
                        // nothing, so old shops never mix into the new list.
                        if (!TextUtils.isEmpty(result) && generation == searchGeneration) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ShopEntity>() {
                            }.getType();
                            ShopEntity entity = gson.fromJson(result, type);
                            if (entity != null) {
                                if (entity.getCode() == 0) {
                                    List<ShopEntity.DataBean.ListBean> list = entity.getData().getList();
                                    lastPage = entity.getData().getLastPage();
                                    if (list == null || list.isEmpty()) {
                                        //无数据
                                    } else {
                                        adapter.addData(list);
                                        currentPageIndex++;
                                    }
                                }
                            }
                        }
                        // stopLoadMore(false) ends the footer animation on every outcome,
                        // including ignored replies.
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (xRefreshView == null) return;
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        if (xRefreshView == null) return;
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onFinished() {

                    }
                });

            } else {
                xRefreshView.setLoadComplete(true);
            }
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * The BottomDialog reports its picks to onAddressSelected on this activity.
     */
    private void initDialog() {
        bottomDialog = new BottomDialog(this);
        bottomDialog.setOnAddressSelectedListener(this);
    }

    /**
     * Sets up two lists backed by ShopAdapter: the recommendation list inside the scroll view, and
     * the paged list inside the refresh view with a custom load-more footer.
     */
    private void initList() {
        //推荐
        recommendAdapter = new ShopAdapter();
        recommendList.setLayoutManager(new LinearLayoutManager(this));
        // The recommendation list sits inside a ScrollView, so its own nested scrolling is off and
        // the outer view does the scrolling.
        recommendList.setNestedScrollingEnabled(false);
        recommendList.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Opens the detail screen with the tapped shop passed as the "item" extra; a null
                // item is skipped.
                ShopEntity.DataBean.ListBean item = recommendAdapter.getItem(pos);
                if (item != null) {
                    Intent intent = new Intent();
                    intent.setClass(AllShopActivity.this, ShopDetailActivity.class);
                    intent.putExtra("item", item);
                    startActivity(intent);
                }
            }
        });

        adapter = new ShopAdapter();
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        //刷新时间间隔
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        //允许上拉加载更多
        xRefreshView.setPullLoadEnable(true);
        //禁止自动加载更多
        xRefreshView.setAutoLoadMore(false);
        //自定义footerview
        XRefreshViewFooter footer = new XRefreshViewFooter(this);
        adapter.setCustomLoadMoreView(footer);

        //释放之后加载更多
        xRefreshView.enableReleaseToLoadMore(true);
        //恢复上拉状态
        xRefreshView.enableRecyclerViewPullUp(true);
        //加载完成后继续可以上拉
        xRefreshView.enablePullUpWhenLoadCompleted(true);

        // 设置监听器
        adapter.setOnItemClickListener(this);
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
        // Routes refresh and load-more gestures to onRefresh(boolean) and onLoadMore.
        xRefreshView.setXRefreshViewListener(this);

    }

    @OnClick({R.id.allShopChooseLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.allShopChooseLayout:
                chooseAddress();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the address picker at once when the province data is loaded; otherwise AddressTask
     * loads it first and shows the picker when done.
     */
    private void chooseAddress() {
        if (areaData != null && areaData.size() > 0) {
            AddressPicker picker = new AddressPicker(this, areaData);
            picker.setHideProvince(false);
            picker.setHideCounty(false);
            // Column widths of 1/4, 3/8 and 3/8 of the row add up to 1.
            picker.setColumnWeight(1 / 4.0f, 3 / 8.0f, 3 / 8.0f);
            picker.setSelectedItem(provinceStrDefault, cityStrDefault, countyStrDefault);
            picker.setOnAddressPickListener(new AddressPickTask.Callback() {
                @Override
                public void onAddressInitFailed() {
                    AppUtil.print(getString(R.string.hint_failure_init));
                }

                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // A missing, blank or "all" choice (text equal to R.string.hint_all) clears
                    // that level of the filter, and the label then shows the R.string.hint_choose
                    // text.
                    if (province == null || TextUtils.isEmpty(province.getAreaName()) || TextUtils.equals(getString(R.string.hint_all), province.getAreaName())) {
                        provinceStr = "";
                    } else {
                        provinceStr = province.getAreaName();
                    }
                    provinceTxt.setText(TextUtils.isEmpty(provinceStr) ? getString(R.string.hint_choose) : provinceStr);
                    // The picker default changes only on a real pick, so choosing "all" keeps the
                    // previous name as the next starting position.
                    provinceStrDefault = TextUtils.isEmpty(provinceStr) ? provinceStrDefault : provinceStr;

                    if (city == null || TextUtils.isEmpty(city.getAreaName()) || TextUtils.equals(getString(R.string.hint_all), city.getAreaName())) {
                        cityStr = "";
                    } else {
                        cityStr = city.getAreaName();
                    }
                    cityTxt.setText(TextUtils.isEmpty(cityStr) ? getString(R.string.hint_choose) : cityStr);
                    cityStrDefault = TextUtils.isEmpty(cityStr) ? cityStrDefault : cityStr;

                    if (county == null || TextUtils.isEmpty(county.getAreaName()) || TextUtils.equals(getString(R.string.hint_all), county.getAreaName())) {
                        countyStr = "";
                    } else {
                        countyStr = county.getAreaName();
                    }
                    countyTxt.setText(TextUtils.isEmpty(countyStr) ? getString(R.string.hint_choose) : countyStr);
                    countyStrDefault = TextUtils.isEmpty(countyStr) ? countyStrDefault : countyStr;

                    // Every pick reruns the first-page search with the new filters.
                    reloadData();
                }
            });
            picker.show();
        } else {
            new AddressTask().execute();
        }
    }

    private void initActionBar() {
        //设置自定义ActionBar
        ActionBar mActionBar = getSupportActionBar();
        // The assert runs only when assertions are enabled; the calls below need the support
        // action bar to exist.
        assert mActionBar != null;
        mActionBar.setDisplayOptions(mActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.header);

        //获取自定义ActionBar的view
        TextView title = mActionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = mActionBar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText(getString(R.string.hint_list_shop));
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
    protected void onDestroy() {
        // Cancels both requests in flight before the views are released.
        if (requestCancelable != null) requestCancelable.cancel();
        if (loadMoreCancelable != null) loadMoreCancelable.cancel();
        loading.dismiss();
        super.onDestroy();
    /*解绑*/
        ButterKnife.unbind(this);

    }

    @Override
    public void onAddressSelected(chihane.jdaddressselector.model.Province province, chihane.jdaddressselector.model.City city, chihane.jdaddressselector.model.County county, Street street) {
        if (province == null || TextUtils.isEmpty(province.name)) {
            provinceStr = "";
        } else {
            provinceStr = province.name;
        }
        provinceTxt.setText(provinceStr);

        if (city == null || TextUtils.isEmpty(city.name)) {
            cityStr = "";
        } else {
            cityStr = city.name;
        }
        cityTxt.setText(cityStr);

        if (county == null || TextUtils.isEmpty(county.name)) {
            countyStr = "";
        } else {
            countyStr = county.name;
        }
        countyTxt.setText(countyStr);

        // Closes the dialog only if it is still showing.
        if (bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }

        reloadData();
    }

    private void reloadData() {
        requestData();
    }

    @Override
    public void onItemClick(View v, int pos) {
        ShopEntity.DataBean.ListBean item = adapter.getItem(pos);
        if (item != null) {
            Intent intent = new Intent();
            intent.setClass(this, ShopDetailActivity.class);
            intent.putExtra("item", item);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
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
        // When two header moves come within 1000 ms of each other the refresh is stopped; lastTime
        // is updated on every move.
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    /**
     * Reads and parses the bundled city.json off the main thread, then shows the same address
     * picker as chooseAddress back on the main thread.
     */
    class AddressTask extends AsyncTask<String, Void, ArrayList<Province>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.show();
        }

        @Override
        protected ArrayList<Province> doInBackground(String... params) {
            String json;
            try {
                json = ConvertUtils.toString(getAssets().open("city.json"));
                // Adds to the shared areaData list, so once it is loaded, later chooseAddress
                // calls skip this task.
                areaData.addAll(JSON.parseArray(json, Province.class));
            } catch (IOException e) {
                e.printStackTrace();
                loading.dismiss();
            }
            return areaData;
        }

        @Override
        protected void onPostExecute(ArrayList<Province> results) {
            super.onPostExecute(results);
            loading.dismiss();
            // The picker setup and pick handler here match those in chooseAddress, so both paths
            // filter and reload the same way.
            if (areaData != null && areaData.size() > 0) {
                AddressPicker picker = new AddressPicker(AllShopActivity.this, areaData);
                picker.setHideProvince(false);
                picker.setHideCounty(false);
                picker.setColumnWeight(1 / 4.0f, 3 / 8.0f, 3 / 8.0f);
                picker.setSelectedItem(provinceStrDefault, cityStrDefault, countyStrDefault);
                picker.setOnAddressPickListener(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        AppUtil.print(getString(R.string.hint_failure_init));
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        if (province == null || TextUtils.isEmpty(province.getAreaName()) || TextUtils.equals(getString(R.string.hint_all), province.getAreaName())) {
                            provinceStr = "";
                        } else {
                            provinceStr = province.getAreaName();
                        }
                        provinceTxt.setText(TextUtils.isEmpty(provinceStr) ? getString(R.string.hint_choose) : provinceStr);
                        provinceStrDefault = TextUtils.isEmpty(provinceStr) ? provinceStrDefault : provinceStr;

                        if (city == null || TextUtils.isEmpty(city.getAreaName()) || TextUtils.equals(getString(R.string.hint_all), city.getAreaName())) {
                            cityStr = "";
                        } else {
                            cityStr = city.getAreaName();
                        }
                        cityTxt.setText(TextUtils.isEmpty(cityStr) ? getString(R.string.hint_choose) : cityStr);
                        cityStrDefault = TextUtils.isEmpty(cityStr) ? cityStrDefault : cityStr;

                        if (county == null || TextUtils.isEmpty(county.getAreaName()) || TextUtils.equals(getString(R.string.hint_all), county.getAreaName())) {
                            countyStr = "";
                        } else {
                            countyStr = county.getAreaName();
                        }
                        countyTxt.setText(TextUtils.isEmpty(countyStr) ? getString(R.string.hint_choose) : countyStr);
                        countyStrDefault = TextUtils.isEmpty(countyStr) ? countyStrDefault : countyStr;

                        reloadData();
                    }
                });
                picker.show();
            } else {
                AppUtil.showShortToast("初始化失败,请稍后重试");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page start and resume to MobclickAgent under the class's simple name;
        // onPause ends the same page.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
