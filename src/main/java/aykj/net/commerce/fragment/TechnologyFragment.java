/*
 * Shows a paged, pull-to-refresh news list for one fixed channel and opens a detail screen when an
 * item is tapped. onCreate builds the adapter and loading dialog, onCreateView inflates and binds
 * the view, and onViewCreated sets up the list and asks for the first page. requestData fetches
 * only when the view-created and visible flags are both set and isFirstLoad is still true, so
 * setUserVisibleHint and onViewCreated together gate a single lazy first load. Pull-down refresh
 * sets all three flags again to reload page 1. Pull-up goes through loadMoreData, which appends
 * pages using currentPageIndex and isLastPage from each response.
 */
package aykj.net.commerce.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.NewsDetailActivity;
import aykj.net.commerce.adapter.NewsAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.ItemNewsEntity;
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

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TechnologyFragment
        extends
            Fragment
        implements
            XRefreshView.XRefreshViewListener,
            OnItemClickListener{

    private static final String TITLE = "技术";

    private View decorView;

    /**
     * Compared against the server's total row count after page 1: a total of 8 marks the list as
     * fully loaded, while 25 keeps pull-up loading active.
     */
    private static final int COUNT_ITEM_LEAST = 10;
    /**
     * requestData needs both of these flags set and clears them on entry, so each fetch needs them
     * set again.
     */
    private boolean isViewCreated;
    private boolean isUIVisible;
    /**
     * 1-based page number sent as "p"; it is reset to 1 on a first load and incremented after each
     * non-empty page, so it names the next page to ask for.
     */
    private int currentPageIndex = 1;
    /**
     * Copied from each response; while it is true, loadMoreData sends no request.
     */
    private boolean isLastPage;
    private NewsAdapter adapter;
    private ZLoadingDialog loading;

    /**
     * requestData only fetches while this is true; it is cleared once a request is sent and set
     * again by pull-down refresh, so a visibility change alone does not reload.
     */
    private boolean isFirstLoad = true;

    @Bind(R.id.technologyList)
    RecyclerView list;

    @Bind(R.id.technologyRefresh)
    XRefreshView xRefreshView;

    public static TechnologyFragment newInstance() {

        TechnologyFragment fragment = new TechnologyFragment();

        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance, so it keeps its items if the view is created again.
        adapter = new NewsAdapter();

        initLoading();

    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated only on the first call; later calls return the same view and bind the fields to
        // it again.
        if (decorView == null) {

            decorView = inflater.inflate(R.layout.fragment_technology, container, false);

        }

        ButterKnife.bind(this, decorView);

        return decorView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before init so that init's requestData can pass the gate when the fragment is
        // already visible.
        isViewCreated = true;

        init();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //如果fragment对用户可见
        if (isVisibleToUser) {

            // If this runs before the view exists, requestData skips the fetch but leaves this
            // flag true, so the request made from onViewCreated goes ahead.
            isUIVisible = true;

            requestData();

        } else {

            isUIVisible = false;

        }

    }

    private void init() {

        // The list and refresh view must be set up before the request, because its callbacks fill
        // the adapter and drive xRefreshView.
        initList();

        requestData();

    }

    private void initLoading() {

        loading = new ZLoadingDialog(getActivity());

        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);

    }

    private void initList() {

        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);

        //设置刷新完成以后，headerview固定的时间：
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // Pull-up loading is on but not automatic; release-to-load and pull-up stay allowed even
        // after setLoadComplete(true).
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        //自定义底部视图
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);

        // Pull-down and pull-up gestures arrive in onRefresh(boolean) and onLoadMore.
        xRefreshView.setXRefreshViewListener(this);

        list.setAdapter(adapter);

        // Taps on rows are routed to onItemClick.
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(decorView);

    }

    /**
     * Refreshing is handled by the boolean overload below.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {

        // Setting all three flags forces requestData past both checks, reloading page 1 and
        // replacing the list.
        isFirstLoad = true;
        isViewCreated = true;
        isUIVisible = true;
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

    }

    private void requestData() {

        if (isViewCreated && isUIVisible) {

            // Cleared before fetching, so another fetch needs the flags set again by
            // onViewCreated, setUserVisibleHint or a refresh.
            isViewCreated = false;
            isUIVisible = false;

            if (isFirstLoad) {

                // When offline, isFirstLoad stays true, so the next pass through the gate tries
                // again.
                if (NetUtil.isNetworkConnected(this.getActivity())) {

                    isFirstLoad = false;

                    // Dismissed in each of the success, error and cancelled callbacks.
                    loading.show();

                    currentPageIndex = 1;
                    isLastPage = false;

                    RequestParams params
                            = AppUtil.generateRequestParams(Constant.LIST_NEWS,this.getContext());
                    params.addBodyParameter("p", String.valueOf(currentPageIndex));
                    // Page size of 10, the same as COUNT_ITEM_LEAST.
                    params.addBodyParameter("psize", "10");
                    params.addBodyParameter("q",  "");
                    params.addBodyParameter("channel", TITLE);

                    x.http().post(params, new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String result) {

                            if (!TextUtils.isEmpty(result)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ItemNewsEntity>() {}.getType();
                                ItemNewsEntity entity = gson.fromJson(result, type);

                                // Runs for any non-empty body, so a parsed response with a
                                // non-zero code still leaves the list empty.
                                adapter.clearData();

                                // Only code 0 is handled as success.
                                if(entity != null && entity.getCode() == 0) {

                                    List<ItemNewsEntity.DataBean.ListBean>
                                            itemProductEntityList = entity.getData().getList();

                                    if (itemProductEntityList != null && !itemProductEntityList.isEmpty()){

                                        adapter.setData(itemProductEntityList);

                                        // After page 1 is shown, the next pull-up asks for page 2.
                                        currentPageIndex++;

                                    } else {

                                        // An empty first page shows a hint and leaves the page
                                        // index at 1.
                                        AppUtil.showShortToast(x.app().getString(R.string.hint_no_data));

                                    }

                                    isLastPage = entity.getData().getLastPage();

                                    if (adapter == null || entity.getData().getTotalRow() > COUNT_ITEM_LEAST) {

                                        xRefreshView.setLoadComplete(false);

                                    } else {

                                        xRefreshView.setLoadComplete(true);

                                    }

                                }

                            }

                            // Runs whether or not the body parsed, ending the header animation.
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

                            xRefreshView.stopRefresh();

                            loading.dismiss();

                        }

                        // Cleanup is done in each outcome callback instead of here.
                        @Override
                        public void onFinished() {

                        }

                    });

                } else {

                    // The loading dialog was not shown on this path, so only the refresh header is
                    // stopped.
                    xRefreshView.stopRefresh();

                }

            }

        } else {

            // The view may not be bound yet when setUserVisibleHint calls this.
            if (xRefreshView != null) {

                xRefreshView.stopRefresh();

            }

        }

    }

    private void loadMoreData() {

        if (NetUtil.isNetworkConnected(this.getActivity())) {
            // Once a response reports the last page, pull-up only marks loading as complete and
            // sends nothing.
            if (!isLastPage) {
                RequestParams params = AppUtil.generateRequestParams(Constant.LIST_NEWS, this.getContext());
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize", "10");
                params.addBodyParameter("q", "");
                params.addBodyParameter("channel", TITLE);

                x.http().post(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {

                        if (!TextUtils.isEmpty(result)) {

                            Gson gson = new Gson();
                            Type type = new TypeToken<ItemNewsEntity>() {
                            }.getType();
                            ItemNewsEntity entity = gson.fromJson(result, type);

                            if (entity != null && entity.getCode() == 0) {

                                List<ItemNewsEntity.DataBean.ListBean>
                                        itemProductEntityList = entity.getData().getList();

                                if (itemProductEntityList != null && !itemProductEntityList.isEmpty()) {

                                    // Appends to the current items instead of replacing them.
                                    adapter.addData(itemProductEntityList);

                                    // An empty page leaves the index unchanged, so the next
                                    // pull-up asks for the same page again.
                                    currentPageIndex++;

                                }

                                isLastPage = entity.getData().getLastPage();

                            }

                        }

                        // Ends the footer's loading state in every outcome; the loading dialog is
                        // not used for paging.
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

            } else {

                xRefreshView.setLoadComplete(true);

            }

        } else {

            // When offline, the pull-up ends without a request.
            xRefreshView.stopLoadMore(false);

        }

    }

    @Override
    public void onItemClick(View v, int pos) {

        // A null item from the adapter is ignored.
        ItemNewsEntity.DataBean.ListBean item = adapter.getItem(pos);

        if (item!=null) {

            Intent intent = new Intent();
            intent.setClass(getActivity(), NewsDetailActivity.class);
            // The detail screen receives only the item's id, under the key "id".
            intent.putExtra("id", item.getId());
            startActivity(intent);

        }

    }

}
