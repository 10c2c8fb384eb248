/*
 * Shows a paged news list for one channel in a pull-to-refresh RecyclerView and opens a detail
 * screen when an item is tapped. The first page loads only once the view exists and the fragment
 * has been made visible, whichever of onViewCreated and setUserVisibleHint comes last. requestData
 * consumes these two flags, so later calls fetch nothing until a pull-down refresh sets them
 * again. A pull-up calls loadMoreData, which appends the page numbered by currentPageIndex until
 * the server reports the last page. Both requests post the same form fields through xUtils, parse
 * the reply with Gson and update the shared adapter and paging state.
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

public class LifeFragment extends Fragment implements XRefreshView.XRefreshViewListener, OnItemClickListener {

    private final static String TITLE = "生活";
    /**
     * Total row count at or below which the first load tells the refresh view that loading is
     * complete; it equals the page size of 10 sent with each request.
     */
    private static final int COUNT_ITEM_LEAST = 10;
    @Bind(R.id.lifeRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.lifeList)
    RecyclerView list;

    /**
     * Set by onViewCreated and by a visible setUserVisibleHint; requestData fetches only when both
     * are true, and clears both when it does.
     */
    private boolean isViewCreated;
    private boolean isUIVisible;
    /**
     * Kept across view recreations so onCreateView inflates the layout only once.
     */
    private View decorView;
    /**
     * Page number to send next; reset to 1 on a first load and incremented only after a page with
     * items arrives.
     */
    private int currentPageIndex = 1;
    /**
     * Lets requestData fetch the first page once; cleared when that request is sent and set again
     * by a pull-down refresh.
     */
    private boolean isFirstLoad = true;
    /**
     * Copied from the server's lastPage flag; while it is true, loadMoreData sends nothing and
     * marks loading complete.
     */
    private boolean isLastPage;
    private NewsAdapter adapter;
    private ZLoadingDialog loading;

    public LifeFragment() {

    }

    public static LifeFragment newInstance() {
        LifeFragment fragment = new LifeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here rather than in onCreateView so it and its items outlive view
        // recreation.
        adapter = new NewsAdapter();
        initLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (decorView == null) {
            decorView = inflater.inflate(R.layout.fragment_life, container, false);
        }
        // Rebinding on every call keeps xRefreshView and list pointing at decorView's children,
        // even when decorView is reused.
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready and tries the first load, which goes ahead only if the fragment
        // is already visible.
        isViewCreated = true;
        init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility may be reported before the view exists, while xRefreshView is still null;
        // requestData checks both flags, so the first load waits for the later of the two events.
        if (isVisibleToUser) {
            isUIVisible = true;
            requestData();
        } else {
            isUIVisible = false;
        }
    }

    private void init() {
        // The list is set up before the request, so the reply has an adapter and a refresh view to
        // fill.
        initList();
        requestData();
    }

    private void initLoading() {
        // getActivity() returns the host here because onCreate runs after the fragment is
        // attached.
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
        // Pull-down refresh is enabled and automatic loading is off, so more pages come through
        // onLoadMore from a pull-up gesture.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(this);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void requestData() {
        // Clearing both flags makes a repeated trigger fall into the else branch until onRefresh
        // sets them again.
        if (isViewCreated && isUIVisible) {
            isViewCreated = false;
            isUIVisible = false;
        } else {
            // Ends any running pull-down animation; xRefreshView is null when visibility is
            // reported before the view is created.
            if (xRefreshView != null) {
                xRefreshView.stopRefresh();
            }
            return;
        }
        // Only the first load, or the load after a pull-down refresh, reaches the network; with
        // isFirstLoad false nothing is sent.
        if (isFirstLoad) {
            if (NetUtil.isNetworkConnected(getActivity())) {
                // Cleared before sending, so page 1 is requested once for each first load or
                // refresh.
                isFirstLoad = false;
                loading.show();
                currentPageIndex = 1;
                isLastPage = false;
                // The form fields are the page number, a page size of 10, an empty query and the
                // channel, which uses the same literal as TITLE.
                RequestParams params = AppUtil.generateRequestParams(Constant.LIST_NEWS, getContext());
                params.addBodyParameter("p",String.valueOf(currentPageIndex));
                params.addBodyParameter("psize","10");
                params.addBodyParameter("q","");
                params.addBodyParameter("channel","生活");
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type= new TypeToken<ItemNewsEntity>() {}.getType();
                            ItemNewsEntity entity = gson.fromJson(result,type);
                            // Existing items are cleared for any non-empty reply before its code
                            // is checked, so a reply with a non-zero code also leaves the list
                            // empty.
                            adapter.clearData();
                            if (entity != null && entity.getCode() == 0) {
                                List<ItemNewsEntity.DataBean.ListBean> dataBean = entity.getData().getList();
                                // An empty page shows a no-data toast and leaves currentPageIndex
                                // at 1; a page with items moves it to 2 for the first load-more.
                                if (dataBean == null || dataBean.isEmpty()) {
                                    AppUtil.showShortToast(x.app().getString(R.string.hint_no_data));
                                } else {
                                    adapter.setData(dataBean);
                                    currentPageIndex++;
                                }
                                isLastPage = entity.getData().getLastPage();
                                // For example, a totalRow of 8 fits in one page of 10, so loading
                                // is marked complete; a totalRow of 25 leaves it open for more
                                // pages.
                                if (adapter != null && entity.getData().getTotalRow() <= COUNT_ITEM_LEAST) {
                                    xRefreshView.setLoadComplete(true);
                                } else {
                                    xRefreshView.setLoadComplete(false);
                                }
                            }

                        }
                        // Runs after any handled reply, including an empty body or a non-zero
                        // code, and closes both the refresh header and the dialog.
                        xRefreshView.stopRefresh();
                        loading.dismiss();
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        xRefreshView.stopRefresh();
                        loading.dismiss();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        xRefreshView.stopRefresh();
                        loading.dismiss();
                    }

                    @Override
                    public void onFinished() {

                    }

                });
            } else {
                // With no network, isFirstLoad stays true, so a later pull-down refresh can retry
                // the first page.
                xRefreshView.stopRefresh();
            }
        }

    }

    /**
     * Requests page currentPageIndex and appends it to the adapter; the index advances only when
     * the page has items, so an empty page is requested again on the next pull-up unless the
     * server marks it as the last page.
     */
    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(getActivity())) {
            if (!isLastPage) {
                RequestParams params = AppUtil.generateRequestParams(Constant.LIST_NEWS, getContext());
                params.addBodyParameter("p",String.valueOf(currentPageIndex));
                params.addBodyParameter("psize","10");
                params.addBodyParameter("q","");
                params.addBodyParameter("channel","生活");
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type= new TypeToken<ItemNewsEntity>() {}.getType();
                            ItemNewsEntity entity = gson.fromJson(result,type);
                            if (entity != null && entity.getCode() == 0) {
                                List<ItemNewsEntity.DataBean.ListBean> dataBean = entity.getData().getList();
                                if (dataBean != null && !dataBean.isEmpty()) {
                                    adapter.addData(dataBean);
                                    currentPageIndex++;
                                }

                                // Read even when the page is empty, so the server's lastPage flag
                                // alone ends paging.
                                isLastPage = entity.getData().getLastPage();
                            }

                        }
                        // Every outcome calls stopLoadMore so the footer leaves its loading state.
                        xRefreshView.stopLoadMore(false);
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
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
            xRefreshView.stopLoadMore(false);
        }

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
        // Unbinds when the fragment itself is destroyed, which matches decorView's lifetime across
        // view recreations.
        ButterKnife.unbind(decorView);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Re-arms every gate in requestData so it reloads page 1; isLastPage blocks pull-up loads
        // until requestData resets it, and it stays true if there is no network.
        isLastPage = true;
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

    @Override
    public void onItemClick(View v, int pos) {
        // A null item is ignored, so the tap does nothing.
        ItemNewsEntity.DataBean.ListBean item = adapter.getItem(pos);
        if (item != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewsDetailActivity.class);
            // The detail screen receives only the news id, under the key "id".
            intent.putExtra("id",item.getId());
            startActivity(intent);
        }
    }
}
