/*
 * Shows one Q&A post with its paged replies, and lets the user like the post or a reply, collect
 * the post, and comment or reply. onCreate inflates the header layout, binds views, then init
 * reads the "id" extra and starts the first page request and the collected-state check. The first
 * successful page fills the header through setHeadInfo and hands it to the comment adapter.
 * Pull-down runs requestData, which restarts at page 1, and pull-up runs loadMoreData, which
 * appends the page in currentPageIndex. Collecting and commenting need a stored token, otherwise
 * LoginActivity opens, and a RESULT_OK return re-queries the collected state.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.AnswerCommentAdapter;
import aykj.net.commerce.adapter.SinglePicAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.AnswerDetailEntity;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.HtmlFormatUtil;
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
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AnswerDetailActivity extends AppCompatActivity implements
        XRefreshView.XRefreshViewListener, AnswerCommentAdapter.AnswerCommentAdapterListener, SinglePicAdapter.SinglePicOnClickListener {

    public static String tag = "AnswerDetailActivity:";
    /**
     * Both addCollect and saveComment launch login with this code; onActivityResult only re-checks
     * the collected state, so neither the collect nor the comment is resent after login.
     */
    public static final int LoginCode = 0;//登录页面返回code
    @Bind(R.id.manureResultRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.manureResultList)
    RecyclerView list;
    private AnswerCommentAdapter adapter;

    /**
     * Built as "" plus the extra, so a missing extra becomes the text "null" rather than null, and
     * that text is what gets sent as id.
     */
    private String id;//问答id
    /**
     * Reply being answered: replyItemOnClick sets it, saveComment sends it when non-empty, and a
     * successful comment resets it to "".
     */
    private String tpid;
    /**
     * Time of the previous onHeaderMove callback, used to stop a refresh when two header moves
     * come within 1000 ms.
     */
    private long lastTime;
    /**
     * Next page to request. requestData resets it to 1, and it only advances when a page returns
     * items, so an empty page is asked for again next time. Example: the first page returns items,
     * so it becomes 2 and loadMoreData sends p=2.
     */
    private int currentPageIndex = 1;
    /**
     * Sent as psize by both page requests.
     */
    private int psize = 20;
    /**
     * Copied from the server's reply block; while true, loadMoreData sends no request and only
     * marks loading complete.
     */
    private boolean isLastPage;
    /**
     * Inflated once by initHeadView; the views below come from it and are filled by setHeadInfo,
     * and it reaches the list only when the adapter receives it as header.
     */
    View headview;
    ImageView img_head;
    TextView tv_authorName, tv_tags, tv_in_time, tv_content, tv_reply_count, tv_view_count;
    RecyclerView recyclerView;
    WebView wb_view;
    @Bind(R.id.tv_like_count)
    TextView tv_like_count;
    @Bind(R.id.like_ll)
    LinearLayout like_ll;
    @Bind(R.id.edt_comment_content)
    EditText edt_comment_content;
    @Bind(R.id.img_collect)
    ImageView img_collect;
    private static final String mimeType = "text/html";
    private static final String encoding = "utf-8";
    private ZLoadingDialog loading;
    /**
     * requestData sets this before every first-page request, the response checks it, and
     * setHeadInfo clears it, so each pull-down refresh fills the header again.
     */
    public boolean isLoadFirst = false;
    /**
     * Holds the raw code of the ISCOLLECTED response, where 102 is read as already collected. A
     * successful addCollect sets 102 too.
     */
    private int isCollected = 0;//默认是未收藏的状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // initHeadView runs before bind and init runs after it, because init uses the bound
            // list and xRefreshView. Any exception is only logged and leaves the screen partly set
            // up.
            setContentView(R.layout.activity_answer_detail);
            initHeadView();
            ButterKnife.bind(this);
            init();
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }

    }

    private void init() {
        try {
            id = "" + getIntent().getStringExtra("id");
            Log.i(tag, id);
            initActionBar();
            initLoading();
            initList();
            // The page request and the collected check run independently, so their responses can
            // arrive in either order.
            requestData();
            getIsCollected();
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        // Passing only DISPLAY_SHOW_CUSTOM turns off the other display flags, so the custom header
        // layout supplies both the title and the back button.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText("问答");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * @param topic 加载头部
     */
    private void initTopPic(AnswerDetailEntity.Data.Topic topic) {
        try {
            recyclerView.setHasFixedSize(true);
            // Image URLs arrive as one comma-separated string. Example: "a,b,c,d" gives 4 items
            // and a 3-column grid. An empty string still splits into one empty item, while a null
            // value throws, is logged, and leaves the grid without an adapter.
            List<String> result = Arrays.asList(topic.getImg_urls().split(","));
            GridLayoutManager manager;
            // One image uses one column, two use two, and three or more use three.
            if (result.size() == 1) {
                manager = new GridLayoutManager(this, 1);
            } else if (result.size() == 2) {
                manager = new GridLayoutManager(this, 2);
            } else {
                manager = new GridLayoutManager(this, 3);
            }
            recyclerView.setLayoutManager(manager);
            // This local adapter is a separate object from the comment adapter field it shadows.
            SinglePicAdapter adapter = new SinglePicAdapter(0);
            adapter.setData(result);
            adapter.setSinglePicOnClickListener(this);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    @Override
    public void singlePicOnClickListener(int parent_position) {

    }

    @Override
    public void imagesViewsOnclick(int position, List<String> imagesList) {
        Intent intent = new Intent();
        intent.setClass(this, ImagesViewActivity.class);
        intent.putExtra("position", position);
        // Sends the tapped position with the image list so ImagesViewActivity can open at that
        // picture.
        intent.putStringArrayListExtra("imageList", (ArrayList<String>) imagesList);
        startActivity(intent);
    }

    @Override
    public void imagesLongTuchOnclick(int parent_position, int position) {

    }

    private void initList() {
        try {
            // The adapter must exist before requestData, which clears it; init calls initList
            // first for that reason.
            adapter = new AnswerCommentAdapter(this);
            adapter.setCommentAdapterListener(this);
            list.setHasFixedSize(true);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(adapter);

            xRefreshView.setPinnedTime(1000);
            xRefreshView.setMoveForHorizontal(true);
            xRefreshView.setPullLoadEnable(true);
            // With auto-load off, onLoadMore only fires when the user pulls up and releases,
            // because release-to-load is enabled just below.
            xRefreshView.setAutoLoadMore(false);//是否自动加载更多
            adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));//加载更多

            xRefreshView.enableReleaseToLoadMore(true);
            xRefreshView.enableRecyclerViewPullUp(true);
            xRefreshView.enablePullUpWhenLoadCompleted(true);

            // Both overrides only call super, so this listener changes no scrolling behavior.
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

            // Routes pull-down to onRefresh(boolean) and pull-up to onLoadMore, which run
            // requestData and loadMoreData.
            xRefreshView.setXRefreshViewListener(this);
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }

    }

    public void initHeadView() {
        try {
            // The null check lets repeated calls reuse the same header views instead of inflating
            // a new set.
            if (headview == null) {
                headview = LayoutInflater.from(this).inflate(R.layout.activity_answer_detail_top, null);
                img_head = headview.findViewById(R.id.img_head);
                tv_authorName = headview.findViewById(R.id.tv_authorName);
                tv_tags = headview.findViewById(R.id.tv_tags);
                tv_in_time = headview.findViewById(R.id.tv_in_time);
                tv_content = headview.findViewById(R.id.tv_content);
                tv_reply_count = headview.findViewById(R.id.tv_reply_count);
                tv_view_count = headview.findViewById(R.id.tv_view_count);
                recyclerView = headview.findViewById(R.id.recyclerView);
                wb_view = headview.findViewById(R.id.wb_view);
            }
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    /**
     * Only addCollect shows this dialog, and its callbacks dismiss it.
     */
    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the bound fields here is why the page callbacks check xRefreshView for null: a
        // response that arrives after destruction is dropped.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the calls in onPause so Umeng measures time on this screen.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty because refreshing is handled by onRefresh(boolean).
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Reloads page 1 whatever the direction flag says.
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
        try {
            // Example: header moves at t=0 and t=400 ms, so the second call stops the refresh.
            // lastTime starts at 0, so the first call never stops it.
            if (System.currentTimeMillis() - lastTime <= 1000) {
                xRefreshView.stopRefresh();
            }
            lastTime = System.currentTimeMillis();
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    /**
     * @param top 加载文章详情头部信息
     */
    private void setHeadInfo(AnswerDetailEntity.Data.Topic top) {
        try {
            // initTopPic catches its own exceptions, so a bad image list still lets the text
            // fields below be filled.
            initTopPic(top);
            //加载头像
            AppUtil.loadNetImage(top.getAuthorPic(), img_head);
            tv_authorName.setText(top.getAuthorName());
            tv_tags.setText(top.getTags());
            tv_in_time.setText(top.getIn_time());
            // Counts are turned into text by string concatenation; the like count set below is
            // later parsed back by likeTopicData.
            tv_view_count.setText("" + top.getView_count());
            Log.i(tag, "" + top.getRd_reply_count());
            tv_reply_count.setText("全部评论（" + top.getRd_reply_count() + "）");
            // tv_like_count lives in the activity layout, not the header, and it is the value
            // likeTopicData increments.
            tv_like_count.setText("" + top.getLike_count());
            //判断内容是否包含HTML标签
            String regEx_html = "<[^>]+>";
            Pattern pat = Pattern.compile(regEx_html);
            Matcher mat = pat.matcher(top.getContent());
            boolean hasHtml = mat.find();
            Log.i("正则表达式：", "" + hasHtml);
            if (hasHtml) {
                //包含html标签，需要转译输出
                tv_content.setVisibility(View.GONE);
                wb_view.setVisibility(View.VISIBLE);
                // The content is passed through HtmlFormatUtil first and loaded with no base URL.
                wb_view.loadDataWithBaseURL(null, HtmlFormatUtil.getNewContent(top.getContent()), mimeType, encoding, null);
            } else {
                //不包含html标签，直接输出
                tv_content.setVisibility(View.VISIBLE);
                wb_view.setVisibility(View.GONE);
                tv_content.setText(top.getContent());
            }
            isLoadFirst = false;
            // Attached after the first page's data has been set, so the header appears only once a
            // response with code 0 arrives.
            adapter.setHeaderView(headview);
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }

    }

    /**
     * One handler serves all three clickable views and dispatches on the view id.
     */
    @OnClick({R.id.tv_comment_ok, R.id.like_ll, R.id.img_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment_ok:
                saveComment();
                break;
            case R.id.like_ll:
                // Type "0" means the post itself: the positions are unused, and success increments
                // tv_like_count. "1" is a top-level reply and "2" a child reply with its parent
                // position.
                likeTopicData(id, "0", 0, 0);
                break;
            case R.id.img_collect:
                //收藏
                addCollect();
                break;
        }
    }

    @Override
    public void replyItemOnClick(AnswerDetailEntity.Data.Reply.ListBean dataBean) {
        tpid = dataBean.getId() + "";
        // The hint shows who is being replied to, and the next saveComment sends tpid as the reply
        // target.
        edt_comment_content.setHint("回复" + dataBean.getNickname() + "：");
    }

    @Override
    public void likeItemOnClick(AnswerDetailEntity.Data.Reply.ListBean dataBean, int position) {
        likeTopicData(dataBean.getId() + "", "1", position, 0);
    }

    @Override
    public void likeChildItemOnClick(AnswerDetailEntity.Data.Reply.ListBean dataBean, int position, int parentPosition) {
        likeTopicData(dataBean.getId() + "", "2", position, parentPosition);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the Umeng share SDK gets its callbacks too.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only a successful return from login re-checks whether the post is collected.
        if (requestCode == LoginCode && resultCode == RESULT_OK) {
            getIsCollected();
        }
    }

    /**
     * @description 下拉刷新，获取第一页数据
     */
    private void requestData() {
        // Set before the network check, so it stays true even when offline.
        isLoadFirst = true;
        if (NetUtil.isNetworkConnected(this)) {
            // Resetting the page and clearing the adapter happens before the request, so the list
            // empties at once even if the request then fails.
            currentPageIndex = 1;
            isLastPage = false;
            adapter.clearData();//清空
            RequestParams params = AppUtil.generateRequestParams(Constant.BBS_DETAIL, this);
            params.addBodyParameter("id", id);
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("psize", String.valueOf(psize));

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag, "result:" + result);
                    if (xRefreshView == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<AnswerDetailEntity>() {
                        }.getType();
                        AnswerDetailEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            // The page flag and the list are read from the same reply block for
                            // every response with code 0.
                            isLastPage = entity.getData().getReply().getLastPage();//是否是最后一页
                            List<AnswerDetailEntity.Data.Reply.ListBean> list = entity.getData().getReply().getList();
                            // On an empty page the adapter stays cleared and the index stays 1.
                            if (list != null && !list.isEmpty()) {
                                adapter.setData(list);
                                //下拉一次，页码+1
                                currentPageIndex += 1;
                            }
                            // true shows the footer's finished state; false lets pull-up load
                            // again.
                            if (adapter != null && isLastPage) {//如果是最后一页，说明已加载完
                                xRefreshView.setLoadComplete(true);//底部提示：已完成加载
                            } else {
                                xRefreshView.setLoadComplete(false);
                            }
                            if (isLoadFirst) {//如果是首次加载，显示头部数据
                                setHeadInfo(entity.data.getTopic());
                            }
                        }
                    }
                    // Also reached for an empty result or a non-zero code, so a response that does
                    // not throw always ends the refresh spinner.
                    xRefreshView.stopRefresh();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (xRefreshView != null) {
                        xRefreshView.stopRefresh();
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    if (xRefreshView != null) {
                        xRefreshView.stopRefresh();
                    }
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
     * @description 加载更多数据
     */
    private void loadMoreData() {
        // Unlike requestData, this request is built from the stored token, which may be empty.
        String token = SharedpreferncesUtil.getUserToken(this);
        if (NetUtil.isNetworkConnected(this)) {
            if (!isLastPage) {//如果不是最后一页，加载下一页
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.BBS_DETAIL, token);
                params.addBodyParameter("id", id);
                // Example: after two pages with items currentPageIndex is 3, so p=3 is sent, and
                // it becomes 4 only if that page has items.
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize", String.valueOf(psize));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag, result);
                        if (xRefreshView == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<AnswerDetailEntity>() {
                            }.getType();
                            AnswerDetailEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                isLastPage = entity.getData().getReply().getLastPage();//是否是最后一页
                                List<AnswerDetailEntity.Data.Reply.ListBean> list = entity.getData().getReply().getList();
                                if (list != null && !list.isEmpty()) {
                                    // Appends, whereas requestData replaces the list with setData.
                                    adapter.addData(list);
                                    //每加载一次，页码+1
                                    currentPageIndex += 1;
                                }
                                if (adapter != null && isLastPage) {//如果是最后一页，说明已加载完
                                    xRefreshView.setLoadComplete(true);//底部提示：已完成加载
                                } else {
                                    xRefreshView.setLoadComplete(false);
                                }
                            }
                        }
                        // Runs whether or not the response parsed, so the footer never stays stuck
                        // in loading after a success callback.
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (xRefreshView != null) {
                            xRefreshView.stopLoadMore(false);
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        if (xRefreshView != null) {
                            xRefreshView.stopLoadMore(false);
                        }
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            } else {
                xRefreshView.setLoadComplete(true);//底部提示：已完成加载
            }
        } else {
            // Offline, the footer is stopped without the toast that requestData shows.
            xRefreshView.stopLoadMore(false);
        }

    }

    /**
     * 点赞
     */
    private void likeTopicData(String likeid, final String like_type, final int position, final int parentPosition) {
        // No login check is made here. Only the id is sent, and like_type just picks which UI
        // update to apply on success.
        if (NetUtil.isNetworkConnected(this)) {
            RequestParams params = AppUtil.generateRequestParams(Constant.BBS_LIKETOPIC, this);
            params.addBodyParameter("id", likeid);
            // 加入请求队列
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag, "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<CommonEntity>() {
                        }.getType();
                        CommonEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            if ("0".equals(like_type)) {
                                String like_count = tv_like_count.getText().toString();
                                // Increments the displayed number locally because the response
                                // carries no new count. Example: "7" becomes "8". The text must be
                                // an integer string, as setHeadInfo leaves it.
                                tv_like_count.setText("" + (new Integer(like_count).intValue() + 1));
                            } else if ("1".equals(like_type)) {
                                adapter.setLikeSuccess(position);
                            } else if ("2".equals(like_type)) {
                                adapter.setchildLikeSuccess(position, parentPosition);
                            }
                        }
                    }
                }

                // Failures are ignored, so a failed like leaves the count unchanged without
                // telling the user.
                @Override
                public void onError(Throwable throwable, boolean b) {
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }

    /**
     * 收藏
     */
    public void addCollect() {
        // 102 comes either from getIsCollected or from a successful collect below.
        if (isCollected == 102) {//如果已经收藏过
            AppUtil.showShortToast("已经收藏过该帖子了");
        } else {
            String token = SharedpreferncesUtil.getUserToken(this);
            // Without a token the user is sent to login; the collect is not retried afterwards,
            // but onActivityResult refreshes the collected state.
            if (TextUtils.isEmpty(token)) {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, LoginCode);
            } else if (NetUtil.isNetworkConnected(this)) {
                loading.show();
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.ADDCOLLECTION, token);
                params.addBodyParameter("rid", id);
                // Same rid and rtype pair as the getIsCollected query.
                params.addBodyParameter("rtype", "4");
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<CommonEntity>() {
                            }.getType();
                            CommonEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                //收藏成功
                                isCollected = 102;
                                img_collect.setImageResource(R.mipmap.ic_collected);
                                AppUtil.showShortToast("收藏成功！");
                            } else {
                                AppUtil.showLongToast("收藏失败！");
                            }
                        }
                        // Dismissed for any result, including an empty one.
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


    /**
     * 判断该帖子是否已经收藏过
     */
    public void getIsCollected() {
        String token = SharedpreferncesUtil.getUserToken(this);
        // Skipped when logged out or offline, leaving isCollected at 0 so a tap on collect will
        // try to collect.
        if (!TextUtils.isEmpty(token) && NetUtil.isNetworkConnected(this)) {
            RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.ISCOLLECTED, token);
            params.addBodyParameter("rid", id);
            params.addBodyParameter("rtype", "4");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<CommonEntity>() {
                        }.getType();
                        CommonEntity entity = gson.fromJson(result, type);
                        // Every returned code is stored, but only 102 changes the icon; other
                        // codes leave the icon as it is.
                        isCollected = entity.getCode();
                        if (isCollected == 102) {
                            //已经收藏过了
                            img_collect.setImageResource(R.mipmap.ic_collected);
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

    public void saveComment() {
        String content = edt_comment_content.getText().toString();
        // An empty input is rejected before any login or network check.
        if (TextUtils.isEmpty(content)) {
            AppUtil.showShortToast("请填写评论内容！");
        } else {
            String token = SharedpreferncesUtil.getUserToken(this);
            if (TextUtils.isEmpty(token)) {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, LoginCode);
            } else if (NetUtil.isNetworkConnected(this)) {
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.BBS_REPLY, token);
                params.addBodyParameter("pid", id);
                // tpid is null until a reply is picked and "" after a successful comment, and in
                // both cases the comment goes to the post itself.
                if (tpid != null && !tpid.isEmpty()) {
                    params.addBodyParameter("tpid", tpid);
                }
                params.addBodyParameter("content", content);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<CommonEntity>() {
                            }.getType();
                            CommonEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                // On success the input, hint and reply target are reset, and page
                                // 1 is reloaded so the new comment shows in the freshly cleared
                                // list.
                                edt_comment_content.setText("");
                                edt_comment_content.setHint("输入评论内容...");
                                tpid = "";
                                //重新加载
                                requestData();
                            } else {
                                AppUtil.showLongToast("评论失败！");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Errors are only printed; the typed text stays so the user can send
                        // again.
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
