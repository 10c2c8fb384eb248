/*
 * Shows paged results of a fertilizer registration search. Register id, company name and product
 * name are read once from the launching intent. A search can start from onCreate, from a pull-down
 * refresh or from the edit box's right-side icon, and each one goes through requestData.
 * requestData clears the list, resets paging to page 1 and posts those values plus the typed
 * query. A pull-up calls loadMoreData, which requests the next page with the same criteria and
 * appends it. Both paths share currentPageIndex, isLastPage, searchCondition and searchGeneration,
 * and onDestroy cancels both kinds of request.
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
import aykj.net.commerce.adapter.ManureAdapter;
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
 * 肥料登记搜索结果展示界面
 */

public class ManureSearchResultActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener, View.OnTouchListener {
    @Bind(R.id.manureResultSearchEdit)
    EditText searchEdit;
    @Bind(R.id.manureResultRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.manureResultList)
    RecyclerView list;
    private ZLoadingDialog loading;
    /**
     * Incremented by each requestData that reaches the network. A load-more response is applied
     * only if this still equals the value captured when that request was sent.
     */
    private int searchGeneration;
    private ManureAdapter adapter;
    private long lastTime;
    /**
     * Next page number to request. requestData resets it to 1, and each response that returns
     * items raises it by one. So after a first page it is 2, and the next load-more sends p=2.
     */
    private int currentPageIndex = 1;
    /**
     * When the first page reports at most this many total rows, the refresh view is marked
     * load-complete. For example, totalRow 5 marks it complete, while totalRow 20 leaves pull-up
     * loading open.
     */
    private static final int COUNT_ITEM_LEAST = 8;
    /**
     * Set from each successful response's lastPage flag. While it is true, loadMoreData sends no
     * request.
     */
    private boolean isLastPage;
    /**
     * Query text of the latest requestData. loadMoreData reuses it so later pages match the first
     * page even if the box has been edited since.
     */
    private String searchCondition = "";

    /**
     * Handles for the latest search and load-more requests, cancelled in onDestroy.
     */
    private Callback.Cancelable searchTask;
    private Callback.Cancelable loadMoreTask;

    /**
     * Fixed search criteria read from the intent; initData turns missing values into empty
     * strings, so they are never null.
     */
    private String registerId;
    private String companyName;
    private String productionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manure_search_result);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Order matters here: the adapter, views and loading dialog must exist before requestData,
     * which clears the adapter and shows the dialog.
     */
    private void init() {
        initActionBar();
        initData();
        initList();
        initLoading();
        requestData();
    }


    private void initList() {
        adapter = new ManureAdapter();
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Pull-up loading is enabled but fires only on release, not automatically at the end of
        // the list. The footer view is supplied through the adapter.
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
        // The activity itself handles refresh, load-more and header-move events, as well as
        // touches on the search box for its right-side icon.
        xRefreshView.setXRefreshViewListener(this);
        searchEdit.setOnTouchListener(this);

    }

    private void requestData() {
        // An empty box yields an empty query, so the search then runs on the intent criteria
        // alone.
        searchCondition = TextUtils.isEmpty(searchEdit.getText().toString()) ? "" : (searchEdit.getText().toString());
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            // Paging is reset and the adapter cleared before the request, so a new search never
            // mixes with rows from the previous one.
            currentPageIndex = 1;
            isLastPage = false;
            adapter.clearData();
            // Raising the generation makes any load-more response still in flight from the
            // previous search be ignored when it arrives.
            searchGeneration++;
            RequestParams params = AppUtil.generateRequestParams(Constant.SEARCH_MANURE, this);
            params.addBodyParameter("registerid",registerId);
            params.addBodyParameter("companyname",companyName);
            params.addBodyParameter("productionname",productionName);
            // p is the page number, always 1 here, and q is the typed query.
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("q", searchCondition);
            searchTask = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ManureSearchEntity>() {
                        }.getType();
                        ManureSearchEntity entity = gson.fromJson(result, type);
                        // Only a parsed response with code 0 updates the list. Any other code
                        // leaves the list cleared and just ends the refresh below.
                        if (entity != null && entity.getCode() == 0) {
                            isLastPage = entity.getData().getLastPage();
                            List<ManureSearchEntity.DataBean.ListBean> list = entity.getData().getList();
                            // An empty first page shows a no-data hint and leaves the page index
                            // at 1.
                            if (list == null || list.isEmpty()) {
                                AppUtil.showShortToast(getString(R.string.hint_no_data));
                            } else {
                                adapter.setData(list);
                                currentPageIndex += 1;
                            }
                            if (adapter != null && entity.getData().getTotalRow() <= COUNT_ITEM_LEAST) {
                                xRefreshView.setLoadComplete(true);
                            } else {
                                xRefreshView.setLoadComplete(false);
                            }

                        }
                    }
                    // The refresh and the loading dialog end on every success path, including an
                    // empty response or one with a non-zero code.
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                    // On failure the list stays cleared and a search-failed hint is shown.
                    AppUtil.showShortToast(getString(R.string.hint_no_data_search));
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    // Returns early once ButterKnife.unbind has cleared the views.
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
            // When offline, the list and paging stay as they were and no loading dialog is shown;
            // only the pull-down header is stopped.
            AppUtil.showShortToast(getString(R.string.network_error));
            xRefreshView.stopRefresh();
        }
    }

    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(this)) {
            if (!isLastPage) {
                RequestParams params = AppUtil.generateRequestParams(Constant.SEARCH_MANURE, this);
                params.addBodyParameter("registerid",registerId);
                params.addBodyParameter("companyname",companyName);
                params.addBodyParameter("productionname",productionName);
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("q", searchCondition);
                // Captured so that a response arriving after a newer search is dropped. For
                // example, a load-more is sent at generation 3 and the user then searches, making
                // it 4. When the page arrives, 3 != 4, so nothing is appended, but the footer is
                // still stopped.
                final int generation = searchGeneration;
                loadMoreTask = x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result) && generation == searchGeneration) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ManureSearchEntity>() {
                            }.getType();
                            ManureSearchEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                isLastPage = entity.getData().getLastPage();
                                List<ManureSearchEntity.DataBean.ListBean> list = entity.getData().getList();
                                // Rows are appended and the page index advances only when the page
                                // has items. An empty page leaves the index unchanged, so the same
                                // page is requested next time.
                                if (list != null && !list.isEmpty()) {
                                    adapter.addData(list);
                                    currentPageIndex += 1;
                                }
                            }

                        }
                        // stopLoadMore runs for every outcome, so the footer does not stay in its
                        // loading state.
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        if (xRefreshView == null) {
                            return;
                        }
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } else {
                // Once the last page has been reached, no request is sent and the footer switches
                // to its complete state.
                xRefreshView.setLoadComplete(true);
            }
        } else {
            // An offline load-more just stops the footer, with no message.
            xRefreshView.stopLoadMore(false);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing or empty extras become empty strings, so the body parameters are never null.
        registerId = TextUtils.isEmpty(intent.getStringExtra("registerid"))?"":intent.getStringExtra("registerid");
        companyName = TextUtils.isEmpty(intent.getStringExtra("companyname"))?"":intent.getStringExtra("companyname");
        productionName = TextUtils.isEmpty(intent.getStringExtra("productionname"))?"":intent.getStringExtra("productionname");
    }

    private void initLoading() {
        loading = new ZLoadingDialog(this);
        // The dialog ignores taps outside it, so it stays up until a response, an error or a
        // cancel dismisses it.
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        // The action bar shows only the shared header layout. Its back image closes the screen,
        // and its title names the search.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText(getString(R.string.hint_search_manure_register));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity, and the call still reaches the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled before the views are unbound; their cancel handlers check
        // for cleared views.
        if (searchTask != null) {
            searchTask.cancel();
        }
        if (loadMoreTask != null) {
            loadMoreTask.cancel();
        }
        loading.dismiss();
        ButterKnife.unbind(this);
    }
    /**
     * Only the boolean overload does anything: a pull-down refresh repeats the search from page 1.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // A pull-up fetches the next page.
        loadMoreData();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

        // If this header move arrives within 1000 ms of the previous one, the refresh in progress
        // is stopped. lastTime is updated on every call, so the gap measured is the one between
        // consecutive move events.
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }

        lastTime = System.currentTimeMillis();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right-hand drawable. When none is set, touches
        // are ignored.
        Drawable drawable = searchEdit.getCompoundDrawables()[2];
        if (drawable != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press counts as hitting the icon when its x lies within the drawable's width, just
            // inside the right padding. For example, with width 600, padding 20 and a 48 px icon,
            // any x above 532 is accepted.
            if (event.getX() > searchEdit.getWidth() - searchEdit.getPaddingRight() - drawable.getIntrinsicWidth()) {
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    requestData();
                } else {
                    AppUtil.showShortToast(getString(R.string.hint_criteria_search));
                }
            }
        }
        // Returning false lets the EditText still handle the touch itself, such as focusing and
        // placing the cursor.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end are paired in onResume and onPause under the class's simple
        // name.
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
