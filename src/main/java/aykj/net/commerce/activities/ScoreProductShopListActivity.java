/*
 * Shows the user's point balance and a two-column, paged grid of products that can be bought with
 * points, and opens the exchange, score-detail and exchange-history screens. onCreate binds the
 * views, then builds the header, the loading dialog and the list before loading page one, and
 * onResume fetches the balance each time the screen comes back. The first load or a pull-down
 * resets the page counter, clears the adapter and posts for page 1, while a pull-up posts for
 * currentPageIndex and appends the result. Both paths advance the counter only when a page brought
 * items, and isLastPage, set from each response, stops further pull-up requests. The three pending
 * requests are kept so onDestroy can cancel them.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.ScoreProductShopListAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.entity.ScoreProductShopEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class ScoreProductShopListActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener, ScoreProductShopListAdapter.ExchangeOnClickListener {
    /**
     * Prefix for the log lines written by the request callbacks.
     */
    public static String tag = "ScoreProductShopList:";
    /**
     * These three views are filled in when ButterKnife.bind runs in onCreate and set back to null
     * by the unbind in onDestroy, so they can only be used between those calls.
     */
    @Bind(R.id.manureResultRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.manureResultList)
    RecyclerView list;
    @Bind(R.id.tv_my_score)
    TextView tv_my_score;

    /**
     * Progress dialog shown only around the first-page request; load-more runs without it.
     */
    private ZLoadingDialog loading;
    private ScoreProductShopListAdapter adapter;
    /**
     * Time in milliseconds of the last header move, compared in onHeaderMove; it starts at 0, so
     * the first move never counts as a repeat.
     */
    private long lastTime;
    /**
     * 1-based number of the next page to ask for; requestData resets it to 1 and each non-empty
     * page adds one, so after two full pages it is 3.
     */
    private int currentPageIndex = 1;
    /**
     * Copied from the server's lastPage flag on every successful list response; while true,
     * loadMoreData sends no request.
     */
    private boolean isLastPage;
    /**
     * Page size sent with every list request.
     */
    private int psize = 20;
    /**
     * Request code passed when the exchange screen is started for a result.
     */
    public static final int EXCHANGECODE = 0x00;
    /**
     * Handles of in-flight requests, one per kind; each new request of a kind overwrites its
     * handle, and onDestroy cancels whatever the fields still hold.
     */
    private Callback.Cancelable listRequest;
    private Callback.Cancelable moreRequest;
    private Callback.Cancelable scoreRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_shop_list);
        // Binding must come before init, because initList and requestData use the bound views.
        ButterKnife.bind(this);
        init();
    }

    /**
     * The order matters: the dialog and the adapter must exist before requestData shows the dialog
     * and clears the adapter.
     */
    private void init() {
        initActionBar();
        initLoading();
        initList();
        requestData();
    }


    /**
     * Replaces the default bar content with the shared header layout, sets its title text and
     * makes its back image close the activity.
     */
    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText("积分商城");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreProductShopListActivity.this.finish();
            }
        });
    }

    private void initLoading() {
        loading = new ZLoadingDialog(this);
        // The dialog cannot be dismissed by tapping outside it, so it stays up until a list
        // callback dismisses it.
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    private void initList() {
        adapter = new ScoreProductShopListAdapter();
        list.setHasFixedSize(true);
        // Two products per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        adapter.setExchangeOnClickListener(this);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // Loading more waits for the user to pull and release rather than starting on its own at
        // the end of the list.
        xRefreshView.setAutoLoadMore(false);
        // The adapter shows the library's footer view as its load-more row.
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // The scroll listener only forwards to the default behaviour.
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
        // Registering this activity routes refresh, load-more and header-move events to the
        // overrides below.
        xRefreshView.setXRefreshViewListener(this);
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the views are unbound; their onCancelled handlers
        // check xRefreshView for null before using it.
        if (listRequest != null) listRequest.cancel();
        if (moreRequest != null) moreRequest.cancel();
        if (scoreRequest != null) scoreRequest.cancel();
        loading.dismiss();
        super.onDestroy();
        // Unbinding after super clears the three view fields.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing for analytics starts here under the class's simple name and ends in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // The balance is fetched again on every resume, including the first one after onCreate, so
        // a change made on another screen shows on return.
        getMyScore();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item finishes the activity; every item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * The no-argument refresh callback does nothing; refreshing goes through the boolean overload.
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
        loadMoreData();
    }

    @Override
    public void onRelease(float direction) {

    }

    /**
     * Throttle: if the header moves again within 1000 ms of its previous move, the refresh in
     * progress is stopped. lastTime is updated on every call, so moves at 0 ms and 600 ms stop it
     * on the second move, while moves 1500 ms apart do not.
     */
    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void exchangeOnClick(ScoreProductShopEntity.DataBean.ListBean dataBean) {
        Intent intent = new Intent();
        intent.setClass(this, ScoreExchangeActivity.class);
        intent.putExtra("productData", dataBean);
        startActivityForResult(intent, EXCHANGECODE);
    }

    @OnClick(value = {R.id.item_score_detail, R.id.btn_exchange_history})
    public void Clickfun(View view) {
        switch (view.getId()) {
            case R.id.item_score_detail:
                Intent intentDetail = new Intent();
                intentDetail.setClass(this, ScoreDetailListActivity.class);
                startActivity(intentDetail);
                break;
            case R.id.btn_exchange_history:
                Intent intent = new Intent();
                intent.setClass(this, ScoreExchangeHistoryListActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * With no token it opens login and ends the refresh spinner, and offline it shows a toast and
     * ends the spinner. Otherwise it resets paging, empties the adapter before the reply arrives
     * and posts for page 1 with the page size.
     */
    private void requestData() {
        String token = SharedpreferncesUtil.getUserToken(this);
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            xRefreshView.stopRefresh();
        } else {
            if (NetUtil.isNetworkConnected(this)) {
                loading.show();
                currentPageIndex = 1;//当前页码
                isLastPage = false;//是否是最后一页
                // Because the data is cleared now, the grid stays empty if the request then fails.
                adapter.clearData();//清空老的数据
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.SCORE_SCOREPRODUCTLIST, token);
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize", String.valueOf(psize));
                listRequest = x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag, "result:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ScoreProductShopEntity>() {
                            }.getType();
                            ScoreProductShopEntity entity = gson.fromJson(result, type);
                            if (entity != null) {
                                if (entity.getCode() == 0) {
                                    // A successful reply with an empty list still records
                                    // lastPage, but it leaves the page counter at 1 and shows a
                                    // no-data toast.
                                    isLastPage = entity.getData().getLastPage();
                                    List<ScoreProductShopEntity.DataBean.ListBean> list = entity.getData().getList();
                                    if (null == list || list.isEmpty()) {
                                        AppUtil.showShortToast(getString(R.string.hint_no_data));
                                    } else {
                                        adapter.setData(list);
                                        currentPageIndex++;
                                    }
                                    // adapter is set in initList before any request, so the footer
                                    // state follows only the server flag: true marks loading as
                                    // complete and false reopens pull-up.
                                    if (adapter != null && entity.getData().getLastPage()) {
                                        xRefreshView.setLoadComplete(true);
                                    } else {
                                        xRefreshView.setLoadComplete(false);
                                    }
                                }
                            }
                        }

                        // This runs for every reply that reaches onSuccess, whatever its code, so
                        // the spinner and the dialog are released even when nothing was shown.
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
                        // The null check covers a cancellation callback that arrives after the
                        // views were unbound.
                        if (xRefreshView != null) xRefreshView.stopRefresh();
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

    }

    /**
     * Posts for currentPageIndex while the last page has not been reached. On the last page it
     * only marks loading as complete, and offline it just closes the footer without a toast;
     * unlike requestData, it makes no token check.
     */
    private void loadMoreData() {
        String token = SharedpreferncesUtil.getUserToken(this);
        if (NetUtil.isNetworkConnected(this)) {
            if (!isLastPage) {
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.SCORE_SCOREPRODUCTLIST, token);
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize", String.valueOf(psize));
                moreRequest = x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag, result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ScoreProductShopEntity>() {
                            }.getType();
                            ScoreProductShopEntity entity = gson.fromJson(result, type);
                            if (entity != null) {
                                if (entity.getCode() == 0) {
                                    // isLastPage is overwritten before the items are appended, so
                                    // a final page with items both adds them and blocks later
                                    // requests.
                                    isLastPage = entity.getData().getLastPage();
                                    List<ScoreProductShopEntity.DataBean.ListBean> list = entity.getData().getList();
                                    // An empty page is ignored without advancing the counter, so
                                    // the next pull asks for the same page number again.
                                    if (null != list && !list.isEmpty()) {
                                        adapter.addData(list);
                                        currentPageIndex++;
                                    }
                                    if (adapter != null && entity.getData().getLastPage()) {
                                        xRefreshView.setLoadComplete(true);
                                    } else {
                                        xRefreshView.setLoadComplete(false);
                                    }

                                }

                            }

                        }

                        // Closes the footer after every reply; completion is signalled separately
                        // through setLoadComplete above.
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        if (xRefreshView != null) xRefreshView.stopLoadMore(false);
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

    /**
     * Posts the score request and writes the whole-number part of the returned value into
     * tv_my_score. With no token it opens login, and offline it does nothing.
     */
    private void getMyScore() {
        String token = SharedpreferncesUtil.getUserToken(this);
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else {
            if (NetUtil.isNetworkConnected(this)) {

                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.SCORE_MYSCORE, token);
                scoreRequest = x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag, "result:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<CommonEntity>() {
                            }.getType();
                            CommonEntity entity = gson.fromJson(result, type);
                            if (entity != null) {
                                if (entity.getCode() == 0) {

                                    // The data value is turned into text and parsed as a Double,
                                    // then truncated toward zero, so a value that reads 12.9 shows
                                    // as 12; text that is not a number makes the Double
                                    // constructor throw NumberFormatException.
                                    Double c = new Double(entity.getData() + "");
                                    int count = c.intValue();
                                    tv_my_score.setText(count+"");
                                } else {
                                    AppUtil.showErrorShortToast("查询我的积分失败！");
                                }
                            }
                        }


                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        // Only cancellation dismisses the dialog here, though this request never
                        // shows it.
                        loading.dismiss();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }
    }

}
