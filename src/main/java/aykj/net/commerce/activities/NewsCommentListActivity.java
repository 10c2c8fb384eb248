/*
 * Shows a paged list of comments for one item whose id arrives in the intent extras, and lets the
 * user refresh, load more, like comments and nested replies, open a reply thread, and post a
 * comment. onCreate binds views, then init builds the header, reads the id, prepares the loading
 * dialog and list, and fetches page 1. Pull-down calls requestData, which resets paging, and
 * pull-up calls loadMoreData, which continues from currentPageIndex until isLastPage. Adapter
 * callbacks set the reply target, start the thread screen or send like requests, and a successful
 * post clears the input and reloads through requestData.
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
import aykj.net.commerce.adapter.NewsCommentAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.entity.NewsCommentEntity;
import aykj.net.commerce.entity.NewsPriseEntity;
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

/**
 * Acts as its own XRefreshView listener and as the adapter's item click listener, so every list
 * gesture and row tap lands in this class.
 */
public class NewsCommentListActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener,
        NewsCommentAdapter.NewSCommentItemsOnClickListener {
    /**
     * Prefix for Log calls in this screen.
     */
    public static String tag = "NewsCommentListActivity:";
    @Bind(R.id.managerLicenseRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.list)
    RecyclerView list;
    /**
     * Copied from the server's isLastPage after each successful page; loadMoreData makes no
     * request while it is true.
     */
    private boolean isLastPage;
    private NewsCommentAdapter adapter;
    /**
     * Next page number to request. requestData resets it to 1 and each non-empty page adds one:
     * page 1 with 20 rows makes it 2, so the next pull-up posts p=2; an empty page leaves it
     * unchanged, so a retry asks for the same page.
     */
    private int currentPageIndex = 1;
    /**
     * Time in milliseconds of the previous onHeaderMove call; it starts at 0, so the first move
     * never counts as recent.
     */
    private long lastTime;
    private ZLoadingDialog loading;
    /**
     * Item id from the intent extras; it stays null when no extras were passed and is sent as is.
     */
    private String id;
    @Bind(R.id.edt_comment_content)
    EditText edt_comment_content;
    /**
     * Page size sent as psize on every list request.
     */
    private int psize = 20;
    /**
     * Set by tapping a comment's avatar and cleared after a successful post. A post without it
     * leaves "pid" out of the body, which the server takes as 0 (a top-level comment).
     */
    private String pid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comment_list);
        // Must run before init, because initList and initActionBar use the bound fields.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Order matters: initData supplies id and initLoading creates the dialog before requestData
     * uses both, and initList must create the adapter that requestData clears.
     */
    private void init() {
        initActionBar();
        initData();
        initLoading();
        initList();
        requestData();
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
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

    /**
     * The footer view is handed to the adapter, so NewsCommentAdapter draws the load-more row as
     * part of the list. Pull-up loading is enabled but fires on release rather than automatically,
     * and stays possible after a page reports it is complete.
     */
    private void initList() {
        adapter = new NewsCommentAdapter(this);
        adapter.setNewSCommentItemsOnClickListener(this);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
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
        // Registering this activity routes pull gestures to onRefresh(boolean), onLoadMore and
        // onHeaderMove below.
        xRefreshView.setXRefreshViewListener(this);
    }


    /**
     * Reloads from page 1: paging state and the adapter are reset before the request is sent, so
     * the list stays empty until the reply arrives. Without a network it only shows a toast and
     * ends the refresh, with no dialog shown.
     */
    private void requestData() {
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            currentPageIndex = 1;
            isLastPage = false;
            adapter.clearData();

            RequestParams params = AppUtil.generateRequestParams(Constant.ALLREPLY, this);
            params.addBodyParameter("id", id);
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("psize", String.valueOf(psize));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // xRefreshView is null once ButterKnife.unbind has run in onDestroy, so a
                    // reply arriving after the screen is gone returns here before touching any
                    // view.
                    if (xRefreshView == null) return;
                    Log.i(tag, "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<NewsCommentEntity>() {
                        }.getType();
                        NewsCommentEntity entity = gson.fromJson(result, type);
                        // A non-zero code or an unparsable empty body skips the list update but
                        // still ends the refresh and dismisses the dialog below.
                        if (entity != null && entity.getCode() == 0) {
                            isLastPage = entity.getData().isLastPage();
                            List<NewsCommentEntity.DataBean.ListBean> list = entity.getData().getList();
                            if (list != null && !list.isEmpty()) {
                                // setData replaces the adapter's rows, unlike addData in
                                // loadMoreData, which appends them.
                                adapter.setData(list);
                                currentPageIndex++;
                            } else {
                                AppUtil.showShortToast(getString(R.string.hint_no_data));
                            }
                            // Marks the footer as complete when the server reports the last page,
                            // and reopens it otherwise, so a refresh after reaching the end allows
                            // pull-up again.
                            if (adapter != null && entity.getData().isLastPage()) {
                                xRefreshView.setLoadComplete(true);
                            } else {
                                xRefreshView.setLoadComplete(false);
                            }
                        }
                    }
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
     * Appends the next page. When isLastPage is already set it sends nothing and only marks
     * loading complete; without a network it just ends the pull-up.
     */
    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(this)) {
            if (!isLastPage) {
                // Same request as requestData but with the current page number, for example p=3
                // after two pages have loaded.
                RequestParams params = AppUtil.generateRequestParams(Constant.ALLREPLY, this);
                params.addBodyParameter("id", id);
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize", String.valueOf(psize));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (xRefreshView == null) return;
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<NewsCommentEntity>() {
                            }.getType();
                            NewsCommentEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                isLastPage = entity.getData().isLastPage();
                                List<NewsCommentEntity.DataBean.ListBean> list = entity.getData().getList();
                                // An empty page adds nothing and shows no toast, unlike
                                // requestData.
                                if (list != null && !list.isEmpty()) {
                                    adapter.addData(list);
                                    currentPageIndex++;
                                }
                                if (adapter != null && entity.getData().isLastPage()) {
                                    xRefreshView.setLoadComplete(true);
                                } else {
                                    xRefreshView.setLoadComplete(false);
                                }
                            }
                        }
                        // Runs on every success path, including a non-zero code, so the footer
                        // never stays in its loading state.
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
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * Replaces the action bar content with the shared header layout; the header's back image
     * closes the screen, as does the home item in onOptionsItemSelected.
     */
    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        final TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);

        title.setText("评论");

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Nulls the bound fields; the pending network callbacks check xRefreshView against null
        // for this reason.
        ButterKnife.unbind(this);
    }


    @Override
    public void onRefresh() {

    }

    /**
     * Every pull-down refresh reloads from page 1, whatever isPullDown says.
     */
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
     * Stops the refresh whenever two header moves come within 1000 ms of each other: moves at 5000
     * and 5400 ms differ by 400, so the second calls stopRefresh, while the first move compares
     * against 0 and does not.
     */
    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking is keyed by the class's simple name, and the onPageStart/onPageEnd
        // pair must match across onResume and onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void itemHeadOnClick(String pid,String nickname) {
        Log.i(tag, "news item click id is " + pid);
        this.pid = pid;
        edt_comment_content.setHint("回复"+nickname);
    }

    @Override
    public void itemCommentOnClick(String rid,String newsid,String headpic,String nickname,String in_time,String txt_content,String like_count) {
        Intent intent = new Intent();
        intent.setClass(this, NewsCommentSecondListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("newsid", newsid);
        bundle.putString("rid", rid);
        bundle.putString("headpic", headpic);
        bundle.putString("nickname", nickname);
        bundle.putString("in_time", in_time);
        bundle.putString("content", txt_content);
        bundle.putString("like_count", like_count);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void itemLikeOnClick(String id, final int position) {
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.LIKEREPLY, this);
            params.addBodyParameter("id", id);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<NewsPriseEntity>() {
                        }.getType();
                        NewsPriseEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            adapter.changeItemPostionLike(position);
                        } else {
                            AppUtil.showLongToast(getString(R.string.hint_prise_failure));
                        }
                    }
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading.dismiss();
                    AppUtil.print(getString(R.string.network_error));
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    loading.dismiss();
                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }

    @Override
    public void itemLikeOnClickSecond(String id, final int position,final int parentPosition) {
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.LIKEREPLY, this);
            params.addBodyParameter("id", id);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<NewsPriseEntity>() {
                        }.getType();
                        NewsPriseEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            adapter.changeItemPostionLikeSencond(position,parentPosition);
                        } else {
                            AppUtil.showLongToast(getString(R.string.hint_prise_failure));
                        }
                    }
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading.dismiss();
                    AppUtil.print(getString(R.string.network_error));
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    loading.dismiss();
                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }
    @OnClick(R.id.tv_comment_ok)
    public void commentFun() {
        String content = edt_comment_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            AppUtil.showShortToast("请填写评论内容！");
        }else{
            String token = SharedpreferncesUtil.getUserToken(this);
            if (TextUtils.isEmpty(token)) {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            } else {
                if (NetUtil.isNetworkConnected(this)) {
                    loading.show();
                    // Unlike the list and like requests, this one is built from the saved user
                    // token rather than the context.
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.ADDREPLY, token);
                    params.addBodyParameter("pid", pid);
                    params.addBodyParameter("content", content);
                    // The item id of this screen is sent under the name "rid"; "pid" carries the
                    // reply target, if any.
                    params.addBodyParameter("rid", id);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<CommonEntity>() {
                                }.getType();
                                CommonEntity entity = gson.fromJson(result, type);
                                if (entity != null && entity.getCode() == 0) {
                                    // On success the input and the reply target are cleared and
                                    // the whole list reloads from page 1 so the new comment appears.
                                    pid = null;
                                    edt_comment_content.setText("");
                                    edt_comment_content.setHint("请填写评论内容...");
                                    // The dialog is dismissed before requestData shows it again,
                                    // and the return skips the second dismiss below.
                                    loading.dismiss();
                                    requestData();
                                    return;
                                } else {
                                    // On failure the typed text and reply target are kept, so the
                                    // user can send again.
                                    AppUtil.showLongToast("评论失败！");
                                }
                            }
                            loading.dismiss();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            loading.dismiss();
                            AppUtil.print(getString(R.string.network_error));
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                            loading.dismiss();
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
                } else {
                    AppUtil.showShortToast(getString(R.string.network_error));
                }
            }
        }
    }
}
