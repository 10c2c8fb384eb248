/*
 * Shows a paged, searchable list of license records for the holder whose name and license arrive
 * in the launching intent, loading pages from one search endpoint into a RecyclerView inside a
 * pull-to-refresh container. A fresh search starts on create, on pull-down or on a tap of the
 * search box's right icon, and goes through requestData, which resets paging, clears the adapter
 * and fetches page 1. Pulling up calls loadMore, which fetches the next page with the same query.
 * Both share currentPageIndex, isLastPage, searchCondition and searchGeneration, and their
 * callbacks stop early once unbind has nulled the views.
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
import aykj.net.commerce.adapter.ManagerLicenseAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.ManagerLicenseSearchEntity;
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

public class ManagerLicenseResultSearchActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener, View.OnTouchListener {

    @Bind(R.id.managerLicenseRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.managerLicenseList)
    RecyclerView list;
    @Bind(R.id.managerLicenseSearchEdit)
    EditText searchEdit;

    //显示的总条数
    private static final int COUNT_ITEM_LEAST = 8;
    //列表适配器
    private ManagerLicenseAdapter adapter;
    //判断是否是最后一页
    private boolean isLastPage;
    //当前第几页
    private int currentPageIndex = 1;
    //搜索条件
    private String searchCondition = "";
    //上次下拉头部移动的时间
    private long lastTime;
    //来自前一界面的持证人name
    private String name;
    //来自前一界面的持证人license
    private String license;
    //显示加载中
    private ZLoadingDialog loading;
    /**
     * Counts fresh searches. loadMore takes a copy before posting and drops its response if a new
     * search has started since, so a late page from an old query is not appended to new results.
     */
    private int searchGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_license_result_search);
        // Binding must come before init because every init step touches the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar();
        initData();
        initList();
        // Created before requestData, which shows this dialog at once.
        initLoading();
        // The first search runs with the box empty, so q is sent as an empty string.
        requestData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        name = getIntent().getStringExtra("name");
        license = getIntent().getStringExtra("license");
        adapter = new ManagerLicenseAdapter();
    }

    /**
     * 初始化加载中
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
     * 请求数据，刷新
     */
    private void requestData() {
        // The value is kept so that later loadMore calls repeat this query even if the user edits
        // the box in between.
        searchCondition = TextUtils.isEmpty(searchEdit.getText().toString()) ? "" : searchEdit.getText().toString();
        if (NetUtil.isNetworkConnected(this)) {
            // Bumped only when a request is actually sent, so a failed connectivity check leaves
            // pending load-more replies valid.
            searchGeneration++;
            final RequestParams params = AppUtil.generateRequestParams(Constant.SEARCH_MANAGER_LICENSE, this);
            loading.show();
            //还原请求页
            currentPageIndex = 1;
            //还原最后一页
            isLastPage = false;
            //清空数据
            adapter.clearData();
            // The page is 1 here after the reset above; on a non-empty result it moves to 2, which
            // the next loadMore sends.
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("license", license);
            // The holder name is sent under the parameter company.
            params.addBodyParameter("company", name);
            params.addBodyParameter("q", searchCondition);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // After onDestroy the binder has set the views to null, so a reply arriving
                    // late is ignored and nothing else is touched.
                    if (xRefreshView == null) return;
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ManagerLicenseSearchEntity>() {
                        }.getType();
                        ManagerLicenseSearchEntity entity = gson.fromJson(result, type);
                        // A reply that parses to null or carries a non-zero code leaves the list
                        // cleared, and only the refresh header and dialog are closed below.
                        if (entity != null && entity.getCode() == 0) {
                            //更新是否是最后一页
                            isLastPage = entity.getData().getLastPage();
                            //请求成功，更新数据
                            List<ManagerLicenseSearchEntity.DataBean.ListBean> list = entity.getData().getList();
                            if (list != null && !list.isEmpty()) {
                                currentPageIndex = currentPageIndex + 1;
                                adapter.setData(list);
                            } else {
                                AppUtil.showShortToast(getString(R.string.hint_no_data));
                            }

                            // Decides whether pull-up stays open. With totalRow 5, which is at
                            // most the 8 of COUNT_ITEM_LEAST, the footer is marked complete; with
                            // totalRow 20 it is reopened for loadMore.
                            if (adapter != null && entity.getData().getTotalRow() <= COUNT_ITEM_LEAST) {
                                xRefreshView.setLoadComplete(true);
                            } else {
                                xRefreshView.setLoadComplete(false);
                            }
                        }
                    }
                    // Reached on every success with live views, parsed or not, so the header and
                    // dialog are closed whether or not the reply held data.
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Errors and cancellations keep the page state set by the reset and only close
                    // the refresh header and dialog.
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
            // Without a connection the dialog was not shown and the list is not cleared, so only
            // the header is stopped.
            AppUtil.showShortToast(getString(R.string.network_error));
            xRefreshView.stopRefresh();
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        if (NetUtil.isNetworkConnected(this)) {
            // isLastPage comes from the last successful reply; until the first reply it is false
            // from the reset.
            if (!isLastPage) {
                RequestParams params = AppUtil.generateRequestParams(Constant.SEARCH_MANAGER_LICENSE, this);
                // currentPageIndex is the next page not yet loaded, e.g. 2 after the first page
                // and 3 after one more.
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("license", license);
                params.addBodyParameter("company", name);
                // Reuses the stored query rather than the box text, keeping appended pages in line
                // with the search already shown.
                params.addBodyParameter("q", searchCondition);
                final int generation = searchGeneration;
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (xRefreshView == null) return;
                        // A reply belonging to an older search is skipped, but the footer is still
                        // released below.
                        if (!TextUtils.isEmpty(result) && generation == searchGeneration) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ManagerLicenseSearchEntity>() {
                            }.getType();
                            ManagerLicenseSearchEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                //更新是否是最后一页
                                isLastPage = entity.getData().getLastPage();
                                //请求成功，更新数据
                                List<ManagerLicenseSearchEntity.DataBean.ListBean> list = entity.getData().getList();
                                if (list != null && !list.isEmpty()) {
                                    currentPageIndex = currentPageIndex + 1;
                                    // Appends rather than replaces; an empty page leaves the index
                                    // unchanged.
                                    adapter.addData(list);
                                }
                            }
                        }
                        // Called for every outcome while the views are live, so the footer is
                        // released whether or not data arrived.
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
            } else {
                //如果是最后一页，直接显示加载完毕
                xRefreshView.setLoadComplete(true);
            }
        } else {
            // Offline pull-up just releases the footer without a message, unlike requestData,
            // which shows a toast.
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * 初始化列表
     */
    private void initList() {
        adapter = new ManagerLicenseAdapter();
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // With auto-load off and release-to-load on, loadMore runs only after the user pulls up
        // and releases on the footer.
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
        // Routes pull-down to requestData and pull-up to loadMore through the callbacks below.
        xRefreshView.setXRefreshViewListener(this);
        // Taps on the box reach onTouch, which detects hits on its right icon.
        searchEdit.setOnTouchListener(this);
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Relies on the theme providing an action bar; the custom header layout replaces the
        // default title and its back image closes the screen.
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        TextView titleTxt = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        titleTxt.setText(getString(R.string.manager_search));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item also finishes the screen before the default handling runs.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views, which the pending request callbacks test before touching the UI.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Every pull-down restarts from page 1 with the current box text.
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
        //一秒内再次下拉时停止刷新
        if (System.currentTimeMillis() - lastTime <= 1000) {
            // Example: header moves at 0 ms and at 600 ms are 600 ms apart, within the 1000 ms
            // window, so the refresh is stopped. lastTime is updated on each move, so the window
            // slides along with continuous dragging.
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //点击输入框右侧图标时搜索
        Drawable drawable = searchEdit.getCompoundDrawables()[2];
        // Index 2 of getCompoundDrawables is the right-hand drawable; a box without one does not
        // trigger a search.
        if (null != drawable && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The hit area is the strip just inside the right padding. For example, a width of
            // 600, a padding of 20 and an icon of 48 put the threshold at x 532.
            if (motionEvent.getX() > searchEdit.getWidth()
                    - searchEdit.getPaddingRight() - drawable.getIntrinsicWidth()) {
                if (!TextUtils.isEmpty(searchEdit.getText().toString()))
                    requestData();
                else
                    AppUtil.showShortToast(getString(R.string.hint_criteria_search));
            }
        }
        // Returning false lets the EditText still handle the touch, so focus and cursor placement
        // keep working.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is keyed by the class name and is paired with onPageEnd in onPause.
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
