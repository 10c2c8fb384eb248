/*
 * Shows a paged list of seed detail records that match filters from the launching intent plus a
 * free-text query from the edit box. requestData restarts the search at page 1 and replaces the
 * adapter contents, while loadMoreData appends the next page. Both post the same form fields and
 * parse the reply as a SeedDetailEntity. They share currentPageIndex, isLastPage, searchCondition
 * and searchGeneration, and the generation lets a load-more reply that arrives after a new search
 * be dropped. Pull-down, pull-up, the edit box's right-hand icon and item taps drive the flow, and
 * onDestroy cancels pending requests before the views are unbound.
 */
package aykj.net.commerce.activities;

import android.content.Context;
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
import aykj.net.commerce.adapter.SeedDetailAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.SeedDetailEntity;
import aykj.net.commerce.interfaces.OnItemClickListener;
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

public class SeedDetailSearchListActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener, View.OnTouchListener,OnItemClickListener {

    @Bind(R.id.seedDetailSearchListEdit)
    EditText searchEdit;
    @Bind(R.id.seedDetailSearchListRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.seedDetailSearchListList)
    RecyclerView list;

    /**
     * Filters read once from the launching intent; each is "" when its extra is missing or empty,
     * and all four are sent with every page request.
     */
    private String judgeCode = "";
    private String seedName = "";
    private String cropName = "";
    private String auditUnit = "";
    /**
     * The query captured by requestData when a search starts; loadMoreData reuses it, so text
     * typed after the search does not change later pages.
     */
    private String searchCondition = "";
    /**
     * The next page to request. Each new search resets it to 1, and it advances only when a page
     * returns at least one item; after the first page arrives it is 2, so the next pull-up asks
     * for p=2.
     */
    private int currentPageIndex = 1;
    private SeedDetailAdapter adapter;
    /**
     * The server's last-page flag from the most recent reply; when it is true, loadMoreData sends
     * nothing and marks loading complete.
     */
    private boolean isLastPage;
    /**
     * Time in milliseconds of the previous onHeaderMove call, used to stop refreshes that come in
     * quick succession.
     */
    private long lastTime;
    /**
     * When the server reports this many total rows or fewer, pull-up loading is set complete after
     * the first page.
     */
    private static final int COUNT_ITEM_LEAST = 8;
    //加载
    private ZLoadingDialog loading;
    /**
     * Incremented on each new search; a load-more callback compares its captured copy with this
     * value to discard pages from an earlier search.
     */
    private int searchGeneration;
    /**
     * Kept so onDestroy can cancel requests that are still in flight.
     */
    private Callback.Cancelable searchRequest;
    private Callback.Cancelable loadMoreRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_detail_search_list);
        // Binding must come before init, because initList and requestData use the bound views.
        ButterKnife.bind(this);

        init();
    }

    /**
     * Order matters: the filters, adapter and dialog must exist before requestData uses them to
     * fetch the first page.
     */
    private void init() {
        initActionBar();
        initData();
        initList();
        initLoading();
        requestData();
    }

    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)//点击框外的地方，是否关闭dialog
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(14)  // 设置字体大小
                .setHintTextColor(Color.WHITE);//字的颜色

    }

    private void initList() {
        final Context context = this;
        adapter = new SeedDetailAdapter();

        // 设置固定大小
        list.setHasFixedSize(true);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        list.setLayoutManager(layoutManager);
        // 设置Adapter
        list.setAdapter(adapter);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // 设置是否可以上拉加载
        xRefreshView.setPullLoadEnable(true);
        // The next page loads only after the user pulls up and releases, not automatically at the
        // end of the list.
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(context));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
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
        // Pull-down and pull-up events from the container come back here and lead to requestData
        // and loadMoreData.
        xRefreshView.setXRefreshViewListener(this);
        //设置监听器
        searchEdit.setOnTouchListener(this);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        // Only the custom header layout is shown, and its back icon closes the screen.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);

        TextView titleT = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = actionBar.getCustomView().findViewById(R.id.headerBackImg);

        titleT.setText(getString(R.string.hint_search_detail));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();

        // TextUtils.isEmpty treats null as empty, so a missing extra becomes "" rather than null.
        judgeCode = TextUtils.isEmpty(intent.getStringExtra("judgecode")) ? "" : intent.getStringExtra("judgecode");
        seedName = TextUtils.isEmpty(intent.getStringExtra("seedname")) ? "" : intent.getStringExtra("seedname");
        cropName = TextUtils.isEmpty(intent.getStringExtra("cropname")) ? "" : intent.getStringExtra("cropname");
        auditUnit = TextUtils.isEmpty(intent.getStringExtra("auditunit")) ? "" : intent.getStringExtra("auditunit");
    }

    private void requestData() {
        searchCondition = TextUtils.isEmpty(searchEdit.getText().toString()) ? "" : searchEdit.getText().toString();
        // With no network nothing is cleared; the current rows stay and only the refresh indicator
        // is stopped.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            // A new search discards earlier paging state and rows before it posts page 1.
            currentPageIndex = 1;
            isLastPage = false;
            adapter.clearData();
            // Bumping the generation makes any load-more reply still pending from the previous
            // search be ignored.
            searchGeneration++;
            RequestParams params = AppUtil.generateRequestParams(Constant.DETAIL_SEARCH_SEED, this);
            params.addBodyParameter("judgecode", judgeCode);
            params.addBodyParameter("seedname", seedName);
            params.addBodyParameter("cropname", cropName);
            params.addBodyParameter("auditunit", auditUnit);
            // p is the page number and q the free-text query; the other four fields repeat the
            // intent filters.
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("q", searchCondition);
            searchRequest = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The views are null once onDestroy has unbound them, so a late reply does
                    // nothing.
                    if (xRefreshView == null) return;
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        //json -- java(type)
                        Type type = new TypeToken<SeedDetailEntity>() {
                        }.getType();
                        SeedDetailEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            isLastPage = entity.getData().getLastPage();
                            List<SeedDetailEntity.DataBean.ListBean> list = entity.getData().getList();
                            // An empty first page only shows a toast and leaves the page index at
                            // 1.
                            if (list == null || list.isEmpty()) {
                                AppUtil.showShortToast(getString(R.string.hint_no_data));
                            } else {
                                adapter.setData(list);
                                currentPageIndex++;
                            }
                            // With totalRow 5 the footer is set complete; with totalRow 20 pull-up
                            // loading stays available.
                            if (adapter != null && entity.getData().getTotalRow() <= COUNT_ITEM_LEAST) {
                                xRefreshView.setLoadComplete(true);
                            } else {
                                xRefreshView.setLoadComplete(false);
                            }
                        }
                    }
                    // Reached after a parsed reply, an empty body or a non-zero code alike, so the
                    // indicator and dialog close on every path past the null check.
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (xRefreshView == null) return;
                    // Errors only close the indicators, and the list stays empty because
                    // requestData cleared the adapter before posting.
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

    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(this)) {
            // Once the server has reported the last page, no request is sent and the footer is set
            // complete.
            if (!isLastPage) {
                RequestParams params = AppUtil.generateRequestParams(Constant.DETAIL_SEARCH_SEED, this);
                params.addBodyParameter("judgecode", judgeCode);
                params.addBodyParameter("seedname", seedName);
                params.addBodyParameter("cropname", cropName);
                params.addBodyParameter("auditunit", auditUnit);
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("q", searchCondition);
                // The generation this page belongs to. If a new search moves searchGeneration from
                // 3 to 4 before the reply arrives, 3 does not equal 4 and the page is not
                // appended.
                final int generation = searchGeneration;
                loadMoreRequest = x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (xRefreshView == null) return;
                        // An empty or stale reply falls through to stopLoadMore without touching
                        // the adapter or the page index.
                        if (!TextUtils.isEmpty(result) && generation == searchGeneration) {
                            AppUtil.print("result = " + result);
                            Gson gson = new Gson();
                            //json -- java
                            Type type = new TypeToken<SeedDetailEntity>() {
                            }.getType();
                            SeedDetailEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                isLastPage = entity.getData().getLastPage();
                                List<SeedDetailEntity.DataBean.ListBean> adapterList = entity.getData().getList();
                                // Only a non-empty page is appended and advances the index, so an
                                // empty reply asks for the same page next time.
                                if (adapterList != null && !adapterList.isEmpty()) {
                                    adapter.addData(adapterList);
                                    currentPageIndex++;
                                }
                            }

                        }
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
            // When offline, a pull-up just ends the footer's loading state.
            xRefreshView.stopLoadMore(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen, and the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled and the dialog dismissed while the views still exist; unbinding
        // comes last and nulls the fields the callbacks test.
        if (searchRequest != null) searchRequest.cancel();
        if (loadMoreRequest != null) loadMoreRequest.cancel();
        loading.dismiss();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {

        // Every pull-down starts a fresh search from page 1 with the edit box's current text.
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

        // Two header moves within 1000 ms stop the refresh; for example, moves at 5000 and 5400
        // differ by 400, so the second stops it. The first call compares against lastTime 0, so
        // the gap is the whole clock value and nothing stops.
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Index 2 of getCompoundDrawables is the right-hand drawable; without one, the touch is
        // left entirely to the EditText.
        Drawable drawable = searchEdit.getCompoundDrawables()[2];
        if (drawable == null)
            return false;
        // Only the initial press is handled, so one tap starts at most one search.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Hit test for the icon: with width 600, right padding 20 and a 48-pixel icon, a press at
        // x above 532 counts as tapping the icon.
        if (event.getX() > searchEdit.getWidth() - searchEdit.getPaddingRight() - drawable.getIntrinsicWidth()) {
            // 点击右侧图标时搜索
            if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                requestData();
            } else {
                AppUtil.showShortToast(getString(R.string.hint_criteria_search));
            }
        }
        // Returning false lets the EditText still process the touch itself, for example for focus
        // and cursor placement.
        return false;
    }
    @Override
    public void onItemClick(View v, int pos) {
        // Rows without an id are ignored; otherwise the detail screen receives the id, and the
        // row's judgecode under the key name.
        SeedDetailEntity.DataBean.ListBean entity = adapter.getItem(pos);
        if (entity != null && !TextUtils.isEmpty(entity.getId())) {
            Intent intent = new Intent();
            intent.setClass(this, SeedDetailActivity.class);
            intent.putExtra("id", entity.getId());
            intent.putExtra("name", entity.getJudgecode());
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses the class's simple name, and the start call here pairs with the end
        // call in onPause on each visit.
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
