/*
 * Shows a paged list of pesticide search results whose filters (category id, name, factory, type,
 * info) come from intent extras, plus an optional keyword typed into the search box. requestData
 * posts page 1, replaces the adapter contents and advances currentPageIndex; loadMoreData posts
 * the next page with the same filters and appends the rows. Pull-down refresh and pull-up release
 * on the refresh container call these two methods, and a tap on the search box's right-hand icon
 * reruns requestData. Both methods use searchGeneration, so a load-more response that arrives
 * after a new search has started is dropped.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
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
import aykj.net.commerce.adapter.PesticideAdapter;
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

/**
 * 农药搜索结果
 */
public class PesticideSearchResultActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener, View.OnTouchListener {
    @Bind(R.id.pesticideResultSearchEdit)
    EditText searchEdit;
    @Bind(R.id.pesticideResultRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.pesticideResultList)
    RecyclerView list;

    /**
     * Compared with the server's total row count: when the total is at most this, the first page
     * is treated as holding everything and the footer is marked complete.
     */
    private static final int COUNT_ITEM_LEAST = 8;

    private PesticideAdapter adapter;
    private String pid; //分类ID
    private String name; //农药名
    private String factory; //农药厂
    private String type; //类型
    private String info;
    private String searchCondition; // 搜索条件

    private long lastTime;
    /**
     * 1-based number of the next page to request; reset to 1 by each new search and advanced only
     * when a response brings items.
     */
    private int currentPageIndex = 1; //当前请求的页码
    /**
     * Set from each successful response; when true, loadMoreData sends nothing and only marks
     * loading complete.
     */
    private boolean isLastPage; //是否为最后一页
    private ZLoadingDialog loading;
    /**
     * Both handles are kept so onDestroy can cancel requests still in flight.
     */
    private Callback.Cancelable searchRequest;
    private Callback.Cancelable loadMoreRequest;
    /**
     * Incremented by each new search; loadMoreData captures it and ignores its response if the
     * value has changed meanwhile.
     */
    private int searchGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesticide_search_result);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Order matters: requestData reads the filter fields, shows the dialog and clears the
        // adapter, so all three must be set up before it runs.
        initActionBar();
        initData();
        initLoading();
        initList();
        requestData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing or empty extras become "", so every body parameter added later is non-null.
        pid = TextUtils.isEmpty(intent.getStringExtra("pid")) ? "" : intent.getStringExtra("pid");
        name = TextUtils.isEmpty(intent.getStringExtra("name")) ? "" : intent.getStringExtra("name");
        factory = TextUtils.isEmpty(intent.getStringExtra("factory")) ? "" : intent.getStringExtra("factory");
        type = TextUtils.isEmpty(intent.getStringExtra("type")) ? "" : intent.getStringExtra("type");
        info = TextUtils.isEmpty(intent.getStringExtra("info")) ? "" : intent.getStringExtra("info");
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
        this.adapter = new PesticideAdapter();
        this.list.setHasFixedSize(true);
        this.list.setLayoutManager(new LinearLayoutManager(this));
        this.list.setAdapter(adapter);

        this.xRefreshView.setPinnedTime(1000);
        this.xRefreshView.setMoveForHorizontal(true);
        this.xRefreshView.setPullLoadEnable(true);
        // Load-more runs only when the user pulls up and releases, not automatically on reaching
        // the end of the list.
        this.xRefreshView.setAutoLoadMore(false);

        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        this.xRefreshView.enableReleaseToLoadMore(true);
        this.xRefreshView.enableRecyclerViewPullUp(true);
        this.xRefreshView.enablePullUpWhenLoadCompleted(true);

        this.xRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // This activity receives both the refresh and load-more callbacks and the search box's
        // touches.
        this.xRefreshView.setXRefreshViewListener(this);
        searchEdit.setOnTouchListener(this);
    }

    private void requestData() {
        // The keyword is captured once here and reused by loadMoreData, so later pages keep
        // matching the query that produced page 1 even if the box text changes.
        searchCondition = TextUtils.isEmpty(searchEdit.getText().toString()) ? "" : searchEdit.getText().toString();
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            // Paging state and old rows are reset before the request, so the new results never mix
            // with the previous search.
            currentPageIndex = 1;
            isLastPage = false;
            adapter.clearData();
            // Invalidates any load-more still in flight, so its page from the earlier search is
            // not appended to these results.
            searchGeneration++;
            RequestParams params = AppUtil.generateRequestParams(Constant.SEARCH_PESTICIDE, this);
            params.addBodyParameter("pid", pid);
            params.addBodyParameter("name", name);
            params.addBodyParameter("factory", factory);
            params.addBodyParameter("type", type);
            params.addBodyParameter("info", info);
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("q", searchCondition);
            searchRequest = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<PesticideEntity>() {
                        }.getType();
                        PesticideEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) { //请求成功
                            PesticideSearchResultActivity.this.isLastPage = entity.getData().getLastPage();
                            List<PesticideEntity.DataBean.ListBean> list = entity.getData().getList();
                            if (list != null && !list.isEmpty()) {  //有数据
                                adapter.setData(list);
                                // After a first page with items the index becomes 2, so the next
                                // pull-up asks for page 2.
                                currentPageIndex += 1;
                            } else {
                                //无数据
                                AppUtil.showShortToast(getString(R.string.hint_no_data));
                            }
                            //是否加载完成
                            if (adapter != null && entity.getData().getTotalRow() <= COUNT_ITEM_LEAST) {
                                // Example: totalRow 5 is at most 8, so the footer is marked
                                // complete; totalRow 20 leaves pull-up enabled.
                                xRefreshView.setLoadComplete(true);
                            } else {
                                xRefreshView.setLoadComplete(false);
                            }
                        }
                    }
                    // The header and dialog are closed whatever the body held, including an empty
                    // body or a non-zero code.
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    // Returns once onDestroy has unbound the views, which it does right after
                    // cancelling this request.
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
            // Offline: existing rows and the page index are left untouched; only the refresh
            // header is stopped.
            AppUtil.showShortToast(getString(R.string.network_error));
            xRefreshView.stopRefresh();
        }
    }

    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(this)) {
            if (!isLastPage) {
                // Same body as requestData except "p", which carries the next page number.
                RequestParams params = AppUtil.generateRequestParams(Constant.SEARCH_PESTICIDE, this);
                params.addBodyParameter("pid", pid);
                params.addBodyParameter("name", name);
                params.addBodyParameter("factory", factory);
                params.addBodyParameter("type", type);
                params.addBodyParameter("info", info);
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("q", searchCondition);
                // Snapshot of the search this page belongs to, checked in onSuccess.
                final int generation = searchGeneration;
                loadMoreRequest = x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // A mismatch means requestData ran after this request was sent, so the
                        // page is dropped; the footer is still stopped below.
                        if (!TextUtils.isEmpty(result) && generation == searchGeneration) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<PesticideEntity>() {
                            }.getType();
                            PesticideEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) { //请求成功
                                PesticideSearchResultActivity.this.isLastPage = entity.getData().getLastPage();
                                List<PesticideEntity.DataBean.ListBean> list = entity.getData().getList();
                                if (list != null && !list.isEmpty()) {  //有数据
                                    // addData appends, whereas requestData's setData replaces.
                                    PesticideSearchResultActivity.this.adapter.addData(list);
                                    PesticideSearchResultActivity.this.currentPageIndex += 1;
                                }
                            }
                        }
                        //停止加载更多
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        //停止加载更多
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        if (xRefreshView == null) {
                            return;
                        }
                        //停止加载更多
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            } else {
                // No request is sent once the last page is known to be loaded.
                xRefreshView.setLoadComplete(true);
            }
        } else {
            //停止加载更多
            xRefreshView.stopLoadMore(false);
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        // Replaces the default bar content with the custom header layout, whose back image closes
        // the activity.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        TextView title = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText(getString(R.string.hint_search_detail_pesticide));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PesticideSearchResultActivity.this.finish();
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
        super.onDestroy();
        // Requests are cancelled before the views are unbound; their onCancelled handlers then
        // check xRefreshView for null.
        if (searchRequest != null) {
            searchRequest.cancel();
        }
        if (loadMoreRequest != null) {
            loadMoreRequest.cancel();
        }
        loading.dismiss();
        ButterKnife.unbind(this);
    }

    /*
        -------------------------------XRefreshView回调方法----------------------------------
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
       // Pull-down reruns a full page-1 search using the current box text.
       requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
            // Pull-up release fetches the next page, or marks loading complete if the last page is
            // already shown.
            loadMoreData();
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // Example: two header-move callbacks 300 ms apart stop the refresh; the first call
        // compares against lastTime 0 and so does not.
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right-hand drawable (order left, top, right,
        // bottom).
        Drawable drawableRight = searchEdit.getCompoundDrawables()[2];
        //如果右边没有图片，不再处理
        if (drawableRight == null) {
            return false;
        }
        //如果不是按下事件，不再处理
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Hit test on the icon's horizontal span: with width 600, right padding 20 and a 48 px
        // icon, a press at x above 532 counts as a tap on it.
        if (event.getX() > searchEdit.getWidth() - searchEdit.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
            if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                //搜索操作
                requestData();
            } else {
                //输入搜索条件
                AppUtil.showShortToast(getString(R.string.hint_criteria_search));
            }
        }
        // Returning false lets the EditText still handle the touch, so focus and cursor placement
        // work as usual.
        return false;
    }

    //友盟统计
    @Override
    protected void onResume() {
        super.onResume();
        // Page-level analytics: start and resume here, matched by end and pause in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); // 统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
