/*
 * Shows a paged game list in a pull-to-refresh RecyclerView, with a header carousel of recommended
 * games and a count of remaining plays in the action bar. onCreate binds the views, builds the
 * loading dialog, action bar and list, then sends the carousel request and the first page request;
 * onResume asks for the play count again. Pull-down calls requestData, which resets paging and
 * replaces the adapter's data, while pull-up calls loadMoreData, which appends the next page. The
 * two share currentPageIndex, isLastPage and refreshSeq, so a refresh invalidates any load-more
 * reply still in flight. Tapping a list row or a carousel image opens GameIntroduceActivity with
 * that game's id.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.GameAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.entity.GameEntity;
import aykj.net.commerce.entity.GameHotheadEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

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
 * 游戏中心列表界面
 */
public class GameCenterListActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener, GameAdapter.GameOnClickListener {
    public static String tag = "GameCenterListActivity:";
    /**
     * Filled by the generated binder in ButterKnife.bind and set back to null by
     * ButterKnife.unbind in onDestroy; the requestData callbacks test xRefreshView for null to
     * detect that.
     */
    @Bind(R.id.manureResultRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.manureResultList)
    RecyclerView list;
    /**
     * Action-bar label for the remaining play count; initActionBar sets it to 0 and checkTimes
     * overwrites it with the server's value.
     */
    TextView tv_tools;
    private GameAdapter adapter;
    private ZLoadingDialog loading;
    private long lastTime;
    /**
     * Next page to request, counted from 1. requestData sends 1 and moves to 2 on a non-empty
     * page, so the first pull-up asks for page 2 with psize 20.
     */
    private int currentPageIndex = 1;
    private int psize = 20;
    public View headview;
    /**
     * Copied from the server's last-page flag. While it is true, loadMoreData sends nothing and
     * only marks loading complete.
     */
    private boolean isLastPage;
    /**
     * Bumped by every refresh. loadMoreData records it when sending and drops a reply whose
     * recorded value no longer matches, for example a page 2 reply that arrives after a pull-down
     * has already reset the list.
     */
    private int refreshSeq;

    public RollPagerView rollViewpager;
    /**
     * Set only by a successful hot-games reply. rollViewpagerAdapter reads it, so the pager
     * adapter is attached only after this is assigned.
     */
    private GameHotheadEntity topheadEntity;//游戏热门推荐

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        // Must run before init, because initList uses list and xRefreshView, and both stay null
        // until bound.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar();
        initLoading();
        initList();
        // The carousel request and the first page request run independently, so their replies may
        // arrive in either order.
        requestDataTopPic();
        requestData();
    }

    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        // The custom layout replaces the default title bar, and its back image finishes the
        // activity.
        bar.setCustomView(R.layout.header_tools);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText("游戏中心");
        title.setPadding(AppUtil.dip2px(40), 0, 0, 0);
        tv_tools = bar.getCustomView().findViewById(R.id.tv_tools);
        tv_tools.setVisibility(View.VISIBLE);
        tv_tools.setText("剩余次数：" + 0);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initList() {
        adapter = new GameAdapter();
        adapter.setGameOnClickListener(this);
        list.setHasFixedSize(true);
        //设置为线性布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(mLayoutManager);
        list.setAdapter(adapter);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        //上拉加载
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        // Pull-up loading is manual: auto load-more is off and release-to-load is on, so
        // loadMoreData runs from the footer gesture.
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
        // Runs after setAdapter, so the header is attached to the adapter that the list already
        // shows.
        initHeadView();
    }

    //头部推荐游戏高台
    public void initHeadView() {
        try {
            // The header is inflated once and reused if initHeadView runs again; any exception
            // here is only logged.
            if (headview == null) {
                headview = LayoutInflater.from(this).inflate(R.layout.layout_game_top, null);
            }

            rollViewpager = headview.findViewById(R.id.rollViewpager);
            adapter.setHeaderView(headview);
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that may still be open. unbind then nulls the bound views, which
        // the requestData callbacks check before using them.
        loading.dismiss();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back, for example after GameIntroduceActivity, so the
        // remaining count is fetched again.
        checkTimes();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the video player handles the key itself, such as leaving
        // full screen; only otherwise does the activity go back.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        //刷新数据
        requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        //上拉加载更多
        loadMoreData();
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // Compares against the previous header move. Moves at 0 ms and 600 ms give 600 ≤ 1000, so
        // the refresh is stopped; lastTime is updated on every move either way.
        if (System.currentTimeMillis() - lastTime <= 1000) {//一秒内再次下拉则停止刷新
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void gameOnClickListener(GameEntity.Data.Gamelist.ListData dataBean) {
        Intent intent = new Intent();
        // The id is passed as a String by joining it to an empty string, in the same form the
        // carousel click uses.
        intent.putExtra("id", "" + dataBean.getId());
        intent.setClass(GameCenterListActivity.this, GameIntroduceActivity.class);
        startActivity(intent);
    }

    private void rollPagerViewSet() {
        // Slides every 3000 ms with a 500 ms animation. It is called only after topheadEntity is
        // set, because the adapter reads it for every page.
        rollViewpager.setPlayDelay(3000);
        rollViewpager.setAnimationDurtion(500);
        rollViewpager.setAdapter(new rollViewpagerAdapter());
    }

    private class rollViewpagerAdapter extends StaticPagerAdapter {
        private int[] res = {
                R.drawable.nav_demo1,
                R.drawable.nav_demo2,
                R.drawable.nav_demo3,
        };

        @Override
        public View getView(ViewGroup container, int position) {
            // position indexes topheadEntity's list directly, within the range that getCount
            // reports.
            final GameHotheadEntity.ListBean data = topheadEntity.getData().get(position);
            ImageView imageView = new ImageView(GameCenterListActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            AppUtil.loadNetImage(data.getIcon(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("id", "" + data.getId());
                        intent.setClass(GameCenterListActivity.this, GameIntroduceActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.i(tag, e.toString());
                    }
                }
            });
            return imageView;
        }

        @Override
        public int getCount() {
            // The page count follows the size of the hot-games list from the last successful
            // reply.
            return topheadEntity.getData().size();
        }
    }


    private void requestDataTopPic() {
        // When offline nothing is sent, and the carousel keeps whatever adapter it had, if any.
        if (NetUtil.isNetworkConnected(this)) {
            RequestParams params = AppUtil.generateRequestParams(Constant.GAME_HOT, this);

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag, "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<GameHotheadEntity>() {
                        }.getType();
                        GameHotheadEntity entity = gson.fromJson(result, type);
                        if (entity != null) {
                            // Only code 0 replaces topheadEntity and rebuilds the pager. Other
                            // codes, errors and cancellations leave the header as it was.
                            if (entity.getCode() == 0) {
                                topheadEntity = entity;
                                rollPagerViewSet();
                            }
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

    private void requestData() {
        if (NetUtil.isNetworkConnected(this)) {
            // Stops any playing video before clearData removes the row that holds it.
            JCVideoPlayer.releaseAllVideos();
            loading.show();
            // Paging is reset and refreshSeq advanced before sending, so a load-more already in
            // flight sees a new sequence and discards its reply.
            currentPageIndex = 1;
            isLastPage = false;
            refreshSeq++;
            // The list is emptied as soon as the refresh starts, not when the reply arrives.
            adapter.clearData();
            RequestParams params = AppUtil.generateRequestParams(Constant.GAME_LIST, this);
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("psize", String.valueOf(psize));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // xRefreshView is null once onDestroy has unbound the views, so a late reply
                    // returns without touching them.
                    if (xRefreshView == null) {
                        return;
                    }
                    Log.i(tag, "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<GameEntity>() {
                        }.getType();
                        GameEntity entity = gson.fromJson(result, type);
                        if (entity != null) {
                            if (entity.getCode() == 0) {
                                //加载页码和更多判断
                                isLastPage = entity.getData().getGamelist().isLastPage();

                                List<GameEntity.Data.Gamelist.ListData> list = entity.getData().getGamelist().getList();
                                if (list != null && !list.isEmpty()) {
                                    adapter.setData(list);
                                    // Advances only when rows arrived. An empty first page keeps
                                    // currentPageIndex at 1 and shows the no-data toast.
                                    currentPageIndex++;
                                } else {
                                    AppUtil.showShortToast(getString(R.string.hint_no_data));
                                }

                                if (adapter != null && isLastPage) {
                                    // Marks loading complete on the last page and reopens it
                                    // otherwise, so a refresh clears a complete state left by an
                                    // earlier load.
                                    xRefreshView.setLoadComplete(true);
                                } else {
                                    xRefreshView.setLoadComplete(false);
                                }
                            }
                        }
                    }
                    // Reached on every success path while the views are bound, including an empty body or a non-zero code,
                    // so the loading dialog and the pull header always close. onError and
                    // onCancelled do the same.
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (xRefreshView == null) {
                        return;
                    }
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    if (xRefreshView == null) {
                        return;
                    }
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            // When offline the dialog was never shown, so only the pull header needs closing.
            AppUtil.showShortToast(getString(R.string.network_error));
            xRefreshView.stopRefresh();
        }
    }

    //上拉加载更多
    private void loadMoreData() {
        String token = SharedpreferncesUtil.getUserToken(GameCenterListActivity.this);
        if (NetUtil.isNetworkConnected(GameCenterListActivity.this)) {
            if (!isLastPage) {
                final int seq = refreshSeq;
                // Load-more builds its parameters from the stored user token, while requestData
                // builds them from the activity.
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GAME_LIST, token);
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize", String.valueOf(psize));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag, result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<GameEntity>() {
                            }.getType();
                            GameEntity entity = gson.fromJson(result, type);
                            if (entity != null) {
                                // The page is applied only if no refresh has started since
                                // sending. A stale reply is ignored but still reaches stopLoadMore
                                // below.
                                if (entity.getCode() == 0 && seq == refreshSeq) {
                                    //加载页码和更多判断
                                    isLastPage = entity.getData().getGamelist().isLastPage();
                                    List<GameEntity.Data.Gamelist.ListData> list = entity.getData().getGamelist().getList();
                                    if (list != null && !list.isEmpty()) {
                                        // Appends instead of replacing, then moves the page on:
                                        // after page 2 is added, currentPageIndex becomes 3.
                                        adapter.addData(list);
                                        currentPageIndex++;
                                    }

                                    if (adapter != null && isLastPage) {
                                        xRefreshView.setLoadComplete(true);
                                    } else {
                                        xRefreshView.setLoadComplete(false);
                                    }
                                }
                            }
                        }
                        // Ends the footer's loading state on every success path, whether or not
                        // the page was applied.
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
                // Nothing more to fetch, so the footer is marked complete without sending a
                // request.
                xRefreshView.setLoadComplete(true);
            }
        } else {
            // When offline the footer is closed without a request or a toast.
            xRefreshView.stopLoadMore(false);
        }
    }

    //今日剩余游戏次数查询
    private void checkTimes() {
        if (NetUtil.isNetworkConnected(GameCenterListActivity.this)) {
            RequestParams params = AppUtil.generateRequestParams(Constant.GAME_CHECKTIMES, GameCenterListActivity.this);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag, "今日剩余游戏次数查询:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<CommonEntity>() {
                        }.getType();
                        CommonEntity entity = gson.fromJson(result, type);
                        if (entity != null) {
                            if (entity.getCode() == 0) {
                                // data is turned into text, parsed as a Double and truncated, so a
                                // value of 3.0 shows as 3 and 2.9 as 2.
                                Double c = new Double("" + entity.getData());
                                int num = c.intValue();
                                tv_tools.setText("剩余次数：" + num);
                            }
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

}
