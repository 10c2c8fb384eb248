/*
 * Shows one video: a player, a header with title and description, a paged comment list with
 * pull-to-refresh and load-more, and actions to like, collect and comment. onCreate binds the
 * views, then init reads the video id from the intent, builds the loading dialog, the list and the
 * header, and starts the first page request and the collected check. requestData resets paging and
 * refills the adapter, and only its first successful answer also fills the header and player
 * through setDetail. loadMoreData appends pages until the server reports the last page. Like,
 * collect and comment post with xUtils and update views on success; collect and comment open the
 * login screen when there is no token, and a successful login reruns the collected check.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.VideoCommentAdapter;
import aykj.net.commerce.common.MyVideoActionStandard;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.entity.VideoDetailEntity;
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
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is its own XRefreshView listener and its own adapter listener, so refresh gestures
 * and the reply and like taps on comment rows all come back to methods of this class.
 */
public class VideoDetailActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener ,VideoCommentAdapter.VideoCommentAdapterListener{
    public static String tag = "VideoDetailActivity:";
    /**
     * Request code for LoginActivity. onActivityResult reruns the collected check only when this
     * code comes back with RESULT_OK.
     */
    public static final int LoginCode = 0;
    private String id; // 视频Id
    /**
     * Holds the last code from the collected check. At 102 the collect icon shows as collected and
     * addCollect sends no request. It stays 0 until a check answers or a collect succeeds.
     */
    private int isCollected = 0;

    @Bind(R.id.manureResultRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.manureResultList)
    RecyclerView list;
    @Bind(R.id.jc_video)
    JCVideoPlayerStandard jc_video;

    @Bind(R.id.tv_like_count)
    TextView tv_like_count; // 点赞的数量
    @Bind(R.id.like_ll)
    LinearLayout like_ll; // 点赞的操作
    @Bind(R.id.img_collect)
    ImageView img_collect; // 收藏

    @Bind(R.id.edt_comment_content)
    EditText edt_comment_content;
    /**
     * Set by replyItemOnClick to the id of the tapped comment. saveComment sends it as the parent
     * id when it is non-empty and clears it after a successful post.
     */
    private String pid; // 评论的父ID
    LinearLayout ll_title;
    LinearLayout ll_detail;
    ImageView img_hide_detail;
    private ZLoadingDialog loading;
    private boolean destroyed; // set in onDestroy; later callbacks leave the views alone
    private VideoCommentAdapter adapter;
    /**
     * Next page to ask the server for. requestData resets it to 1, and it is incremented only when
     * a page returns a non-empty list. For example, a refresh that returns 20 comments leaves it
     * at 2, so the next load-more sends p=2.
     */
    private int currentPageIndex = 1;

    /**
     * Taken from each page's reply. While it is true, loadMoreData sends no request and only marks
     * loading as complete.
     */
    private boolean isLastPage;
    /**
     * Page size sent as psize with every comment page request.
     */
    private int psize = 20;
    View headview;
    TextView tv_title;  // 标题
    TextView tv_view_count; // 播放次数
    TextView tv_createTime; // 发布时间
    TextView tv_description; // 详情描述
    TextView tv_reply_count; // 评论总数 全部评论(25)
    VideoDetailEntity.Data detailData = null;
    /**
     * True until setDetail first runs. Only the first successful page answer fills the header and
     * player; later refreshes replace only the comments.
     */
    Boolean loadFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);
        init();
    }
    private void init(){
        // Video id from the intent extra "id". Every request uses it, as vid, rid or id.
        id = getIntent().getStringExtra("id");
        // The order of these calls matters. requestData uses the loading dialog and calls
        // adapter.clearData, so initLoading and initList must run before it.
        initLoading();
        initActionBar();
        initList();
        initHeadView();
        requestData();

        // This check runs alongside the first page request. The two answers can arrive in either
        // order because they touch different state.
        getIsCollected();
    }

    private void initLoading() {
        // The one loading dialog is shown by requestData and addCollect and dismissed in
        // onDestroy.
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("\u52a0\u8f7d\u4e2d...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    private void initActionBar(){
    }

    /**
     * Inflates the header only once because of the null check, so repeated calls reuse the same
     * views. An exception is logged and swallowed, which leaves the header fields null.
     */
    public void initHeadView(){
        try{
            if (headview==null){
                headview = LayoutInflater.from(this).inflate(R.layout.activity_video_detail_top, null);
                tv_title = headview.findViewById(R.id.tv_title);
                tv_view_count = headview.findViewById(R.id.tv_view_count);
                tv_createTime = headview.findViewById(R.id.tv_createTime);
                tv_description = headview.findViewById(R.id.tv_description);
                tv_reply_count = headview.findViewById(R.id.tv_reply_count);
                ll_detail = headview.findViewById(R.id.ll_detail);
                ll_title = headview.findViewById(R.id.ll_title);
                img_hide_detail = headview.findViewById(R.id.img_hide_detail);
                // Tapping the title shows or hides the detail section and swaps the arrow icon. It
                // then sets the header on the adapter again so the list lays out the new header
                // height, and scrolls to the top.
                ll_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ll_detail.getVisibility()==View.VISIBLE){
                            ll_detail.setVisibility(View.GONE);
                            img_hide_detail.setImageResource(R.mipmap.ic_video_drop_up);
                        }else {
                            ll_detail.setVisibility(View.VISIBLE);
                            img_hide_detail.setImageResource(R.mipmap.ic_video_drop_down);
                        }
                        adapter.setHeaderView(headview);
                        list.smoothScrollToPosition(0);
                    }
                });

            }
        }catch (Exception e){
            Log.i(tag, e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set before unbind nulls the fields, so network callbacks that arrive later
        // can see it and return before touching the views.
        destroyed = true;
        loading.dismiss();
        ButterKnife.unbind(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        initActionBar();
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback once the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the activity, and the item is still passed on to super.
        if (item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initList() {
        adapter = new VideoCommentAdapter(this);
        adapter.setVideoCommentAdapterListener(this);
        list.setHasFixedSize(true);

        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // Load-more is manual: auto load is off, and the user pulls up and releases to load.
        // Pulling up is still allowed after loading is marked complete.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);

        // Both overrides only call super; the listener adds no behaviour of its own.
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
    @Override
    public void onRefresh() {}

    /**
     * Time of the previous header-move event, used only by onHeaderMove.
     */
    private long lastTime;
    @Override
    public void onRefresh(boolean isPullDown) {
        requestData();
    }
    @Override
    public void onLoadMore(boolean isSilence) {
        loadMoreData();
    }
    @Override
    public void onRelease(float direction) {}
    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // Two header moves within 1000 ms of each other stop the refresh. For example, moves at
        // 5000 ms and 5600 ms are 600 ms apart, and 600 is at most 1000, so stopRefresh is called.
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @OnClick({R.id.tv_comment_ok, R.id.img_collect, R.id.like_ll})
    public void onclick(View view) {
        // One handler serves the three bound views, and the view id chooses among sending a
        // comment, liking the video and collecting.
        switch (view.getId()) {
            case R.id.tv_comment_ok:
                saveComment();
                break;
            case R.id.like_ll:
                // A video like uses type "0". The positions are unused, and with a null pid only
                // the video id is sent.
                likeTopicData(id, "0",0,0,null);
                break;
            case R.id.img_collect:
                addCollect();
                break;
        }
    }

    @Override
    public void replyItemOnClick(VideoDetailEntity.Data.Reply.ListBean dataBean) {
        // 回复
        pid = ""+dataBean.getId(); // 父评论也就是自己
        edt_comment_content.setHint("\u56de\u590d"+dataBean.getNickname()+"\uff1a");
    }

    @Override
    public void likeItemOnClick(VideoDetailEntity.Data.Reply.ListBean dataBean,int position) {
        // 点赞
        likeTopicData(id,"1",position,0,""+dataBean.getId());
    }

    @Override
    public void likeChildItemOnClick(VideoDetailEntity.Data.Reply.ListBean dataBean, int position, int parentPosition) {
        // 子评论的点赞
        likeTopicData(id,"2",position,parentPosition,""+dataBean.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // The result is passed to the share SDK first, then checked for a login return.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == LoginCode && resultCode == RESULT_OK){
            getIsCollected(); // 已经登录
        }
    }

    public void setDetail(VideoDetailEntity.Data detail){
        // loadFirst is cleared even when detail is null. In that case the header texts stay unset
        // and later refreshes do not fill them.
        loadFirst = false;
        detailData = detail;
        if (detailData!=null){
            tv_title.setText(detailData.getTitle());
            tv_view_count.setText(detailData.getView_count()+"\u6b21\u64ad\u653e");
            tv_createTime.setText(detailData.getCreateTime()+"\u53d1\u5e03");
            tv_description.setText(detailData.getDescription());
            tv_reply_count.setText("\u5168\u90e8\u8bc4\u8bba\uff08"+detailData.getRd_reply_count()+"\uff09");
            // The like count is kept only as the view's text. A successful video like parses this
            // text and adds one.
            tv_like_count.setText(""+detailData.getLike_count());

            // The player gets the play URL and an empty title, and Picasso loads the cover URL
            // into the player's thumbnail.
            jc_video.setUp(
                    detailData.getPlayURL(), 0,
                    "");

            Picasso.with(this)
                    .load(detailData.getCoverURL())
                    .into(jc_video.thumbImageView);

            // The user action handler is set through a static call on JCVideoPlayer, not on this
            // player instance.
            JCVideoPlayer.setJcUserAction(new MyVideoActionStandard());
        }

        // The header is set on the adapter even when detail is null, so the list always shows it.
        adapter.setHeaderView(headview);
        list.smoothScrollToPosition(0);
    }

    private void requestData() {
        if (NetUtil.isNetworkConnected(this)){
            loading.show();
            // Paging is reset and the adapter cleared before the request is sent, so a refresh
            // replaces the list, and the list stays empty while the answer is pending.
            this.currentPageIndex = 1;
            isLastPage = false;
            adapter.clearData();

            RequestParams params = AppUtil.generateRequestParams(Constant.BBS_VIDEODETAIL, this);
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("psize", String.valueOf(psize));
            params.addBodyParameter("vid", String.valueOf(id));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onFinished() {
                }
                @Override
                public void onSuccess(String result) {
                    // Once the activity is destroyed the callback returns at once, without
                    // stopping the refresh or dismissing the dialog.
                    if (destroyed) return;
                    Log.i(tag, "result:"+result);
                    if (!TextUtils.isEmpty(result)){
                        Gson gson = new Gson();
                        Type type = new TypeToken<VideoDetailEntity>() {}.getType();
                        VideoDetailEntity entity = gson.fromJson(result, type);
                        // Only code 0 counts as success. With code 0, getData and getReply are
                        // read with no null check.
                        if (entity != null && entity.getCode() == 0) {
                            // 加载视图.只加载一次
                            if (loadFirst){
                                setDetail(entity.getData());
                            }

                            isLastPage = entity.getData().getReply().getLastPage();
                            List<VideoDetailEntity.Data.Reply.ListBean> arr = entity.getData().getReply().getList();
                            if (arr != null && !arr.isEmpty()){
                                // setData replaces the list here, while loadMoreData uses addData
                                // to append.
                                adapter.setData(arr);
                                ++currentPageIndex;
                            }
                            // On the last page the footer is marked complete; otherwise marking it
                            // incomplete lets pull-up load again.
                            if (adapter != null && isLastPage){
                                xRefreshView.setLoadComplete(true);
                            }else{
                                xRefreshView.setLoadComplete(false);
                            }
                        }
                    }
                    // These two calls run after every success that reaches them, including an
                    // empty result or a non-zero code.
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (destroyed) return;
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    if (destroyed) return;
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }
            });
        }else{
            // Offline, a toast is shown and the refresh indicator stopped; the loading dialog was
            // never shown.
            AppUtil.showShortToast(getString(R.string.network_error));
            xRefreshView.stopRefresh();
        }
    }

    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(this)){
            // Uses the same request as requestData but with the current page index and without
            // clearing the adapter.
            if (!isLastPage){
                RequestParams params = AppUtil.generateRequestParams(Constant.BBS_VIDEODETAIL, this);
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize", String.valueOf(psize));
                params.addBodyParameter("vid", String.valueOf(id));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onFinished() {
                    }
                    @Override
                    public void onSuccess(String result) {
                        if (destroyed) return;
                        Log.i(tag, result);
                        if (!TextUtils.isEmpty(result)){
                            Gson gson = new Gson();
                            Type type = new TypeToken<VideoDetailEntity>() {}.getType();
                            VideoDetailEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                isLastPage = entity.getData().getReply().getLastPage();
                                List<VideoDetailEntity.Data.Reply.ListBean> arr = entity.getData().getReply().getList();
                                if (arr != null && !arr.isEmpty()){
                                    adapter.addData(arr);
                                    ++currentPageIndex;
                                }
                                if (adapter != null && isLastPage){
                                    xRefreshView.setLoadComplete(true);
                                }else{
                                    xRefreshView.setLoadComplete(false);
                                }
                            }
                        }
                        // stopLoadMore(false) runs on every path so the footer never stays
                        // spinning.
                        xRefreshView.stopLoadMore(false);
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (destroyed) return;
                        xRefreshView.stopLoadMore(false);
                    }
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        if (destroyed) return;
                        xRefreshView.stopLoadMore(false);
                    }
                });
            }else{
                // When the last page is already loaded, no request is sent and the footer is only
                // marked complete.
                xRefreshView.setLoadComplete(true);
            }
        }else{
            // Offline, load-more just stops, with no toast.
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * 点赞的接口（视频或评论）
     * @param videoId 视频ID
     * @param like_type 点赞的类型 0 视频，1评论，2评论回复
     * @param position 评论的位置
     * @param parentPosition 子评论的父级位置
     * @param pid 评论的ID
     */
    private void likeTopicData(String videoId,final String like_type,final int position,final int parentPosition,String pid) {
        // The video id is always sent as id. pid is added only for comment and reply likes,
        // because a video like passes null.
        if (NetUtil.isNetworkConnected(this)) {
            RequestParams params = AppUtil.generateRequestParams(Constant.BBS_LIKEVIDEO, this);
            params.addBodyParameter("id", videoId);
            if (pid!=null && !pid.isEmpty()){
                params.addBodyParameter("pid", pid);
            }
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onFinished() {
                }
                @Override
                public void onSuccess(String result) {
                    if (destroyed) return;
                    Log.i(tag, "result:"+result);
                    if (!TextUtils.isEmpty(result)){
                        Gson gson = new Gson();
                        Type type = new TypeToken<CommonEntity>() {}.getType();
                        CommonEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            // like_type is captured as final so the callback can choose what to
                            // update. For a video like the count text is parsed and increased, so
                            // "12" becomes "13".
                            if ("0".equals(like_type)){
                                String like_count = tv_like_count.getText().toString();
                                tv_like_count.setText(""+(new Integer(like_count)+1));
                            }else if ("1".equals(like_type)){
                                adapter.setLikeSuccess(position);
                            }else if ("2".equals(like_type)){
                                adapter.setchildLikeSuccess(position,parentPosition);
                            }
                        }
                    }
                }
                // Failed or cancelled likes are ignored and leave every view unchanged.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }
            });
        }else{
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }

    /**
     * 收藏视频
     */
    public void addCollect(){
        // 判断是否收藏
        if (isCollected == 102){
            AppUtil.showShortToast("\u5df2\u7ecf\u6536\u85cf\u8fc7\u8be5\u65b0\u95fb\u4e86");
        }else{
            // Without a token the login screen opens for a result. After login only the collected
            // check reruns, so the user has to tap collect again.
            String token = SharedpreferncesUtil.getUserToken(this);
            if (TextUtils.isEmpty(token)){
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, LoginCode);
            }else{
                if (NetUtil.isNetworkConnected(this)){
                    this.loading.show();
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.ADDCOLLECTION, token);
                    params.addBodyParameter("rid", id); // 资源ID
                    params.addBodyParameter("rtype", "5"); // 5 视频
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onFinished() {
                        }
                        @Override
                        public void onSuccess(String result) {
                            if (!TextUtils.isEmpty(result)){
                                Gson gson = new Gson();
                                Type type = new TypeToken<CommonEntity>() {}.getType();
                                CommonEntity entity = gson.fromJson(result, type);
                                if (entity != null && entity.getCode() == 0) {
                                    // The state is recorded before the destroyed check, but only
                                    // the icon change is skipped after destroy; the toasts still
                                    // show.
                                    isCollected = 102;
                                    if (!destroyed) {
                                        img_collect.setImageResource(R.mipmap.ic_collected);
                                    }
                                    AppUtil.showShortToastSuccess("\u6536\u85cf\u6210\u529f\uff01");
                                }else{
                                    AppUtil.showLongToast("\u6536\u85cf\u5931\u8d25\uff01");
                                }
                            }
                            // The dialog is dismissed on every success, including an empty result.
                            loading.dismiss();
                        }
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            loading.dismiss();
                            AppUtil.print(getString(R.string.network_error));
                        }
                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            loading.dismiss();
                        }
                    });
                }else{
                    AppUtil.showShortToast(getString(R.string.network_error));
                }
            }
        }

    }

    /**
     * 判断该视频是否已收藏
     */
    public void getIsCollected(){
        // Without a token or a network connection nothing is sent, and isCollected keeps its
        // value.
        String token = SharedpreferncesUtil.getUserToken(this);
        if (!TextUtils.isEmpty(token)){
            if (NetUtil.isNetworkConnected(this)){
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.ISCOLLECTED, token);
                params.addBodyParameter("rid", id);  // 资源ID
                params.addBodyParameter("rtype", "5"); // 5 视频
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onFinished() {
                    }
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)){
                            Gson gson = new Gson();
                            Type type = new TypeToken<CommonEntity>() {}.getType();
                            CommonEntity entity = gson.fromJson(result, type);
                            // Every returned code is stored, not only 102. The icon is only ever
                            // switched to collected here, never back.
                            isCollected = entity.getCode(); // 102已收藏
                            if (isCollected == 102 && !destroyed){
                                img_collect.setImageResource(R.mipmap.ic_collected);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }
                });
            }
        }
    }

    /**
     * Unlike addCollect, posting a comment shows no loading dialog.
     */
    public void saveComment() {
        String content = edt_comment_content.getText().toString();
        // An empty input gets a toast and sends nothing.
        if (TextUtils.isEmpty(content)) {
            AppUtil.showShortToast("\u8bf7\u586b\u5199\u8bc4\u8bba\u5185\u5bb9\uff01");
        } else {
            String token = SharedpreferncesUtil.getUserToken(this);
            if (TextUtils.isEmpty(token)) {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, LoginCode);
            }else{
                if (NetUtil.isNetworkConnected(this)){
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.BBS_REPLYVIDEO, token);
                    params.addBodyParameter("vid", id); // 资源ID
                    // 有父评论时为子回复评论
                    if (pid!=null && !pid.isEmpty()){
                        params.addBodyParameter("pid", pid);
                    }
                    params.addBodyParameter("content", content);

                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onFinished() {
                        }
                        @Override
                        public void onSuccess(String result) {
                            if (!TextUtils.isEmpty(result)){
                                Gson gson = new Gson();
                                Type type = new TypeToken<CommonEntity>() {}.getType();
                                CommonEntity entity = gson.fromJson(result, type);
                                if (entity != null && entity.getCode() == 0) {
                                    // After a successful post the input, hint and parent id are
                                    // reset, and requestData reloads page 1 so the new comment
                                    // appears. Because loadFirst is already false, the header is
                                    // not refilled.
                                    if (destroyed) return;
                                    edt_comment_content.setText("");
                                    edt_comment_content.setHint("\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9...");
                                    pid = "";
                                    requestData();
                                }else{
                                    // The failure toast is shown even if the activity has already
                                    // been destroyed.
                                    AppUtil.showLongToast("\u8bc4\u8bba\u5931\u8d25\uff01");
                                }
                            }
                        }
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            AppUtil.print(getString(R.string.network_error));
                            // A network failure is logged and shown as a toast. The input and pid
                            // are kept, so the user can resend.
                            AppUtil.showShortToast(getString(R.string.network_error));
                        }
                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            loading.dismiss();
                        }
                    });
                }else{
                    AppUtil.showShortToast(getString(R.string.network_error));
                }
            }
        }
    }

}
