/*
 * Shows a paged list of license search results for one company, whose name arrives as the intent
 * extra "name". requestData loads page 1 into a cleared adapter, both at start and on pull-down
 * refresh. loadMore appends the next page when the list is pulled up, tracking progress in
 * currentPageIndex and isLastPage. A generation counter, bumped by each fresh search, lets
 * loadMore drop pages that belong to an earlier search. Views are bound with ButterKnife and
 * nulled on destroy, which the refresh callbacks check to skip late responses.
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
import aykj.net.commerce.adapter.ManagerCompanyAdapter;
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

public class ManagerLicenseCompanyActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener {
    @Bind(R.id.managerLicenseCompanyRefresh)
    XRefreshView xRefreshView;

    @Bind(R.id.managerLicenseCompanyList)
    RecyclerView list;

    @Bind(R.id.managerLicenseCompanyNameTxt)
    TextView companyNameTxt;

    private ManagerCompanyAdapter adapter;

    /**
     * Time of the previous header-move event, read and updated by onHeaderMove.
     */
    private long lastTime;
    /**
     * Search text sent as parameter q; the shown code never changes it from empty.
     */
    private String searchCondition = "";

    /**
     * Next page to request. requestData resets it to 1, and it advances only when a page comes
     * back non-empty.
     */
    private int currentPageIndex = 1;

    /**
     * When the server's total row count is at most this value, the list is marked fully loaded
     * after the first page.
     */
    private static final int COUNT_ITEM_LEAST = 8;
    /**
     * Set from the server's lastPage flag. Once true, loadMore sends no request and marks loading
     * complete.
     */
    private boolean isLastPage;
    private ZLoadingDialog loading;
    /**
     * Incremented by every requestData call that reaches the network. loadMore captures it and
     * ignores its response if a newer search has started since.
     */
    private int searchGeneration;

    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_license_company);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Order matters: the loading dialog, the company name and the adapter must all exist before
     * requestData uses them.
     */
    private void init(){
        initActionBar();
        initLoading();
        initData();
        initList();
        requestData();
    }

    private void requestData(){
        if (NetUtil.isNetworkConnected(this)){
            // Invalidates any load-more request still in flight from the previous search.
            searchGeneration++;
            RequestParams params = AppUtil.generateRequestParams(Constant.SEARCH_MANAGER_LICENSE,this);
            loading.show();
            // Paging state and list contents are reset before the request, so the list stays empty
            // until page 1 arrives.
            currentPageIndex = 1;
            isLastPage = false;
            adapter.clearData();
            params.addBodyParameter("p",String.valueOf(currentPageIndex));
            params.addBodyParameter("license","");
            params.addBodyParameter("company",name);
            params.addBodyParameter("q",searchCondition);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // After onDestroy, ButterKnife.unbind has set the view fields to null. A
                    // response arriving then returns here without touching views or the dialog.
                    if (xRefreshView == null) return;
                    if(!TextUtils.isEmpty(result)){
                        Gson gson = new Gson();
                        Type type = new TypeToken<ManagerLicenseSearchEntity>(){}.getType();
                        ManagerLicenseSearchEntity entity = gson.fromJson(result,type);
                        if (entity != null){
                            if (entity.getCode() == 0){
                                isLastPage = entity.getData().getLastPage();
                                List<ManagerLicenseSearchEntity.DataBean.ListBean> list = entity.getData().getList();
                                if (list != null && !list.isEmpty()){
                                    // A non-empty first page moves the index from 1 to 2, so the
                                    // next loadMore asks for page 2.
                                    currentPageIndex ++;
                                    adapter.setData(list);
                                }else {
                                    AppUtil.showShortToast(getString(R.string.hint_no_data));
                                }
                                // For example, a total of 5 rows (at most 8) marks loading
                                // complete, so pulling up fetches nothing more. A total of 20
                                // leaves loading open.
                                if (adapter != null && entity.getData().getTotalRow() <= COUNT_ITEM_LEAST){
                                    xRefreshView.setLoadComplete(true);
                                }else {
                                    xRefreshView.setLoadComplete(false);
                                }
                            }
                        }
                    }
                    // The refresh indicator and the dialog are cleared whether parsing succeeded
                    // or not.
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
        }else {
            // Without a network the dialog was never shown, so only the pull-down indicator is
            // stopped.
            AppUtil.showShortToast(getString(R.string.network_error));
            xRefreshView.stopRefresh();
        }
    }

    private void loadMore(){
        if (NetUtil.isNetworkConnected(this)){
            if (!isLastPage){
                RequestParams params = AppUtil.generateRequestParams(Constant.SEARCH_MANAGER_LICENSE,this);
                params.addBodyParameter("p",String.valueOf(currentPageIndex));
                params.addBodyParameter("license","");
                params.addBodyParameter("company",name);
                params.addBodyParameter("q",searchCondition);
                // The captured generation is compared when the response arrives. If requestData
                // ran meanwhile, a late page 3 of the old search is discarded instead of being
                // appended after the new page 1.
                final int generation = searchGeneration;
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if(!TextUtils.isEmpty(result) && generation == searchGeneration){
                            Gson gson = new Gson();
                            Type type = new TypeToken<ManagerLicenseSearchEntity>(){}.getType();
                            ManagerLicenseSearchEntity entity = gson.fromJson(result,type);
                            if (entity != null){
                                if (entity.getCode() == 0){
                                    isLastPage = entity.getData().getLastPage();
                                    List<ManagerLicenseSearchEntity.DataBean.ListBean> list = entity.getData().getList();
                                    if (list != null && !list.isEmpty()){
                                        currentPageIndex ++;
                                        // Appends to the rows already shown, unlike setData in
                                        // requestData, which fills the freshly cleared list.
                                        adapter.addData(list);
                                    }
                                }
                            }
                        }

                        // The load-more indicator stops whatever the outcome, including a
                        // discarded response.
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        xRefreshView.stopLoadMore(false);

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }else {
                // Once the last page is known, no request is sent and the footer switches to its
                // completed state.
                xRefreshView.setLoadComplete(true);
            }
        }else {
            xRefreshView.stopLoadMore(false);
        }
    }

    private void initData(){
        // The company name both heads the screen and is sent as the company parameter on every
        // request.
        name = getIntent().getStringExtra("name");
        companyNameTxt.setText(name);
    }

    private void initLoading(){
        // The dialog covers fresh searches only; touches outside it do not dismiss it.
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
            .setCanceledOnTouchOutside(false)
            .setLoadingColor(Color.WHITE)
            .setHintText("加载中...")
            .setHintTextSize(14)
            .setHintTextColor(Color.WHITE);
    }

    private void initList() {

        adapter = new ManagerCompanyAdapter();
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // Pull-up loading is enabled but not automatic, so the user must pull up and release to
        // trigger onLoadMore.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);

        // The footer view shows load-more progress at the bottom of the list.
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

    private void initActionBar(){
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        // Replaces the default action bar content with the custom header layout, whose back image
        // finishes the activity.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText(getString(R.string.manager_search));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item also finishes the activity, and the event still passes on to the default
        // handler.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Pull-down refresh always restarts from page 1 and invalidates pending load-more
        // responses.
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
        // Each header-move event stamps lastTime. When two events arrive within 1000 ms of each
        // other, the refresh is stopped.
        if (System.currentTimeMillis()- lastTime <= 1000){
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume pair with page end and pause in onPause, so analytics can measure
        // time on this screen.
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
