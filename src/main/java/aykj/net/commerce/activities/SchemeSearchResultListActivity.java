/*
 * Shows a paged list of scheme search results for a crop and region passed in through the
 * launching intent. onCreate binds the views, then init reads the extras, builds the loading
 * dialog and the list, and fires the first request. requestData resets to page 1 and replaces the
 * adapter contents, while loadMoreData asks for the page in currentPageIndex and appends to it;
 * both post the same parameters and parse the reply into SchemeResultEntity. The two paths share
 * currentPageIndex and isLastPage, and XRefreshView's pull-down and pull-up gestures route into
 * them. Tapping an item opens SchemeDetailActivity with that item's id.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.SchemeResultAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.SchemeResultEntity;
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
 * 营养方案查询
 */
public class SchemeSearchResultListActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener ,SchemeResultAdapter.SchemeItemsOnClickListener{

    /**
     * Prefix for every Log.i call in this activity.
     */
    public static String tag = "SchemeSearchResultListAct:";

    /**
     * These three fields are filled by ButterKnife.bind in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy; the network callbacks test xRefreshView for null for that
     * reason.
     */
    @Bind(R.id.edit_search)
    EditText edit_search;
    @Bind(R.id.managerLicenseRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.list)
    RecyclerView list;


    private SchemeResultAdapter adapter;
    /**
     * Time in milliseconds of the previous onHeaderMove call. It starts at 0, so the first move is
     * always more than 1000 ms after it.
     */
    private long lastTime;

    /**
     * Shown only by requestData; loadMoreData relies on the list footer instead.
     */
    private ZLoadingDialog loading;

    /**
     * crop and the three region strings are sent unchanged as body parameters on every request.
     */
    private String crop;//作物名
    private String provinceStr, cityStr, countyStr;//地区

    /**
     * Number of the next page to ask for, not the page on screen. After a first load that returns
     * items it becomes 2, so the next pull-up posts p=2.
     */
    private int currentPageIndex = 1;//当前页
    /**
     * Copied from the server's lastPage flag on each successful reply; while it is true,
     * loadMoreData sends nothing.
     */
    private boolean isLastPage;//是否是最后一页


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_search_result);
        // Binding must come before init, because initList and requestData use list and
        // xRefreshView.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // An exception in any step is only logged and skips the steps after it; for example, a
        // failure in initActionBar means the list is never set up and no request is made.
        try {
            initActionBar();
            initData();
            initLoading();
            initList();
            // Must run last, because it uses loading, adapter and the extras read by the earlier
            // steps.
            requestData();
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    /**
     * crop and the region stay null when the intent carries no extras.
     */
    private void initData(){
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            crop = bundle.getString("crop");
            provinceStr = bundle.getString("provinceStr");
            cityStr = bundle.getString("cityStr");
            countyStr = bundle.getString("countyStr");
        }
    }

    /**
     * 初始化加载框
     */
    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(14)//设置字体大小 dp
                .setHintTextColor(Color.WHITE);
    }

    private void initList(){
        adapter = new SchemeResultAdapter();
        // The activity is the item click listener, so taps arrive in itemCropOnClick.
        adapter.setListener(this);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        //下拉刷新设置
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // Pull-up loading is on, but automatic loading at the end of the list is off, so a page is
        // fetched only through the pull-up gesture, which then calls onLoadMore.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        // The adapter shows this footer as the load-more indicator under the last item.
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));

        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);

        // Both overrides only call super, so scrolling adds no behaviour beyond the view's
        // defaults.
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
        //设置监听
        xRefreshView.setXRefreshViewListener(this);
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Offline, the old items stay on screen, a toast appears and the pull-down header closes;
        // no dialog is shown and the page state is not reset.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            // The state is reset and the adapter emptied before the reply arrives, so the list is
            // blank while waiting and a failed reload leaves it empty.
            currentPageIndex = 1;
            isLastPage = false;
            adapter.clearData();
            // Same endpoint and parameters as loadMoreData; only p differs, and here it is always
            // "1".
            RequestParams params = AppUtil.generateRequestParams(Constant.SCHEMECROPLIST,this);
            params.addBodyParameter("crop",crop);
            params.addBodyParameter("province", provinceStr);
            params.addBodyParameter("city", cityStr);
            params.addBodyParameter("county", countyStr);
            params.addBodyParameter("p",String.valueOf(currentPageIndex));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A reply that arrives after onDestroy has unbound the views is dropped here.
                    if (xRefreshView == null) return;
                    Log.i(tag,"result:"+result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<SchemeResultEntity>() {
                        }.getType();
                        SchemeResultEntity entity = gson.fromJson(result,type);
                        // Only code 0 updates the list. Any other code, or an empty body, falls
                        // through to closing the header and dialog without touching the data.
                        if (entity != null && entity.getCode() == 0) {
                            isLastPage = entity.getData().getLastPage();
                            List<SchemeResultEntity.DataBean.ListBean> list = entity.getData().getList();
                            if (list != null && !list.isEmpty()) {
                                // setData replaces the rows. The page counter moves forward only
                                // when rows arrive, so a first page of 10 items leaves
                                // currentPageIndex at 2.
                                adapter.setData(list);
                                currentPageIndex += 1;
                            }else{
                                AppUtil.showShortToast(getString(R.string.hint_no_data));
                            }
                            // Tells XRefreshView whether the last page has been reached, which
                            // controls whether the footer offers more loading.
                            if(adapter != null && entity.getData().getLastPage()){
                                xRefreshView.setLoadComplete(true);
                            }else{
                                xRefreshView.setLoadComplete(false);
                            }
                        }
                    }
                    // Reached for success, empty data and non-zero codes alike, so the header and
                    // dialog always close once a reply is parsed.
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
     * 加载更多
     */
    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(SchemeSearchResultListActivity.this)) {
            // When the last page has already been seen, no request is made and the view is only
            // marked complete.
            if(!isLastPage){
                RequestParams params = AppUtil.generateRequestParams(Constant.SCHEMECROPLIST,this);
                params.addBodyParameter("crop",crop);
                params.addBodyParameter("province", provinceStr);
                params.addBodyParameter("city", cityStr);
                params.addBodyParameter("county", countyStr);
                // currentPageIndex already points at the next unseen page, because it was advanced
                // after the previous successful load.
                params.addBodyParameter("p",String.valueOf(currentPageIndex));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (xRefreshView == null) return;
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<SchemeResultEntity>() {
                            }.getType();
                            SchemeResultEntity entity = gson.fromJson(result,type);
                            if (entity != null && entity.getCode() == 0) {
                                isLastPage = entity.getData().getLastPage();
                                List<SchemeResultEntity.DataBean.ListBean> list = entity.getData().getList();
                                if (list != null && !list.isEmpty()) {
                                    // addData appends to the rows already shown. If a page comes
                                    // back empty and lastPage is false, the counter stays put and
                                    // the next pull-up asks for the same page again.
                                    adapter.addData(list);
                                    currentPageIndex+=1;
                                }
                                if(adapter != null && entity.getData().getLastPage()){
                                    xRefreshView.setLoadComplete(true);
                                }else{
                                    xRefreshView.setLoadComplete(false);
                                }
                            }
                        }
                        // Every outcome ends the footer's loading state; a reply with a non-zero
                        // code only closes the footer.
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
            }else{
                xRefreshView.setLoadComplete(true);
            }
        } else {
            // Offline, the footer closes without a toast, unlike requestData's offline path.
            xRefreshView.stopLoadMore(false);
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        // Replaces the default title bar with the custom header layout, whose title text and back
        // image are set just below.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);

        TextView title = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = actionBar.getCustomView().findViewById(R.id.headerBackImg);

        title.setText("营养方案查询");

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image in the custom header closes the activity, like the home item
                // handled in onOptionsItemSelected.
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
        super.onDestroy();
        // Clears the three bound fields, which makes any reply still in flight return early.
        ButterKnife.unbind(this);
    }

    /**
     * This overload does nothing; pull-down refreshes go through onRefresh(boolean).
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // A pull-down always restarts from page 1, whichever direction flag arrives.
        requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // The silence flag is ignored; every load-more request goes through loadMoreData.
        loadMoreData();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // If two header moves come within 1000 ms, the refresh is stopped. For example, moves at
        // 5000 ms and 5400 ms differ by 400, so stopRefresh runs; lastTime is updated on every
        // call either way.
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired with onPause, using the class's simple name as the page
        // name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void itemCropOnClick(String id) {
        try{
            Log.i(tag,id);
            Intent intent = new Intent();
            intent.setClass(this,SchemeDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id",id);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            Log.i(tag,e.toString());
        }
    }
}
