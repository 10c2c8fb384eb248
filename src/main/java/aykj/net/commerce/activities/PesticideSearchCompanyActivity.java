/*
 * Shows the pesticide records whose factory matches a name passed in the launching intent, as a
 * paged list that can be pulled down to reload and pulled up to fetch more. onCreate binds the
 * views, then init sets up the header, reads the name, builds the loading dialog and the list, and
 * sends the first request. requestData resets paging and replaces the list with page 1, while
 * loadMoreData appends the page held in currentPageIndex. Both methods post the same search
 * parameters and take isLastPage from the reply. The refresh view's listener callbacks drive these
 * two methods, and onDestroy cancels pending requests before the bound views are released.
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
import aykj.net.commerce.adapter.PesticideCompanyAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.PesticideEntity;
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

public class PesticideSearchCompanyActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener {

    /**
     * These bound fields are not private because the generated binder assigns them directly.
     */
    @Bind(R.id.pesticideSearchCompanyNameTxt)
    TextView factoryNameTxt;
    @Bind(R.id.pesticideSearchCompanyRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.pesticideSearchCompanyList)
    RecyclerView list;

    private ZLoadingDialog loading;//对话框
    private PesticideCompanyAdapter adapter;
    /**
     * After a first-page load, a total row count at or below this value marks loading complete;
     * for example, 5 rows completes it, while 20 rows leaves pull-up loading open.
     */
    private static final int COUNT_ITEM_LEAST = 8;
    /**
     * Holds the next page to request. requestData resets it to 1, and it advances only when a page
     * returns a non-empty list, so an empty page is asked for again on the next pull-up.
     */
    private int currentPageIndex = 1;//默认第一页
    /**
     * Copied from the server's lastPage flag on every successful reply; while it is true,
     * loadMoreData sends no request.
     */
    private boolean isLastPage;//标记是否最后一页
    private long lastTime;//上次下拉移动时间
    private String factoryName;
    /**
     * Kept so that onDestroy can cancel whichever request is still running.
     */
    private Callback.Cancelable requestTask;
    private Callback.Cancelable loadMoreTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesticide_search_company);
        // Binding must come before init, because init reads factoryNameTxt, list and xRefreshView.
        ButterKnife.bind(this);
        init();
    }

    /**
     * initData and initList must run before requestData, which sends factoryName and clears the
     * adapter.
     */
    private void init() {
        initActionBar();
        initData();
        initLoading();
        initList();
        requestData();
    }

    private void initData() {
        // This extra is the factory filter sent with every request of this screen.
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
        adapter = new PesticideCompanyAdapter();
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // Pull-up loading is enabled but not started automatically, and the footer view is handed
        // to the adapter.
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
        // Refresh and load-more gestures come back to this activity, which routes them to
        // requestData and loadMoreData.
        xRefreshView.setXRefreshViewListener(this);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        // A custom header replaces the default title, and its back image closes the activity.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        TextView titleTxt = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        titleTxt.setText(getString(R.string.hint_info_manfacture));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //请求数据
    private void requestData() {
        // Without a connection no request is sent; a toast is shown and any running pull-down is
        // stopped.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            // A full reload starts again at page 1 and empties the list before the reply arrives,
            // so a failed request leaves the list empty.
            currentPageIndex = 1;
            isLastPage = false;
            adapter.clearData();
            RequestParams params = AppUtil.generateRequestParams(Constant.SEARCH_PESTICIDE, this);
            // Only factory and the page number p carry values; the other search fields are sent
            // empty.
            params.addBodyParameter("pid", "");
            params.addBodyParameter("name", "");
            params.addBodyParameter("factory", factoryName);
            params.addBodyParameter("type", "");
            params.addBodyParameter("info", "");
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("q", "");
            requestTask = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // After onDestroy has unbound the views this is null, so a late reply returns
                    // before touching them.
                    if (xRefreshView == null) return;
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<PesticideEntity>() {
                        }.getType();
                        PesticideEntity entity = gson.fromJson(result, type);
                        // Only code 0 counts as success; any other code leaves the list as cleared
                        // above.
                        if (entity != null && entity.getCode() == 0) {
                            isLastPage = entity.getData().getLastPage();
                            List<PesticideEntity.DataBean.ListBean> data = entity.getData().getList();
                            if (data != null && !data.isEmpty()) {
                                adapter.setData(data);
                                // After page 1 succeeds, the index becomes 2, which is the page
                                // the first pull-up will request.
                                currentPageIndex++;
                            } else
                                AppUtil.showShortToast(getString(R.string.hint_no_data));
                            // For example, a totalRow of 8 marks loading complete, while 9 keeps
                            // pull-up loading open.
                            if (adapter != null && entity.getData().getTotalRow() <= COUNT_ITEM_LEAST)
                                xRefreshView.setLoadComplete(true);
                            else
                                xRefreshView.setLoadComplete(false);
                        }
                    }
                    // Success, error and cancel all end the same way: the refresh animation stops
                    // and the loading dialog closes.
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

    //加载更多数据
    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(this)) {
            // If the last page is already loaded, no request is sent and the footer is set to
            // load-complete instead.
            if (!isLastPage) {
                RequestParams params = AppUtil.generateRequestParams(Constant.SEARCH_PESTICIDE, this);
                params.addBodyParameter("pid", "");
                params.addBodyParameter("name", "");
                params.addBodyParameter("factory", factoryName);
                params.addBodyParameter("type", "");
                params.addBodyParameter("info", "");
                // Sends the counter left by the previous success; for example, it sends 3 once
                // pages 1 and 2 have loaded.
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("q", "");
                loadMoreTask = x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (xRefreshView == null) return;
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<PesticideEntity>() {
                            }.getType();
                            PesticideEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                isLastPage = entity.getData().getLastPage();
                                List<PesticideEntity.DataBean.ListBean> data = entity.getData().getList();
                                if (data != null && !data.isEmpty()) {
                                    // Appends to the rows already shown, whereas requestData
                                    // replaces them.
                                    adapter.addData(data);
                                    currentPageIndex++;
                                }
                            }
                        }
                        // The footer leaves its loading state on success, error and cancel alike,
                        // whether or not rows were added.
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (xRefreshView == null) return;
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        if (xRefreshView == null) return;
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } else
                xRefreshView.setLoadComplete(true);
        } else
            xRefreshView.stopLoadMore(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the activity, and the base class still receives the item.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled and the dialog dismissed before unbinding, which nulls the views
        // that the callbacks check.
        if (requestTask != null) requestTask.cancel();
        if (loadMoreTask != null) loadMoreTask.cancel();
        if (loading != null) loading.dismiss();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Every pull-down reloads from page 1, whatever the value of isPullDown.
        requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // isSilence is ignored; loadMoreData alone decides whether a request is sent.
        loadMoreData();
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // Each header move records its time, and a move within 1000 ms of the previous one stops
        // the refresh; for example, moves at 0 and 400 ms stop it, but moves 1500 ms apart do not.
        if ((System.currentTimeMillis() - lastTime <= 1000))
            xRefreshView.stopRefresh();
        lastTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume are reported here and matched by page end and pause in onPause, so
        // each visit is counted once.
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
