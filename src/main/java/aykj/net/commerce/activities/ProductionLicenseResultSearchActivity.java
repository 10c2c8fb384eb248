/*
 * Shows a searchable, paged list of production licence results for a company name and licence
 * number passed in the intent. onCreate binds the views, reads the extras, builds the loading
 * dialog and list, then calls requestData for page 1. Pull-down refresh and a tap on the search
 * box's right icon rerun requestData with the box text, while pull-up calls loadMore to append the
 * next page. The two request paths share currentPageIndex, isLastPage, searchCondition and
 * searchGeneration: requestData resets them and bumps the generation, and loadMore drops a
 * response if a newer search has started.
 */
package aykj.net.commerce.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.ProductionLicenseAdapter;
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

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ProductionLicenseResultSearchActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener, View.OnTouchListener {

    /**
     * If the server's total row count is at most this, the first page is taken as the whole result
     * and the footer is marked complete.
     */
    private static final int COUNT_ITEM_LEAST = 8;
    /**
     * Next page to request: reset to 1 by each new search and raised only when a page brings rows,
     * so after a first page with rows loadMore asks for p=2.
     */
    private int currentPageIndex = 1; // 当前页面索引
    /**
     * Copied from the server's lastPage flag; while true, loadMore sends no request.
     */
    private boolean isLastPage; // 是否为最后一页数据
    @Bind(R.id.productionLicenseResultSearchRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.productionLicenseResultSearchList)
    RecyclerView list;
    @Bind(R.id.productionLicenseResultSearchEdit)
    EditText searchEdit;
    private String name;
    private String license;
    /**
     * Query captured by the last requestData; loadMore reuses it, so later pages match the first
     * even if the box text was edited since.
     */
    private String searchCondition = "";
    private ProductionLicenseAdapter adapter;
    private ZLoadingDialog loading;
    /**
     * Raised by every new search; loadMore snapshots it to discard pages that belong to an older
     * search.
     */
    private int searchGeneration;
    /**
     * Time in milliseconds of the previous header-move callback, used to spot two moves close
     * together.
     */
    private long lastTime;
    /**
     * Handles kept so onDestroy can cancel requests still in flight.
     */
    private org.xutils.common.Callback.Cancelable searchRequest;
    private org.xutils.common.Callback.Cancelable loadMoreRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production_license_result_search);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Extras must be read before requestData because the request sends name and license, and the
     * dialog and adapter must exist because requestData shows one and clears the other.
     */
    private void init() {
        initActionBar();
        initData();
        initLoading();
        initList();
        requestData();
    }

    private void initData() {
        name = getIntent().getStringExtra("name");
        license = getIntent().getStringExtra("license");
    }

    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
                .setCanceledOnTouchOutside(false)//设置点击屏幕不可取消加载框
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(14.0F)//设置字体大小
                .setHintTextColor(Color.WHITE);  // 设置字体颜色
    }

    /**
     * Auto load-more is off, so a further page is requested only when the user releases a pull-up
     * at the bottom.
     */
    private void initList() {
        adapter = new ProductionLicenseAdapter();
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
        // The scroll listener only forwards to the base behaviour and adds nothing of its own.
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

        // Touches on the search box go to onTouch, which treats a tap on its right icon as a
        // search.
        searchEdit.setOnTouchListener(this);
    }

    /**
     * Starts a new search from page 1, replacing whatever the list showed.
     */
    private void requestData() {
        searchCondition = TextUtils.isEmpty(searchEdit.getText().toString()) ? "" : searchEdit.getText().toString();
        // Offline, only a toast is shown and the refresh is stopped; the list and paging state
        // stay as they were.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            // State is reset and the generation raised before sending, so the list is empty even
            // if this request fails, and any pending loadMore reply is ignored.
            currentPageIndex = 1;
            isLastPage = false;
            adapter.clearData();
            searchGeneration++;
            RequestParams params = AppUtil.generateRequestParams(Constant.SEARCH_PRODUCTION_LICENSE, this);
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("license", license);
            params.addBodyParameter("company", name);
            params.addBodyParameter("q", searchCondition);

            searchRequest = x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The screen may have been destroyed and its views unbound before the reply
                    // arrived.
                    if (xRefreshView == null) return;
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ProductionLicenseSearchEntity>() {
                        }.getType();
                        ProductionLicenseSearchEntity entity = gson.fromJson(result, type);
                        // Code 0 means success; any other code leaves the list cleared but still
                        // ends the refresh below.
                        if (entity != null && entity.getCode() == 0) { // 请求成功
                            List<ProductionLicenseSearchEntity.DataBean.ListBean> data = entity.getData().getList();
                            isLastPage = entity.getData().getLastPage();
                            if (data != null && !data.isEmpty()) {
                                adapter.setData(data);
                                currentPageIndex++;
                            } else {
                                AppUtil.showShortToast(getString(R.string.hint_no_data));
                            }
                            // Example: totalRow 5 marks loading complete so pull-up shows the end,
                            // while totalRow 30 leaves further pages loadable.
                            if (adapter != null && entity.getData().getTotalRow() <= COUNT_ITEM_LEAST) {
                                xRefreshView.setLoadComplete(true);
                            } else {
                                xRefreshView.setLoadComplete(false);
                            }
                        }
                    }
                    // Reached for every reply, including empty text or a non-zero code, so the
                    // spinner and dialog always close.
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (xRefreshView == null) return;
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                    // Only errors whose message contains "time" produce the timeout toast; other
                    // failures just end the refresh.
                    if (ex.getMessage() != null && ex.getMessage().contains("time")) {
                        AppUtil.showShortToast(getString(R.string.hint_timeout_request_data));
                    }
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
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
     * Requests page currentPageIndex with the saved query and appends its rows.
     */
    private void loadMore() {
        if (NetUtil.isNetworkConnected(this)) {
            if (!isLastPage) {
                RequestParams params = AppUtil.generateRequestParams(Constant.SEARCH_PRODUCTION_LICENSE, this);
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("license", license);
                params.addBodyParameter("company", name);
                params.addBodyParameter("q", searchCondition);

                // Example: generation 3 is captured, then a refresh raises the counter to 4, and
                // this reply is thrown away when it arrives.
                final int generation = searchGeneration;
                loadMoreRequest = x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (xRefreshView == null) return;
                        if (!TextUtils.isEmpty(result) && generation == searchGeneration) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ProductionLicenseSearchEntity>() {
                            }.getType();
                            ProductionLicenseSearchEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) { // 请求成功
                                List<ProductionLicenseSearchEntity.DataBean.ListBean> data = entity.getData().getList();
                                isLastPage = entity.getData().getLastPage();
                                if (data != null && !data.isEmpty()) {
                                    adapter.addData(data);
                                    currentPageIndex++;
                                }
                            }
                        }
                        // Called on every outcome so the footer always leaves its loading state.
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (xRefreshView == null) return;
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        if (xRefreshView == null) return;
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            } else {
                // The server already reported the last page, so the footer is marked complete
                // without a request.
                xRefreshView.setLoadComplete(true);
            }
        } else {
            // Offline, the load-more is simply ended with no message.
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);

        title.setText(getString(R.string.search_production));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The custom header's back image also finishes the screen; this covers the home item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pending requests are cancelled, then unbind nulls xRefreshView, which every callback checks
     * before touching views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchRequest != null) searchRequest.cancel();
        if (loadMoreRequest != null) loadMoreRequest.cancel();
        ButterKnife.unbind(this);
    }


    /**
     * Refresh work happens in the overload that takes isPullDown.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        requestData();
    }

    /**
     * Loads the next page whether or not isSilence is set.
     */
    @Override
    public void onLoadMore(boolean isSilence) {
        loadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    /**
     * If two header moves arrive within 1000 ms, the refresh is stopped. Example: moves at t=0 and
     * t=400 stop it on the second. lastTime is updated on every call.
     */
    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

        //处理下拉刷新快速2次回调的问题
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Index 2 of the compound drawables is the right-hand one (order: left, top, right,
        // bottom).
        Drawable drawableRight = searchEdit.getCompoundDrawables()[2];
        //如果右边没有图片，不再处理
        if (drawableRight == null)
            return false;
        //如果不是按下事件，不再处理
        if (event.getAction() != MotionEvent.ACTION_DOWN)
            return false;
        // Example: width 600, right padding 20 and icon width 48 mean a touch with x above 532
        // counts as an icon tap.
        if (event.getX() > searchEdit.getWidth() - searchEdit.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
            // An empty box shows a hint instead of running a search.
            if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                requestData();
            } else {
                AppUtil.showShortToast(getString(R.string.hint_criteria_search));
            }
        }
        // Always returns false, so the EditText still handles the touch itself, for example focus
        // and cursor placement.
        return false;
    }

    /**
     * The page start and resume calls here pair with the end and pause calls in onPause, both
     * keyed by the class's simple name.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //友盟统计
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //友盟统计
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
