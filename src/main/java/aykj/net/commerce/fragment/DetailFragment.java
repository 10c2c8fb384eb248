/*
 * Shows one news channel's articles in a pull-to-refresh RecyclerView and loads them only when the
 * fragment is both laid out and visible. onViewCreated and setUserVisibleHint each set one of two
 * flags, then call getCacheContent and requestData, which act only once both flags are true;
 * requestData clears them so the same pair does not load twice. The first page replaces the
 * adapter rows and is saved as JSON in a per-channel file on external storage, which
 * getCacheContent reads back to fill the list before the network answers. Pull-up appends later
 * pages through loadMoreData, and pull-down resets the flags to fetch page one again.
 */
package aykj.net.commerce.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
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
import aykj.net.commerce.utils.FileUtils;
import aykj.net.commerce.utils.NetUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DetailFragment extends Fragment implements XRefreshView.XRefreshViewListener, OnItemClickListener {
    //默认的单次请求最小条数
    private static final int COUNT_ITEM_LEAST = 10;
    @Bind(R.id.detailRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.detailList)
    RecyclerView list;
    private String newsTitle;
    private NewsAdapter adapter;
    private ZLoadingDialog loading;

    //当前加载的页数
    private int currentPageIndex = 1;
    //是否是最后一页
    private boolean isLastPage;
    //最近的刷新时间
    private long lastTime;

    //是否是第一次加载
    private boolean isFirstLoad = true;
    //是否是视图已创建
    private boolean isViewCreated;
    //fragment是否可见
    private boolean isUIVisible;

    //是否是第一次读取本地缓存
    private boolean isFirstLoadCache = true;
    //是否有缓存
    private boolean hasCache = false;
    //缓存文件目录
    private String cacheDir = "/aykj.net.commerce/";
    //缓存文件类型
    private String cacheFileType = ".cache";

    //布局相关
    private View decorView;

    //传递参数
    private static final String NEWS_TITLE = "news_title";
    private static final String POSITION = "position";

    public DetailFragment() {
        //required
    }

    /**
     * onCreate reads the title back as newsTitle, which names the cache file and is sent as the
     * channel parameter.
     */
    public static DetailFragment newInstance(String newsTitle, int position) {

        Bundle args = new Bundle();
        DetailFragment fragment = new DetailFragment();
        args.putString(NEWS_TITLE, newsTitle);
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than with the view, so the adapter and its rows outlive view
        // recreation and initList reattaches the same instance.
        adapter = new NewsAdapter();
        initLoading();
        if (getArguments() != null) {
            newsTitle = getArguments().getString(NEWS_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (decorView == null) {
            decorView = inflater.inflate(R.layout.fragment_detail, container, false);
        }
        // Binding runs on every call even when decorView is reused, so list and xRefreshView
        // always point into the returned tree.
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The list must be set up before the cache fills the adapter and before the request; the
        // view flag set here only triggers a load if setUserVisibleHint already marked the page
        // visible.
        super.onViewCreated(view, savedInstanceState);
        //已经创建view
        isViewCreated = true;
        //初始化
        initList();
        //读取本地缓存
        getCacheContent();
        //请求数据
        requestData();
    }

    private void getCacheContent() {
        // Reads only after the view exists and the page is visible, only if no cache was loaded
        // and only on the first try; a missing file, null path or empty list leaves the adapter
        // untouched.
        if (isViewCreated && isUIVisible && !hasCache && isFirstLoadCache) {
            isFirstLoadCache = false;
            Gson gon = new Gson();
            try {
                // getCacheFile returns null when the path would leave the cache directory, which
                // skips the read.
                File file = getCacheFile();
                if (file != null && file.exists()) {
                    String content = FileUtils.getContent(file);
                    Type type = new TypeToken<List<ItemNewsEntity.DataBean.ListBean>>() {
                    }.getType();
                    // The file holds the bare list of rows written by updateCache, not the full
                    // server response.
                    List<ItemNewsEntity.DataBean.ListBean> list = gon.fromJson(content, type);
                    if (list != null && !list.isEmpty()) {
                        hasCache = true;
                        adapter.clearData();
                        adapter.setData(list);
                    }
                }
            } catch (Exception e) {
                // Read and parse failures are only logged, so the network result can still fill
                // the list.
                AppUtil.print(e.getMessage());
            }
        }
    }

    /**
     * A pager may call this before the view exists; then the calls below do nothing and
     * onViewCreated makes the load once the view flag is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            getCacheContent();
            requestData();
        } else {
            //如果不可见了就设为false
            isUIVisible = false;
        }
    }

    /**
     * Built in onCreate against the activity attached at that point; requestData shows it only
     * when no cache was loaded.
     */
    private void initLoading() {
        loading = new ZLoadingDialog(getActivity());
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    /**
     * Sets up pull-down refresh and release-to-load-more, with the adapter supplying the footer
     * view and this fragment receiving the refresh callbacks and item clicks.
     */
    private void initList() {
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);

        //刷新完成后头部停留的时间,毫秒
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);

        //设置是否自动加载到底部
        xRefreshView.setAutoLoadMore(false);
        //上拉加载更多的布局
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        //松开后才加载更多
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        //是否在加载完数据后依然可以上拉加载
        xRefreshView.enablePullUpWhenLoadCompleted(true);

        xRefreshView.setXRefreshViewListener(this);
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
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Each path ends the refresh animation: the request path in its callbacks, every other branch
     * by calling stopRefresh directly, with a null check for a view that was never bound.
     */
    private void requestData() {
        if (isViewCreated && isUIVisible) {
            //这2个值置为fasle，这样如果view没有被重新创建，该方法块内内容就不会再走了
            isViewCreated = false;
            isUIVisible = false;
            // After a first request is sent, later visible-and-created passes only stop the
            // refresh; with no network isFirstLoad stays true, so a pull-down refresh retries.
            if (isFirstLoad) {
                if (NetUtil.isNetworkConnected(getActivity())) {
                    isFirstLoad = false;
                    if (!hasCache) {
                        loading.show();
                    }
                    // Reset so every first-page load starts at page 1 and allows load-more again.
                    currentPageIndex = 1;
                    isLastPage = false;
                    RequestParams params = AppUtil.generateRequestParams(Constant.LIST_NEWS, getContext());
                    params.addBodyParameter("p", String.valueOf(currentPageIndex));
                    params.addBodyParameter("psize", String.valueOf(COUNT_ITEM_LEAST));
                    params.addBodyParameter("q", "");
                    params.addBodyParameter("channel", newsTitle);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ItemNewsEntity>() {
                                }.getType();
                                ItemNewsEntity entity = gson.fromJson(result, type);
                                // Rows are cleared as soon as a non-empty body arrives, before the
                                // code check, so a response with a non-zero code leaves the list
                                // empty.
                                adapter.clearData();
                                // Only code 0 is handled as success; other codes skip the row
                                // update and the load-more setting.
                                if (entity != null && entity.getCode() == 0) {
                                    List<ItemNewsEntity.DataBean.ListBean> list = entity.getData().getList();
                                    if (list != null && !list.isEmpty()) {
                                        adapter.setData(list);
                                        // Becomes 2 after the first page, so the first
                                        // loadMoreData asks for page 2; only a non-empty first
                                        // page overwrites the cache file, so an empty result keeps
                                        // the earlier cache.
                                        currentPageIndex++;
                                        //更新缓存数据
                                        updateCache(gson.toJson(list));
                                    } else {
                                        AppUtil.showShortToast(x.app().getString(R.string.hint_no_data));
                                    }
                                    // Below, load-more is turned off when totalRow is at most 10:
                                    // totalRow 8 marks loading complete, while totalRow 25 leaves
                                    // it on.
                                    isLastPage = entity.getData().getLastPage();
                                    //是否加载更多
                                    if ((adapter != null) && (entity.getData().getTotalRow() <= COUNT_ITEM_LEAST)) {
                                        xRefreshView.setLoadComplete(true);
                                    } else {
                                        xRefreshView.setLoadComplete(false);
                                    }
                                }
                            }
                            // Also reached for an empty body, so the header and dialog are
                            // released after every successful response.
                            xRefreshView.stopRefresh();
                            loading.dismiss();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // Errors and cancellation release the header and dialog without
                            // touching the list, so cached rows stay shown.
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
            } else {
                xRefreshView.stopRefresh();
            }
        } else {
            if (xRefreshView != null) {
                xRefreshView.stopRefresh();
            }
        }
    }

    /**
     * Writes only when external storage reports present; any failure is only logged, so showing
     * network data never depends on the write.
     */
    private void updateCache(String json) {
        try {
            if (FileUtils.iSSDCardExist()) {
                File file = getCacheFile();
                if (file != null) {
                    FileUtils.saveContent(json, file);
                }
            }
        } catch (Exception e) {
            AppUtil.print(e.getMessage());
        }
    }

    /**
     * Builds root + cacheDir + newsTitle + ".cache" and compares canonical paths; a title such as
     * "../x" resolves outside the base plus separator and gives null, which callers treat as no
     * file, while an IOException goes to the callers' catch blocks.
     */
    private File getCacheFile() throws IOException {
        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath().concat(cacheDir);
        File file = new File(basePath.concat(newsTitle).concat(cacheFileType));
        String canonicalBase = new File(basePath).getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(canonicalBase)) {
            return null;
        }
        return file;
    }

    /**
     * Requests the page at currentPageIndex and appends it; without network or on failure the
     * footer ends with stopLoadMore(false), and after the last page loading is marked complete
     * without a request.
     */
    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(getActivity())) {
            if (!isLastPage) {
                //正常请求
                RequestParams params = AppUtil.generateRequestParams(Constant.LIST_NEWS, getContext());
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize", String.valueOf(COUNT_ITEM_LEAST));
                params.addBodyParameter("q", "");
                params.addBodyParameter("channel", newsTitle);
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
                                    // The index advances only on a non-empty page, so an empty
                                    // answer asks for the same page next time.
                                    adapter.addData(list);
                                    currentPageIndex++;
                                }
                                // Refreshed on every success with code 0, so the next pull-up
                                // checks the latest server answer.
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

    /**
     * Only the boolean variant below does the work.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Sets all three gates as if the view were new and visible, so requestData passes every check
     * and reloads page 1, replacing the rows and the cache.
     */
    @Override
    public void onRefresh(boolean isPullDown) {
        //重置数据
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

    /**
     * Stops the running refresh when the header moved again within 1000 ms of the previous move:
     * moves at t=0 and t=600 stop it, moves at t=0 and t=1500 do not; lastTime is updated on every
     * call.
     */
    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        if ((System.currentTimeMillis() - lastTime) <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }


    /**
     * Opens NewsDetailActivity with the item's id in the "id" extra; with no network a toast is
     * shown instead, and a null item does nothing.
     */
    @Override
    public void onItemClick(View v, int pos) {
        ItemNewsEntity.DataBean.ListBean item = adapter.getItem(pos);
        if (item != null) {
            if (NetUtil.isNetworkConnected(getActivity())) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewsDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", item.getId());
                startActivity(intent);
            } else {
                AppUtil.showShortToast(getActivity().getString(R.string.network_error));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(decorView);
    }
}
