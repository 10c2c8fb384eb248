/*
 * Lists fertilizer registration records for one company, named by the "name" Intent extra, with
 * pull-down refresh and page-by-page pull-up loading. init sets up the action bar, reads the name,
 * builds the loading dialog and the list, then calls requestData for the first page. requestData
 * and loadMoreData post the same search parameters to Constant.SEARCH_MANURE and share
 * currentPageIndex and isLastPage: the first resets them and replaces the adapter's data, the
 * second appends the next page. XRefreshView drives both through onRefresh(boolean) and
 * onLoadMore.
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
import aykj.net.commerce.adapter.ManureCompanyAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.ManureSearchEntity;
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

/**
 * 肥料生产企业查询选无此证制肥企业
 */
public class ManureSearchCompanyActivity extends AppCompatActivity implements XRefreshView
        .XRefreshViewListener {

    @Bind(R.id.manureSearchCompanyNameTxt)
    TextView factoryNameTxt;
    @Bind(R.id.manureSearchCompanyRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.manureSearchCompanyList)
    RecyclerView list;

    /**
     * Shown only while a first-page request runs; its callbacks dismiss it, and onDestroy
     * dismisses it again.
     */
    private ZLoadingDialog loading;
    private Callback.Cancelable requestTask;
    /**
     * Time of the previous header move in milliseconds; it starts at 0, so the first move never
     * counts as a repeat.
     */
    private long lastTime;
    private ManureCompanyAdapter adapter;
    private String factoryName;
    /**
     * Next page number to request, starting at 1; it advances only when a response actually
     * returns rows.
     */
    private int currentPageIndex = 1;
    /**
     * Taken from the server's lastPage flag after each successful response; while true,
     * loadMoreData sends nothing and just marks loading complete.
     */
    private boolean isLastPage;
    /**
     * A total row count at or below this makes the first page mark loading complete.
     */
    private static final int COUNT_ITEM_LEAST = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anure_search_company);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar();
        initData();
        initLoading();
        // requestData uses both the loading dialog and the adapter, so they must be created before
        // it runs.
        initList();
        requestData();
    }

    private void initData() {
        // The name is shown and also sent as the companyname parameter in every request; the other
        // search fields are sent empty.
        factoryName = getIntent().getStringExtra("name");
        factoryNameTxt.setText(factoryName);
    }

    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    private void initList() {
        adapter = new ManureCompanyAdapter();
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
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
        xRefreshView.setXRefreshViewListener(this);
    }

    private void requestData() {
        // Without a network only a toast is shown and refresh stops; the current list and paging
        // state are kept.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            // Resetting the page, the last-page flag and the adapter first means a refresh always
            // starts again from page 1 instead of appending.
            currentPageIndex = 1;
            isLastPage = false;
            adapter.clearData();

            RequestParams params = AppUtil.generateRequestParams(Constant.SEARCH_MANURE, this);
            params.addBodyParameter("registerid", "");
            params.addBodyParameter("companyname", factoryName);
            params.addBodyParameter("productionname", "");
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("q", "");
            requestTask = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // xRefreshView is null once onDestroy has unbound the views, so a response
                    // arriving after the screen closed does nothing.
                    if (xRefreshView == null) return;
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ManureSearchEntity>() {
                        }.getType();
                        ManureSearchEntity response = gson.fromJson(result, type);
                        // Only code 0 counts as success; any other code, or an empty body, leaves
                        // the list cleared but still stops the refresh and hides the dialog below.
                        if (response != null && response.getCode() == 0) {
                            isLastPage = response.getData().getLastPage();
                            List<ManureSearchEntity.DataBean.ListBean> list = response.getData()
                                    .getList();
                            // An empty first page shows the no-data hint and leaves
                            // currentPageIndex at 1; a non-empty one replaces the list and moves
                            // the index to 2.
                            if (list == null || list.isEmpty()) {
                                AppUtil.showShortToast(getString(R.string.hint_no_data));
                            } else {
                                adapter.setData(list);
                                ++currentPageIndex;
                            }
                            // The decision uses the server's total row count, not the rows
                            // received: totalRow 5 marks loading complete, while totalRow 20
                            // leaves pull-up loading available.
                            if (adapter != null && response.getData().getTotalRow() <=
                                    COUNT_ITEM_LEAST) {
                                xRefreshView.setLoadComplete(true);
                            } else {
                                xRefreshView.setLoadComplete(false);
                            }
                        }
                    }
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
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
            xRefreshView.stopRefresh();
        }
    }

    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(this)) {
            if (!isLastPage) {
                RequestParams params = AppUtil.generateRequestParams(Constant.SEARCH_MANURE,
                        this);
                params.addBodyParameter("registerid", "");
                params.addBodyParameter("companyname", factoryName);
                params.addBodyParameter("productionname", "");
                // currentPageIndex is the next unfetched page, for example 2 after a first page
                // that returned rows.
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("q", "");
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ManureSearchEntity>() {
                            }.getType();
                            ManureSearchEntity response = gson.fromJson(result, type);
                            if (response != null && response.getCode() == 0) {
                                isLastPage = response.getData().getLastPage();
                                List<ManureSearchEntity.DataBean.ListBean> list = response
                                        .getData().getList();
                                // Rows are appended and the index advanced only for a non-empty
                                // list; an empty list leaves the index unchanged, so unless
                                // lastPage was reported the same page is asked for on the next
                                // pull-up.
                                if (list != null && !list.isEmpty()) {
                                    adapter.addData(list);
                                    ++currentPageIndex;
                                }
                            }
                        }
                        // stopLoadMore(false) runs for success, error and cancel alike, so the
                        // footer leaves its loading state whatever the response.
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
                xRefreshView.setLoadComplete(true);
            }
        } else {
            xRefreshView.stopLoadMore(false);
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        TextView txtTitle = actionBar.getCustomView().findViewById(R.id
                .headerTitleTxt);
        ImageView imgBack = actionBar.getCustomView().findViewById(R.id
                .headerBackImg);
        txtTitle.setText(getString(R.string.hint_info_manfacture));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The pending first-page request is cancelled and the dialog dismissed while the views are
        // still bound; callbacks arriving after ButterKnife.unbind find xRefreshView null and
        // return.
        if (requestTask != null) requestTask.cancel();
        loading.dismiss();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Every pull-down, whatever its flag, restarts from page 1 through requestData.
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
        // A header move within 1000 ms of the previous one stops the refresh at once: moves at t
        // and t+400 ms stop it, moves 1500 ms apart do not.
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume are reported to MobclickAgent under the class's simple name,
        // paired with the end and pause calls in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
