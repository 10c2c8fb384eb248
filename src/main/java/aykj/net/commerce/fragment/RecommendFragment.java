/*
 * Lists the news of the channel in TITLE, page by page, in a pull-to-refresh RecyclerView, and
 * opens a detail screen for a tapped item. requestData sends the first-page request only once the
 * view has been created and the fragment is visible; isViewCreated and isUIVisible record those
 * two facts. Pull-down refresh forces both flags so the same method reloads page one. Pull-up goes
 * to loadMoreData, which appends the page at currentPageIndex until a reply marks the last page.
 * Replies come back through xUtils callbacks, are parsed with Gson and fill the one NewsAdapter
 * created in onCreate.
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

public class RecommendFragment extends Fragment implements XRefreshView.XRefreshViewListener, OnItemClickListener {
    /**
     * Used as the channel body parameter of the first-page request and of every load-more request.
     */
    private static final String TITLE = "推荐";
    /**
     * Checked against the total row count in the first reply: at or below it, one page of size 10
     * already holds all rows, so the footer is marked complete.
     */
    private static final int COUNT_ITEM_LEAST = 10;
    /**
     * Held across view recreation so the layout is inflated only the first time.
     */
    private View decorView;
    private NewsAdapter adapter;

    /**
     * Page number for the next request; set to 1 before page one is requested and advanced only
     * after a reply brings a non-empty list.
     */
    private int currentPageIndex = 1;
    /**
     * Remains true until a first-page request is sent, so an attempt made without network can be
     * tried again; onRefresh sets it back to true.
     */
    private boolean isFirstLoad = true;
    /**
     * With isUIVisible, forms the gate in requestData; both are cleared once the gate passes, so
     * each further load needs both set again.
     */
    private boolean isViewCreated;
    private boolean isUIVisible;
    /**
     * Set from each successful reply; while true, loadMoreData makes no request and marks the
     * footer complete.
     */
    private boolean isLastPage;
    private ZLoadingDialog loading;
    @Bind(R.id.recommendRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.recommendList)
    RecyclerView list;

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new NewsAdapter();
        initLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens once and the view is reused, while bind runs on every call so the
        // bound fields are set each time.
        if (null == decorView) {
            decorView = inflater.inflate(R.layout.fragment_recommend, container, false);
        }
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is set before init so the requestData call inside init can pass the gate when
        // the fragment is already visible.
        isViewCreated = true;
        init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If visibility arrives before onViewCreated, requestData fails the gate and the first
        // load happens later from init.
        if (isVisibleToUser) {
            isUIVisible = true;
            requestData();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * The list and refresh view must be set up before requestData, because the first-page callback
     * writes into both.
     */
    private void init() {
        initList();
        requestData();
    }

    private void initLoading() {
        // Created in onCreate, once the fragment is attached to its activity, and shown again for
        // every first-page load.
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
        // Pull-up loading is enabled with auto load off and release-to-load on, so onLoadMore
        // fires after the user pulls up and releases.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        // The footer view is handed to the adapter, which places it at the end of the list.
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(this);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void requestData() {
        // Example: visibility first sets isUIVisible alone and nothing loads; onViewCreated then
        // sets isViewCreated, init's call passes and clears both flags, so later visibility
        // changes do not request again.
        if (isViewCreated && isUIVisible) {
            isViewCreated = false;
            isUIVisible = false;
            // After the first request is sent, isFirstLoad stays false until onRefresh, so passing
            // the gate again only clears the flags.
            if (isFirstLoad) {
                // With no network only the header is stopped; isFirstLoad remains true but the
                // gate flags are cleared, so retrying needs both set again, as onRefresh does.
                if (NetUtil.isNetworkConnected(getActivity())) {
                    isFirstLoad = false;
                    loading.show();
                    // Page one is requested and isLastPage is reset, which lets load more run
                    // again after a refresh.
                    currentPageIndex = 1;
                    isLastPage = false;
                    RequestParams params = AppUtil.generateRequestParams(Constant.LIST_NEWS, getContext());
                    params.addBodyParameter("p", String.valueOf(currentPageIndex));
                    params.addBodyParameter("psize", "10");
                    params.addBodyParameter("q", "");
                    params.addBodyParameter("channel", TITLE);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // An empty body keeps the current rows; any non-empty body clears the
                            // adapter before the code check, so a reply with a non-zero code
                            // leaves the list empty.
                            if (!TextUtils.isEmpty(result)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ItemNewsEntity>() {
                                }.getType();
                                ItemNewsEntity entity = gson.fromJson(result, type);
                                adapter.clearData();
                                if (entity != null && entity.getCode() == 0) {
                                    List<ItemNewsEntity.DataBean.ListBean> list = entity.getData().getList();
                                    if (list != null && !list.isEmpty()) {
                                        adapter.setData(list);
                                        // A non-empty first page moves currentPageIndex to 2,
                                        // which loadMoreData requests next.
                                        currentPageIndex++;
                                    } else {
                                        AppUtil.showShortToast(x.app().getString(R.string.hint_no_data));
                                    }
                                    isLastPage = entity.getData().getLastPage();
                                    // Example: totalRow 6 fits in one page of 10, so the footer is
                                    // set complete; totalRow 30 keeps pull-up open.
                                    if (adapter != null && entity.getData().getTotalRow() <= COUNT_ITEM_LEAST) {
                                        xRefreshView.setLoadComplete(true);
                                    } else {
                                        xRefreshView.setLoadComplete(false);
                                    }
                                }
                            }
                            // The header is stopped and the dialog closed for any reply that
                            // reaches onSuccess, even when nothing was added.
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

                        @Override
                        public void onFinished() {
                        }
                    });
                } else {
                    xRefreshView.stopRefresh();
                }
            }
        } else {
            // This branch can run from setUserVisibleHint before the views are bound, when
            // xRefreshView is still null.
            if (null != xRefreshView) {
                xRefreshView.stopRefresh();
            }
        }
    }

    private void loadMoreData() {
        // Each path ends the footer's loading state: stopLoadMore without network and in every
        // callback, or setLoadComplete when no page remains.
        if (NetUtil.isNetworkConnected(getActivity())) {
            if (!isLastPage) {
                RequestParams params = AppUtil.generateRequestParams(Constant.LIST_NEWS, getContext());
                // Example: after a first page p is 2; a non-empty reply appends rows and moves
                // currentPageIndex to 3, and an empty reply keeps it at 2, so page 2 is requested
                // again.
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
                                List<ItemNewsEntity.DataBean.ListBean> list = entity.getData().getList();
                                if (list != null && !list.isEmpty()) {
                                    adapter.addData(list);
                                    currentPageIndex++;
                                }
                                // Taken even from a reply with an empty list, so the next pull-up
                                // either stops or asks for the same page again.
                                isLastPage = entity.getData().getLastPage();
                            }
                        }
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
            xRefreshView.stopLoadMore(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Forcing all three flags lets requestData pass both the gate and the first-load check, so
        // a pull-down reloads page one whenever the network is up.
        isFirstLoad = true;
        isViewCreated = true;
        isUIVisible = true;
        requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // isSilence is ignored; every load-more event goes through the same request path.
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
        // NewsDetailActivity opens only for a position that yields an item, and gets that item's
        // id under the key id.
        ItemNewsEntity.DataBean.ListBean item = adapter.getItem(pos);
        if (item != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewsDetailActivity.class);
            intent.putExtra("id", item.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(decorView);
    }

}
