/*
 * Shows a paged search result list for one company name passed in the launching Intent, with a
 * pull-to-refresh container wrapped around a RecyclerView. onCreate binds the views, then init
 * sets up the bar, reads the name, builds the loading dialog and the list, and fires the first
 * request. requestData resets to page 1 and replaces the adapter contents, while loadMore posts
 * the next page and appends it. The two share currentPageIndex, isLastPage and searchGeneration,
 * and XRefreshView calls them through onRefresh(boolean) and onLoadMore. Callbacks check
 * xRefreshView for null because onDestroy unbinds the views while requests may still be pending.
 */
package aykj.net.commerce.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.SeedSearchAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.ProductionLicenseSearchEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//种子搜索
public class SeedSearchCompanyActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener{

    //加载更多的时候每页数目不足，加载完毕
    private static final int COUNT_ITEM_LEAST = 8;

    /**
     * Time in milliseconds of the previous header move, read by onHeaderMove. It starts at 0, so
     * the first move never counts as within one second.
     */
    private long lastTime;

    //下拉刷新
    @Bind(R.id.seedSearchCompanyRefresh)
    XRefreshView xRefreshView;//下拉刷新
    //内容
    @Bind(R.id.seedSearchCompanyList)
    RecyclerView list;
    //公司名
    @Bind(R.id.seedSearchCompanyNameTxt)
    TextView companyNameTxt;

    /**
     * Read from the "name" Intent extra and sent as the "company" body parameter on every request;
     * it is null if the extra is missing.
     */
    private String name; //公司名称

    private SeedSearchAdapter adapter;//生产列表Adapter

    //加载显示
    private ZLoadingDialog loading;
    /**
     * Incremented on each fresh request. loadMore captures it so that a page answered after a
     * newer refresh is discarded instead of appended to the new list.
     */
    private int searchGeneration;

    /**
     * Sent as the "q" body parameter; no code in this class assigns it after initialization, so
     * requests send an empty string.
     */
    private String searchCondition = "";

    /**
     * Next page to request. requestData resets it to 1, and it advances by one only after a page
     * arrives with at least one row, so an empty or failed page is asked for again on the next
     * pull.
     */
    private int currentPageIndex = 1;
    //判断是否最后一页
    private boolean isLastPage;

    //加载更多请求
    private Callback.Cancelable loadMoreCancelable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_search_company);
        // Must follow setContentView so the ids exist in the inflated layout, and must precede
        // init, which uses the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar();
        initData();
        initLoading();
        initList();
        requestData();
    }

    /**
     * Restarts the search: clears the list, resets the paging state and posts page 1. On success
     * the adapter's contents are replaced rather than appended.
     */
    private void requestData() {
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            currentPageIndex = 1;
            isLastPage = false;
            adapter.clearData();
            // Invalidates any load-more response still pending, since that request captured the
            // old generation.
            searchGeneration++;
            RequestParams params = AppUtil.generateRequestParams(Constant.SEARCH_PRODUCTION_LICENSE,this);
            params.addBodyParameter("p",String.valueOf(currentPageIndex));
            params.addBodyParameter("license","");
            params.addBodyParameter("company",name);
            params.addBodyParameter("q",searchCondition);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Views are nulled by unbind in onDestroy; returning here avoids touching a
                    // destroyed screen.
                    if (xRefreshView == null) return;
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ProductionLicenseSearchEntity>(){}.getType();
                        ProductionLicenseSearchEntity entity = gson.fromJson(result,type);
                        if (entity != null) {
                            if (entity.getCode() == 0) {
                                List<ProductionLicenseSearchEntity.DataBean.ListBean> list = entity.getData().getList();
                                // Set even when the list is empty, so a last-page answer stops
                                // further loadMore requests.
                                isLastPage = entity.getData().getLastPage();
                                if (list != null && !list.isEmpty()) {
                                    adapter.setData(list);
                                    currentPageIndex += 1;
                                }
                                // The total row count, not the page size, decides completion. For
                                // example, totalRow 8 marks loading complete at once, while
                                // totalRow 9 leaves pull-up loading open until isLastPage ends it
                                // in loadMore.
                                if (adapter != null && entity.getData().getTotalRow() <= COUNT_ITEM_LEAST) {
                                    xRefreshView.setLoadComplete(true);
                                }else{
                                    xRefreshView.setLoadComplete(false);
                                }
                            }
                        }
                    }
                    // Reached after every success response, including empty ones and non-zero
                    // codes, so the header collapses and the dialog closes whatever the response
                    // held.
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
                public void onCancelled(Callback.CancelledException cex) {
                    if (xRefreshView == null) return;
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                @Override
                public void onFinished() {

                }
            });
        }else {
            // Offline: no request is sent, and the paging state and the list are kept as they
            // were.
            AppUtil.showShortToast(getString(R.string.network_error));
            xRefreshView.stopRefresh();
        }
    }

    /**
     * Posts page currentPageIndex with the same parameters as requestData and appends the rows.
     * The handle is kept so onDestroy can cancel the most recent request.
     */
    private void loadMore() {
        if (NetUtil.isNetworkConnected(this)) {
            if (!isLastPage) {
                RequestParams params = AppUtil.generateRequestParams(Constant.SEARCH_PRODUCTION_LICENSE,this);
                params.addBodyParameter("p",String.valueOf(currentPageIndex));
                params.addBodyParameter("license","");
                params.addBodyParameter("company",name);
                params.addBodyParameter("q",searchCondition);
                // Example: loadMore starts at generation 1, then the user pulls down and
                // requestData makes it 2. When the old page arrives, 1 != 2 and its rows are
                // skipped, though the footer is still stopped.
                final int generation = searchGeneration;
                loadMoreCancelable = x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (xRefreshView == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(result) && generation == searchGeneration) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ProductionLicenseSearchEntity>(){}.getType();
                            ProductionLicenseSearchEntity entity = gson.fromJson(result,type);
                            if (entity != null) {
                                if (entity.getCode() == 0) {
                                    List<ProductionLicenseSearchEntity.DataBean.ListBean> list = entity.getData().getList();
                                    isLastPage = entity.getData().getLastPage();
                                    if (list != null && !list.isEmpty()) {
                                        adapter.addData(list);
                                        currentPageIndex += 1;
                                    }
                                    if (adapter != null && entity.getData().getTotalRow() <= COUNT_ITEM_LEAST) {
                                        xRefreshView.setLoadComplete(true);
                                    }else{
                                        xRefreshView.setLoadComplete(false);
                                    }
                                }
                            }
                        }
                        // Stops the footer whether the page was used, skipped as stale, or empty.
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (xRefreshView != null) {
                            xRefreshView.stopLoadMore(false);
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        if (xRefreshView != null) {
                            xRefreshView.stopLoadMore(false);
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }else{
                // No request is sent once the last page is known; marking load complete shows the
                // footer's finished state instead.
                xRefreshView.setLoadComplete(true);
            }
        }else {
            // Offline: the pull-up gesture just ends, and unlike requestData no toast is shown.
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * Must run after ButterKnife.bind and before requestData, which calls adapter.clearData.
     */
    private void initList() {
        adapter = new SeedSearchAdapter();
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        //设置刷新完成以后，headerview固定的时间
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        // Together with setAutoLoadMore(false) and release-to-load, this means the user must pull
        // up and let go to trigger onLoadMore, even after load complete was set.
        xRefreshView.enablePullUpWhenLoadCompleted(true);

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

        // Routes pull-down to requestData and pull-up to loadMore through the listener methods
        // below.
        xRefreshView.setXRefreshViewListener(this);
    }

    private void initData() {
        // Set before requestData runs in init, as every request sends this value.
        name = getIntent().getStringExtra("name");
        companyNameTxt.setText(name);
    }

    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14) // 设置字体大小
                .setHintTextColor(Color.WHITE);  // 设置字体颜色
    }

    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText(getString(R.string.hint_name_production_enterprise));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The custom header's back image also finishes the activity; this branch covers the system
        // home item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the last load-more request is cancelled. The refresh request keeps no handle, and
        // its callbacks return early once the views are unbound.
        if (loadMoreCancelable != null) {
            loadMoreCancelable.cancel();
        }
        // Nulls the bound views, which is the signal every request callback checks before touching
        // the UI.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Every pull-down restarts from page 1, whatever the direction flag says.
        requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        loadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // Two header moves within 1000 ms stop the refresh. For example, moves at 5000 and 5400 ms
        // give 400 <= 1000, so stopRefresh is called on the second move.
        if (System.currentTimeMillis() - lastTime <= 1000){
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page start and session resume to the Umeng analytics agent under the class's
        // simple name; onPause ends both.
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
