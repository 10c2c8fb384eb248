/*
 * Shows a home screen: a header with a horizontally scrolling shortcut menu and an auto-playing
 * image carousel sits above a paged list of headline items inside an XRefreshView. Once the view
 * exists, init builds the list and the header, then fetches the carousel entries and the first
 * headline page over HTTP with xUtils, parsing the replies with Gson. Pull-down reloads from page
 * 1 and pull-up appends the next page; both share currentPageIndex and isLastPage. The menu is
 * rebuilt from the stored "Users" list on every resume. Taps on headlines, carousel images, menu
 * entries and the search icon each start an activity chosen by type code, title or view id.
 */
package aykj.net.commerce.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.AgriculturalProductionSearchActivity;
import aykj.net.commerce.activities.AnswerDetailActivity;
import aykj.net.commerce.activities.AnswerListActivity;
import aykj.net.commerce.activities.DemonstrationActivity;
import aykj.net.commerce.activities.FertilitySearchActivity;
import aykj.net.commerce.activities.FormulaSearchActivity;
import aykj.net.commerce.activities.HomeNewsActivity;
import aykj.net.commerce.activities.HotSearchActivity;
import aykj.net.commerce.activities.ManureSearchActivity;
import aykj.net.commerce.activities.MenuManageActivity;
import aykj.net.commerce.activities.NewsDetailActivity;
import aykj.net.commerce.activities.PesticideSearchActivity;
import aykj.net.commerce.activities.SchemeSearchActivity;
import aykj.net.commerce.activities.SeedSearchActivity;
import aykj.net.commerce.activities.ShopSearchActivity;
import aykj.net.commerce.activities.UserPublishActivity;
import aykj.net.commerce.activities.UserPublishDetailActivity;
import aykj.net.commerce.activities.VideoDetailActivity;
import aykj.net.commerce.adapter.HotAdapter;
import aykj.net.commerce.adapter.MenuHomeAdapter;
import aykj.net.commerce.application.AppContext;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.HotEntity;
import aykj.net.commerce.entity.TopheadEntity;
import aykj.net.commerce.entity.VideoPlayInfoEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.menu.entity.MenuEntity;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用于中间位置显示（中央位置的）
 */
public class CenterFragment extends Fragment implements MenuHomeAdapter.MenuOnClickListener, HotAdapter.HotItemsOnClickListener, XRefreshView.XRefreshViewListener {
    /**
     * Used as the log tag, or as its prefix, for every Log.i call in this class.
     */
    public static String tag = "CenterFragment:";
    @Bind(R.id.manureResultRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.manureResultList)
    RecyclerView list;
    private View decorView;
    private HotAdapter adapter;
    /**
     * Holds the next page number to request. requestData resets it to 1, and it is incremented
     * only after a reply carries a non-empty list. For example, once the first refresh returns
     * items it becomes 2, so the first load-more asks for p=2.
     */
    private int currentPageIndex = 1;
    /**
     * Sent as psize with every headline request, both on refresh and on load-more.
     */
    private int psize = 20;
    /**
     * Copied from the server's lastPage flag on each successful reply. While it is true,
     * loadMoreData sends no request and only marks the footer complete.
     */
    private boolean isLastPage;

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads the
     * arguments.
     */
    public static CenterFragment newInstance() {
        CenterFragment fragment = new CenterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog is built here, before any view exists, because requestData and
        // getVideoPlayInfo call loading.show() during view setup and later taps.
        initLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached in decorView, so a later onCreateView on the same instance
        // returns the same view tree instead of inflating again.
        if (decorView == null) {
            decorView = inflater.inflate(R.layout.fragment_center, container, false);
        }
        // Binding runs on every onCreateView because onDestroyView unbinds the fields each time
        // the view is torn down.
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception from setup is only printed, and the remaining steps of init after the
        // failing one are skipped.
        try {
            init();
        } catch (Exception e) {
            AppUtil.print(e.getMessage());
        }
    }

    private void init() {
        // initList must come first: it creates adapter, which requestData clears and fills, and it
        // installs the header whose carousel requestDataTopPic configures.
        initList();
        requestDataTopPic();             //获取顶部图片轮播
        requestData();
    }

    private void initList() {
        adapter = new HotAdapter(getContext());
        adapter.setHotItemsOnClickListener(this);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);

        // Pull-up loading is enabled but fires on release rather than automatically at the list
        // end. The footer view is given to the adapter so the load-more state appears inside the
        // list.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getContext()));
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

        // Sends onRefresh, onLoadMore, onRelease and onHeaderMove events from the refresh
        // container back to this fragment.
        xRefreshView.setXRefreshViewListener(this);

        // Runs last because it needs adapter to exist in order to install the header on it.
        initHeadView();
    }

    private ZLoadingDialog loading;
    /**
     * Built once per fragment instance. requestData and getVideoPlayInfo show it, and their
     * callbacks dismiss it.
     */
    private void initLoading() {
        loading = new ZLoadingDialog(getActivity());
        loading
                .setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
                .setCanceledOnTouchOutside(false)//设置点击空白区域不消失
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(14)//设置字体大小
                .setHintTextColor(Color.WHITE);//设置字体颜色
    }


    /**
     * These header views belong to the separately inflated fragment_center_top layout and are
     * looked up with findViewById rather than bound by ButterKnife.
     */
    public View headview;
    public RecyclerView menu_list;
    public RollPagerView rollViewpager;
    public LinearLayout ll_more_hot;
    public void initHeadView() {
        try {
            // The header is inflated only once and then kept. Later calls look up its children
            // again and attach it to the current adapter.
            if (headview == null) {
                headview = LayoutInflater.from(getContext()).inflate(R.layout.fragment_center_top, null);
            }
            menu_list = headview.findViewById(R.id.menu_list);
            rollViewpager = headview.findViewById(R.id.rollViewpager);
            adapter.setHeaderView(headview);
            ll_more_hot = headview.findViewById(R.id.ll_more_hot);
            // The "more" row opens HomeNewsActivity with no extras.
            ll_more_hot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setClass(getContext(), HomeNewsActivity.class);
                    startActivity(i);
                }
            });
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video playing inline in the list when the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume, so the menu reflects whatever the stored "Users" object holds
        // at that moment. menu_list must already be set by initHeadView, which runs from
        // onViewCreated before the first resume.
        setMenu();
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
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields. decorView itself stays cached for the next
        // onCreateView.
        ButterKnife.unbind(decorView);
    }

    /**
     * The no-argument variant does nothing; the reload work lives in onRefresh(boolean).
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Every pull-down, whatever its direction flag, restarts the list from page 1.
        requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // The isSilence flag is ignored; every load-more call goes through the same page logic.
        loadMoreData();
    }

    @Override
    public void onRelease(float direction) {
    }

    /**
     * Holds the time of the previous onHeaderMove call, in milliseconds since the epoch.
     */
    private long lastTime;

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // If the header moves again within 1000 ms of the previous move event, the refresh is
        // stopped. For example, a move at t=5000 followed by one at t=5600 gives 600 <= 1000, so
        // stopRefresh runs. lastTime is updated on every call either way.
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void hotItemOnClick(HotEntity.DataBean.ListBean dataBean) {
        // The switch chooses the detail screen from the item's type: 1 and 3 open
        // VideoDetailActivity, 2 opens AnswerDetailActivity, 4 opens NewsDetailActivity and 6
        // opens UserPublishDetailActivity, each with the item's tid as "id". Any other type leaves
        // the intent with no target; exceptions from startActivity are caught and logged.
        Log.i(tag, "" + dataBean.getTitle());
        try {
            Intent i = new Intent();
            switch (dataBean.getTtype()) {
                case 1:
                    i.putExtra("id", dataBean.getTid());
                    i.setClass(getContext(), VideoDetailActivity.class);
                    break;
                case 2:
                    i.putExtra("id", dataBean.getTid());
                    i.setClass(getContext(), AnswerDetailActivity.class);
                    break;
                case 3:
                    i.putExtra("id", dataBean.getTid());
                    i.setClass(getContext(), VideoDetailActivity.class);
                    break;
                case 4:
                    i.putExtra("id", dataBean.getTid());
                    i.setClass(getContext(), NewsDetailActivity.class);
                    break;
                case 6:
                    i.putExtra("id", dataBean.getTid());
                    i.setClass(getContext(), UserPublishDetailActivity.class);
                    break;

            }
            startActivity(i);
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    @Override
    public void getItemPlayUrl(HotEntity.DataBean.ListBean dataBean, int position) {
        //获取视频播放地址
        getVideoPlayInfo(dataBean,position);
    }

    /**
     * Reached through the ViewBinder's debounced listener. Only the search icon is handled, so the
     * switch has a single case, which opens HotSearchActivity.
     */
    @OnClick(R.id.img_hot_search)
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.img_hot_search:       //头条搜索
                i.setClass(getContext(), HotSearchActivity.class);
                break;
        }
        startActivity(i);
    }

    private MenuHomeAdapter menuHomeAdapter;

    /**
     * Builds a fresh MenuHomeAdapter on each call. It fills the adapter from the list stored under
     * "Users", with a fixed "添加" entry appended whose id, sort and num are all "999".
     * itemMenuOnClick maps that entry to MenuManageActivity.
     */
    public void setMenu() {
        menuHomeAdapter = new MenuHomeAdapter(getContext());
        menuHomeAdapter.setListener(this);
        menu_list.setHasFixedSize(true);
        // A grid with one span that scrolls horizontally lays the entries out as a single row, one
        // entry per column.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);//横向滚动
        menu_list.setLayoutManager(manager);
        menu_list.setAdapter(menuHomeAdapter);

        // The cast from readObject is unchecked; the stored object must be a List of MenuEntity
        // for the add below to work.
        List<MenuEntity> usermenus = (List<MenuEntity>) ((AppContext) AppContext.getAppContext()).readObject("Users");
        MenuEntity last = new MenuEntity();
        last.setIco("tools_add");
        last.setTitle("添加");
        last.setId("999");
        last.setSort("999");
        last.setNum("999");
        usermenus.add(last);

        menuHomeAdapter.setData(usermenus);
    }

    /**
     * Called only after a successful top-headline reply has set topheadEntity, because the adapter
     * reads that entity's list for every page and for the count. The carousel advances every 3000
     * ms with a 500 ms slide animation.
     */
    private void rollPagerViewSet() {
        //设置播放动画延时
        rollViewpager.setPlayDelay(3000);
        //设置轮播动画
        rollViewpager.setAnimationDurtion(500);

        // A new adapter is installed on each call, so a later successful reply replaces the pages
        // rather than adding to them.
        rollViewpager.setAdapter(new rollViewpagerAdapter());
    }

    //快捷菜单监听事件
    @Override
    public void itemMenuOnClick(MenuEntity dataBean) {
        // The target screen is chosen by the entry's title text. A title that matches none of
        // these strings leaves the intent with no target; any exception from startActivity is
        // caught and logged.
        try {
            Intent i = new Intent();
            switch (dataBean.getTitle()) {
                // Matches the entry that setMenu appends to every menu.
                case "添加"://添加
                    i.setClass(getContext(), MenuManageActivity.class);
                    break;
                case "种子查询"://种子查询
                    i.setClass(getContext(), SeedSearchActivity.class);
                    break;
                case "农药查询"://农药查询
                    i.setClass(getContext(), PesticideSearchActivity.class);
                    break;
                case "化肥查询"://化肥查询
                    i.setClass(getContext(), ManureSearchActivity.class);
                    break;
                case "门店查询"://门店查询
                    i.setClass(getContext(), ShopSearchActivity.class);
                    break;
                case "试验示范"://试验示范
                    i.setClass(getContext(), DemonstrationActivity.class);
                    break;
                case "农产品查询"://农产品查询
                    i.setClass(getContext(), AgriculturalProductionSearchActivity.class);
                    break;
                case "配肥计算器"://配肥计算器
                    i.setClass(getContext(), FertilitySearchActivity.class);
                    break;
                case "示范田跟踪"://示范田跟踪
                    i.setClass(getContext(), UserPublishActivity.class);
                    break;
                case "配方计算器"://配方计算器
                    i.setClass(getContext(), FormulaSearchActivity.class);
                    break;
                case "施肥方案"://施肥方案
                    i.setClass(getContext(), SchemeSearchActivity.class);
                    break;
                case "问答发布"://问答发布
                    i.setClass(getContext(), AnswerListActivity.class);
                    break;
            }
            startActivity(i);
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    //顶部轮播图片
    private TopheadEntity topheadEntity;

    //获取顶部轮播图
    private void requestDataTopPic() {
        // Without a network connection nothing is requested and rollPagerViewSet is never called
        // for this fetch.
        if (NetUtil.isNetworkConnected(getContext())) {
            RequestParams params = AppUtil.generateRequestParams(Constant.SYS_TOPHEADLINES, getContext());
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag, "result:" + result);
                    // Only a non-empty body whose parsed code is 0 updates the carousel. Empty
                    // bodies, other codes, errors and cancellation are all ignored, leaving any
                    // earlier carousel as it was.
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<TopheadEntity>() {
                        }.getType();
                        TopheadEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            topheadEntity = entity;
                            rollPagerViewSet();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    //获取头条新闻列表
    private void requestData() {
        // A full reload resets the page index and the last-page flag and empties the adapter
        // before the request goes out, so the list is blank while the first page loads.
        if (NetUtil.isNetworkConnected(getContext())) {
            loading.show();
            currentPageIndex = 1;
            isLastPage = false;
            adapter.clearData();

            RequestParams params = AppUtil.generateRequestParams(Constant.SYS_HEADLINES, getContext());
            // p is always 1 on this path because of the reset just above.
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("psize", String.valueOf(psize));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag, "result:热门头条:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<HotEntity>() {
                        }.getType();
                        HotEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            // Stores the server's last-page flag so that loadMoreData knows
                            // whether another request is allowed.
                            isLastPage = entity.getData().getLastPage();
                            List<HotEntity.DataBean.ListBean> list = entity.getData().getList();
                            if (list != null && !list.isEmpty()) {
                                adapter.setData(list);
                                // The index advances only when data arrived. After an empty first
                                // page it stays at 1, so the next load-more asks for page 1 again
                                // unless lastPage was true.
                                currentPageIndex++;
                            } else {
                                AppUtil.showShortToast(x.app().getString(R.string.hint_no_data));
                            }
                            // The footer follows the last-page flag: true shows the end-of-list
                            // state, and false lets pull-up load again.
                            if (adapter != null && entity.getData().getLastPage()) {
                                xRefreshView.setLoadComplete(true);
                            } else {
                                xRefreshView.setLoadComplete(false);
                            }
                        }
                    }
                    // Reached on every success path that does not throw, including empty bodies
                    // and non-zero codes, so the header collapses and the dialog closes.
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
            // When offline, this path shows only a toast and collapses the header. The existing
            // list is kept because clearData runs only on the connected branch.
            AppUtil.showShortToast(getString(R.string.network_error));
            xRefreshView.stopRefresh();
        }
    }

    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(getContext())) {

            // Once the last page is known, no request is sent and only the footer is marked
            // complete.
            if (!isLastPage) {
                RequestParams params = AppUtil.generateRequestParams(Constant.SYS_HEADLINES, getContext());
                // Requests currentPageIndex. For example, after the first refresh delivered items
                // this is 2; on a non-empty reply the items are appended with addData and the
                // index moves to 3.
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize", String.valueOf(psize));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag + "result:热门头条:", result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<HotEntity>() {
                            }.getType();
                            HotEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                isLastPage = entity.getData().getLastPage();
                                List<HotEntity.DataBean.ListBean> list = entity.getData().getList();
                                if (list != null && !list.isEmpty()) {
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
                        // stopLoadMore(false) also runs in onError and onCancelled, so the footer
                        // leaves its loading state after each of these outcomes.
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
            // When offline, the pull-up is ended without a toast.
            xRefreshView.stopLoadMore(false);
        }
    }

    //轮播图适配器
    private class rollViewpagerAdapter extends StaticPagerAdapter {
        private int[] res = {R.drawable.nav_demo1, R.drawable.nav_demo2, R.drawable.nav_demo3};

        /**
         * Builds one center-cropped image per carousel entry and loads it from the entry's img
         * address. A tap on the image uses the same type-to-screen mapping as hotItemOnClick: 1
         * and 3 for video, 2 for answers, 4 for news and 6 for user publications.
         */
        @Override
        public View getView(ViewGroup container, int position) {
            final TopheadEntity.ListBean data = topheadEntity.getData().get(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            AppUtil.loadNetImage(data.getImg(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent();
                        switch (data.getTtype()) {
                            case 1:
                                i.putExtra("id", data.getTid());
                                i.setClass(getContext(), VideoDetailActivity.class);
                                break;
                            case 2:
                                i.putExtra("id", data.getTid());
                                i.setClass(getContext(), AnswerDetailActivity.class);
                                break;
                            case 3:
                                i.putExtra("id", data.getTid());
                                i.setClass(getContext(), VideoDetailActivity.class);
                                break;
                            case 4:
                                i.putExtra("id", data.getTid());
                                i.setClass(getContext(), NewsDetailActivity.class);
                                break;
                            case 6:
                                i.putExtra("id", data.getTid());
                                i.setClass(getContext(), UserPublishDetailActivity.class);
                                break;

                        }
                        startActivity(i);
                    } catch (Exception e) {
                        Log.i(tag, e.toString());
                    }
                }
            });
            return imageView;
        }

        @Override
        public int getCount() {
            // The page count equals the number of entries in the top-headline data, which is set
            // before this adapter is created.
            return topheadEntity.getData().size();
        }
    }


    //获取播放地址
    private void getVideoPlayInfo(HotEntity.DataBean.ListBean data, final int position) {
        // When offline, the method returns without showing the dialog or sending anything. When
        // connected, the item's tid is sent as id.
        if (NetUtil.isNetworkConnected(getContext())) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.BBS_VIDEOPLAYINFO, getContext());
            params.addBodyParameter("id", String.valueOf(data.getTid()));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The dialog is dismissed first, so it is already closed even if parsing below
                    // throws.
                    loading.dismiss();
                    Log.i(tag, "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<VideoPlayInfoEntity>() {
                        }.getType();
                        VideoPlayInfoEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            // Passes the play URL back to the adapter for the row at position,
                            // using the position captured when the request was made.
                            adapter.setItemPlayUrl(entity.getData().getPlayURL(),position);
                        }
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading.dismiss();

                }
                @Override
                public void onCancelled(CancelledException cex) {
                    loading.dismiss();
                }
                @Override
                public void onFinished() {

                }
            });
        }
    }
}
