/*
 * Shows one news article chosen by the "id" intent extra. On create it binds views, sets up two
 * web views and two lists, then asks the server for the article, its hot comments and, for
 * signed-in users, whether it is already collected. Each request is an xUtils POST whose callback
 * parses JSON with Gson; most callbacks check the destroyed flag before touching views, and most
 * requests show the shared loading dialog and dismiss it in their callbacks. Collecting,
 * commenting, liking and sharing start from onClick, the popup menu or adapter callbacks.
 * Collecting and commenting without a stored token open the login screen, and a successful login
 * result makes the screen re-check the collected state.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.NewsAdapter;
import aykj.net.commerce.adapter.NewsHotCommentAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.entity.ItemNewsEntity;
import aykj.net.commerce.entity.NewsDetailEntity;
import aykj.net.commerce.entity.NewsHotCommentEntity;
import aykj.net.commerce.entity.NewsPriseEntity;
import aykj.net.commerce.interfaces.OnItemClickListener;
import aykj.net.commerce.interfaces.ScrollViewListener;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.HtmlFormatUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;
import aykj.net.commerce.widgets.CollectionPopupWindow;
import aykj.net.commerce.widgets.ObservableScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 新闻详情activity
 */
public class NewsDetailActivity extends AppCompatActivity implements OnItemClickListener, ScrollViewListener,
        NewsHotCommentAdapter.NewSCommentItemsOnClickListener {

    /**
     * Log tag used by the header, share and hot-comment logging.
     */
    public static String tag = NewsDetailActivity.class.getSimpleName();
    private static final int HEIGHT_VERTICAL = 300;//达到这个高度回到顶部图标出现
    private static final String encoding = "utf-8";//UTF-8格式
    private static final String mimeType = "text/html";//网页内容类型

    @Bind(R.id.webView)
    WebView webview;
    @Bind(R.id.newsDetailList)
    RecyclerView list;
    @Bind(R.id.newsDetailTypeTxt)
    TextView typeTxt;
    @Bind(R.id.newsDetailTimeTxt)
    TextView timeTxt;
    @Bind(R.id.newsDetailTitleTxt)
    TextView titleTxt;
    @Bind(R.id.newsDetailBrowseTxt)
    TextView browseTxt;
    @Bind(R.id.newsDetailPriseCountTxt)
    TextView priseCountTxt;
    @Bind(R.id.newsDetailIcon)
    ImageView priseImg;
    @Bind(R.id.newsDetailPriseLayout)
    LinearLayout priseLayout;

    @Bind(R.id.newsDetailTypeSpitLineView)
    View spitLineView;
    @Bind(R.id.newsDetailBottomSpitLine)
    View bottomSpitLine;
    @Bind(R.id.newsDetailImg)
    ImageView back2TopImg;
    @Bind(R.id.newsDetailTitleScrollview)
    ObservableScrollView scrollview;
    @Bind(R.id.newsDetailContentLayout)
    LinearLayout newsDetailContentLayout;
    @Bind(R.id.root_view)//父Layout(百分比布局)
            PercentRelativeLayout root_view;

    @Bind(R.id.newsDetailTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.newsDetailTitleWebView)
    WebView titleWebView;
    @Bind(R.id.newsDetailBottomLayout)
    LinearLayout bottomLayout;

    @Bind(R.id.ll_comment)//热门评论父View
            LinearLayout ll_comment;
    @Bind(R.id.commentecyclerview)//评论列表
            RecyclerView commentecyclerview;
    @Bind(R.id.ll_no_comment)//无评论提示View
            LinearLayout ll_no_comment;
    @Bind(R.id.edt_comment_content)//评论框
            EditText edt_comment_content;
    @Bind(R.id.img_comment)//更多评论。
            ImageView img_comment;
    @Bind(R.id.img_collect)//收藏。
            ImageView img_collect;
    @Bind(R.id.tv_more_content)//点击加载更多
            TextView tv_more_content;
    @Bind(R.id.tv_comment_count)//评论数
            TextView tv_comment_count;
    @Bind(R.id.tv_comment_ok)//评论
            TextView tv_comment_ok;

    /**
     * Holds the recommended-news list. Both web views read its item count when loading completes,
     * to decide whether to show the bottom divider.
     */
    private NewsAdapter adapter;//新闻列表adapter
    NewsHotCommentAdapter newsCommentAdapter;//热门评论列表adapter

    private ZLoadingDialog loading;
    private String articleId = "";//文章id
    private String newsUrl;//文章地址
    /**
     * Starts as "2", is set in init from the intent, then replaced by requestData from the
     * article's layout. It is sent with both the collect request and the collected-status request.
     */
    private String rtype = "2";//收藏类型 2或3
    /**
     * Seeded from the server's like count in requestData, then raised by one after each successful
     * like.
     */
    private int priseCount = 0;//点赞数

    private static final int LOAD_COMPLETE = 100;//加载完成

    /**
     * Set to true in onDestroy. Most network callbacks check it so that a late response does not
     * write to views that are already unbound.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind finds views in it, and bind must come before init
        // because init uses the bound fields.
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        // initLoading must run before requestData, which shows the dialog. The adapters are
        // created before any request is sent so that the callbacks have lists to fill.
        initActionBar();
        initLoading();
        setupWebView();
        setCommentList();
        setupList();
        // With no "id" extra, articleId becomes null and neither request below is sent, so the
        // screen keeps its initial state.
        articleId = this.getIntent().getStringExtra("id");
        // Any non-null "rtype" extra gives "3" and a missing one gives "2"; the extra's own value
        // is not read. For example, an extra of "2" still yields "3".
        rtype = getIntent().getStringExtra("rtype") == null ? "2" : "3";
        Log.i("rtype:", rtype + "--------------------");
        if (!TextUtils.isEmpty(articleId)) {
            requestData(articleId);
            getHotComment();
        }
        // Scroll events drive the back-to-top icon through onScrollChanged.
        scrollview.setScrollViewListener(this);
        initPopCollect();
    }

    private void setupList() {
        adapter = new NewsAdapter();
        list.setLayoutManager(new LinearLayoutManager(NewsDetailActivity.this));
        list.setAdapter(adapter);
        // Nested scrolling is off so the list scrolls with the enclosing ObservableScrollView, not
        // on its own.
        list.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 评论列表初始化
     */
    private void setCommentList() {
        newsCommentAdapter = new NewsHotCommentAdapter();
        // The activity receives the comment adapter's item-tap and like-tap callbacks.
        newsCommentAdapter.setNewSCommentItemsOnClickListener(this);
       commentecyclerview.setLayoutManager(new LinearLayoutManager(NewsDetailActivity.this));
        commentecyclerview.setAdapter(newsCommentAdapter);
        commentecyclerview.setNestedScrollingEnabled(false);
    }

    /**
     * Created in initPopCollect and shown by the header's tools text.
     */
    public CollectionPopupWindow collectionPopupWindow;

    public void initPopCollect() {
        collectionPopupWindow = new CollectionPopupWindow(this,
                collectOnclick);
    }


    /**
     * Every branch dismisses the popup, including the default one. Collect goes through
     * addCollect, and WeChat or QQ through shareFun with the matching platform.
     */
    public View.OnClickListener collectOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tool_collect:
                    addCollect();
                    collectionPopupWindow.dismiss();
                    break;
                case R.id.tool_weixin:
                    shareFun(SHARE_MEDIA.WEIXIN);
                    collectionPopupWindow.dismiss();
                    break;
                case R.id.tool_qq:
                    shareFun(SHARE_MEDIA.QQ);
                    collectionPopupWindow.dismiss();
                    break;
                default:
                    collectionPopupWindow.dismiss();
                    break;
            }

        }
    };

    /**
     * Both web views get the same link handling and the same handling when loading completes; only
     * the main one also gets zoom and a text size.
     */
    private void setupWebView() {
        //隐藏竖直滚动条
        webview.setVerticalScrollBarEnabled(false);
        titleWebView.setVerticalScrollBarEnabled(false);
        // Returning true stops the web view from navigating. The tapped url is handed to
        // DetailContentSearchActivity as the "name" extra instead.
        webview.setWebViewClient(new WebViewClient() {//链接在新页面打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent();
                intent.setClass(NewsDetailActivity.this, DetailContentSearchActivity.class);
                intent.putExtra("name",url);
                startActivity(intent);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only at full progress are the like row and the type divider shown. The bottom
                // divider appears only when the recommended adapter has at least one item, e.g. 0
                // items leaves it gone.
                if (newProgress == 100){
                    priseLayout.setVisibility(View.VISIBLE);
                    spitLineView.setVisibility(View.VISIBLE);
                    if (adapter!=null&&adapter.getItemCount()>0){
                    bottomSpitLine.setVisibility(View.VISIBLE);
                    }else{
                        bottomSpitLine.setVisibility(View.GONE);
                    }
                }
            }
        });
        //获取web设置
        WebSettings setting = webview.getSettings();
        // JavaScript is enabled here and in titleWebView, which gets no zoom or text-size
        // settings.
        setting.setJavaScriptEnabled(true);//支持webjs
        setting.setSupportZoom(true);
        setting.setTextSize(WebSettings.TextSize.NORMAL);

        titleWebView.setWebViewClient(new WebViewClient() {//链接在新页面打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent();
                intent.setClass(NewsDetailActivity.this, DetailContentSearchActivity.class);
                intent.putExtra("name",url);
                startActivity(intent);
                return true;
            }
        });

        // Same completion handling as the main web view, because an untitled article renders its
        // content here instead.
        titleWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100){
                    priseLayout.setVisibility(View.VISIBLE);
                    spitLineView.setVisibility(View.VISIBLE);
                    if (adapter!=null&&adapter.getItemCount()>0){
                        bottomSpitLine.setVisibility(View.VISIBLE);
                    }else{
                        bottomSpitLine.setVisibility(View.GONE);
                    }

                }
            }
        });
        WebSettings titleSetting = titleWebView.getSettings();
        titleSetting.setJavaScriptEnabled(true);//支持webjs
    }

    /**
     * 菊花
     */
    private void initLoading() {
        // One dialog is shared by every request that shows a spinner. An outside touch does not
        // cancel it.
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);//设置字体颜色
    }

    /**
     * 请求资讯详情数据
     */
    private void requestData(String articleId) {
        // When offline, a toast is shown and no request is sent, so the spinner is never shown.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.DETAIL_NEWS, this);
            params.addBodyParameter("id", articleId);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The destroyed check keeps a response that arrives after onDestroy from
                    // touching views that are already null.
                    if (!destroyed && !TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<NewsDetailEntity>() {
                        }.getType();
                        NewsDetailEntity entity = gson.fromJson(result, type);
                        // A code of 0 is treated as success, and getData is then used without a
                        // null check.
                        if (entity != null && entity.getCode() == 0) {
                            NewsDetailEntity.DataBean data = entity.getData();
                            newsUrl = data.getUrl();
                            //收藏参数
                            rtype = data.getLayout() == 0 ? "2" : "3";
                            //内容
                            topTitleLayout.setVisibility(View.VISIBLE);
                            typeTxt.setText(data.getChannelName());
                            timeTxt.setText(data.getIn_time());
                            priseCount = data.getLike_count();
                            // For example, a like count of 12 shows as "12" followed by the
                            // hint_like string.
                            priseCountTxt.setText(String.valueOf(priseCount).concat(getString(R.string.hint_like)));
                            browseTxt.setText(String.valueOf(data.getView_count()));
                            tv_comment_count.setText(data.getReplynums()+"");
                            getIsCollected();
                            // A non-empty title shows titleTxt and renders content in webview. An
                            // empty title hides both and renders content in titleWebView. Either
                            // way the HTML passes through HtmlFormatUtil.getNewContent and is
                            // loaded with a null base URL.
                            if (!TextUtils.isEmpty(data.getTitle())){//有标题
                                titleTxt.setVisibility(View.VISIBLE);
                                webview.setVisibility(View.VISIBLE);
                                titleWebView.setVisibility(View.GONE);
                                titleTxt.setText(data.getTitle());
                                if (!TextUtils.isEmpty(data.getContent())) {
                                    webview.loadDataWithBaseURL(null, HtmlFormatUtil.getNewContent(data.getContent()), mimeType, encoding, null);
                                }
                            }else{//无标题
                                titleTxt.setVisibility(View.GONE);
                                webview.setVisibility(View.GONE);
                                titleWebView.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(data.getContent())) {
                                    titleWebView.loadDataWithBaseURL(null, HtmlFormatUtil.getNewContent(data.getContent()), mimeType, encoding, null);
                                }
                            }

                            List<ItemNewsEntity.DataBean.ListBean> list = data.getRecommend();
                            // The recommended section is shown only when the server returns at
                            // least one item, and the adapter is filled only in that case.
                            if (list != null && !list.isEmpty()) {
                                bottomLayout.setVisibility(View.VISIBLE);
                                adapter.setData(list);
                            } else {
                                bottomLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Runs on every normal exit from onSuccess, including when the response was
                    // ignored or had a non-zero code.
                    loading.dismiss();
                }

                // Error and cancel also dismiss the spinner; onFinished does nothing.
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
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }

    /**
     * 初始化actionbar
     */
    private void initActionBar() {

        // The whole header setup is inside a try, so a missing action bar or view is only logged
        // and the screen still opens.
        try {
            ActionBar bar = getSupportActionBar();
            assert bar != null;
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            bar.setDisplayShowCustomEnabled(true);
            bar.setCustomView(R.layout.header_tools);
            TextView title = (TextView) bar.getCustomView().
                    findViewById(R.id.headerTitleTxt);
            ImageView backImg = (ImageView) bar.getCustomView().
                    findViewById(R.id.headerBackImg);
            title.setText("");
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The custom back image closes the screen, like the home item does in
                    // onOptionsItemSelected.
                    finish();
                }
            });
            TextView tools = (TextView) bar.getCustomView().
                    findViewById(R.id.tv_tools);
            tools.setVisibility(View.VISIBLE);
            tools.setTextSize(12.0f);
            tools.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i(tag, v.getId() + "");
                    // collectionPopupWindow is assigned in initPopCollect, which init calls after
                    // this method. It already exists by the time a user can tap here.
                    collectionPopupWindow.showAtLocation(root_view,
                            Gravity.BOTTOM, 0, 0);
                }
            });
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity and is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A single handler serves every bound click. img_comment and tv_more_content share one branch,
     * and both open the full comment list.
     */
    @OnClick({R.id.img_comment,R.id.img_collect,R.id.newsDetailImg, R.id.newsDetailPriseLayout,R.id.tv_more_content,R.id.tv_comment_ok,R.id.tv_start_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_collect:
                addCollect();
                break;
            case R.id.newsDetailImg:
                // Scrolls the ObservableScrollView back to the top. onScrollChanged then hides
                // this icon once y falls below the threshold.
                scrollview.smoothScrollTo(0, 0);//滑动到顶端
                break;
            case R.id.newsDetailPriseLayout:
                doPrise(articleId);//点赞
                break;
            case R.id.img_comment:
            case R.id.tv_more_content:
                moreComment();//查看更多
                break;
            case R.id.tv_comment_ok:
                saveComment();
                break;
            case R.id.tv_start_comment:
                // The edit box is made focusable before requestFocus so that the request can take
                // effect.
                edt_comment_content.setFocusable(true);
                edt_comment_content.setFocusableInTouchMode(true);
                edt_comment_content.requestFocus();
                // Asks for the soft keyboard to stay visible, so the user can type the comment at
                // once.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                break;
        }
    }

    /**
     * 资讯点赞
     *
     * @param articleId
     */
    private void doPrise(String articleId) {
        // Each successful response adds one to the shown count, e.g. 12 becomes 13. The server
        // decides whether a repeated like counts.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.PRISE_NEWS, this);
            params.addBodyParameter("id", articleId);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!destroyed && !TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<NewsPriseEntity>() {
                        }.getType();
                        NewsPriseEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            // The pre-increment updates priseCount before the text is built, so
                            // the field and the label stay equal.
                            priseCountTxt.setText(String.valueOf(++priseCount).concat(getString(R.string.hint_like)));
                            AppUtil.showShortToast(getString(R.string.hint_prise_success));
                        } else {
                            AppUtil.showLongToast(getString(R.string.hint_prise_failure));
                        }
                    }
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On a network error, only the spinner is dismissed and a message is printed;
                    // no toast appears.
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
    protected void onDestroy() {
        // destroyed is set first so that pending callbacks skip their view updates.
        super.onDestroy();
        destroyed = true;
        if (webview != null) {
            // Each web view is cleared, detached from its parent, destroyed and set to null before
            // its field is unbound.
            webview.loadData(null, mimeType, encoding);
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        if (titleWebView != null) {
            titleWebView.loadData(null, mimeType, encoding);
            ((ViewGroup) titleWebView.getParent()).removeView(titleWebView);
            titleWebView.destroy();
            titleWebView = null;

        }
        // Unbinding comes last because the steps above still read the bound web view fields.
        ButterKnife.unbind(this);
    }

    /**
     * 底部新闻点击
     *
     * @param v
     * @param pos
     */
    @Override
    public void onItemClick(View v, int pos) {
        // Opens another instance of this activity for the tapped recommended item. No "rtype"
        // extra is passed, so that instance starts with "2".
        ItemNewsEntity.DataBean.ListBean item = adapter.getItem(pos);
        if (item != null) {
            Intent intent = new Intent();
            intent.setClass(this, NewsDetailActivity.class);
            intent.putExtra("id", item.getId());
            startActivity(intent);
        }
    }

    //=====================回到顶部

    /**
     * @param scrollView 滚动的布局
     * @param x          移动时x的位置
     * @param y          移动时y的位置
     * @param oldx       原始x的位置
     * @param oldy       原始y的位置
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // At or past 300 pixels of scroll the icon shows, e.g. y = 300 shows it and y = 299 hides
        // it.
        if (y >= HEIGHT_VERTICAL) {
            back2TopImg.setVisibility(View.VISIBLE);
        } else {
            back2TopImg.setVisibility(View.GONE);
        }
    }

    /**
     * 友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is started here and ended in onPause, so each visit is counted once per
        // resume.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Request code for the login screen; onActivityResult compares against it.
     */
    public static final int LoginCode = 0;

    /**
     * 添加收藏
     */
    public void addCollect() {
        // isCollected is 102 after a status response reporting that, or after a successful
        // collect. In that case only a toast appears and no request is sent.
        if(isCollected==102){
            AppUtil.showShortToast("已经收藏过该新闻了");
        }else{
        String token = SharedpreferncesUtil.getUserToken(this);
        // Without a token the user is sent to log in. The collect is not retried afterwards;
        // onActivityResult only re-checks the status.
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivityForResult(intent, LoginCode);
        }else{
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            // The request is built with the stored token, and the article is identified by rid
            // plus rtype.
            RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.ADDCOLLECTION, token);
            params.addBodyParameter("rid", articleId);
            params.addBodyParameter("rtype", rtype);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!destroyed && !TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<CommonEntity>() {
                        }.getType();
                        CommonEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            // Marks the article collected locally, so later taps reach the early
                            // toast branch instead of sending again.
                            isCollected = 102;
                            img_collect.setImageResource(R.mipmap.ic_collected);
                            AppUtil.showShortToast("收藏成功！");
                        } else {
                            AppUtil.showLongToast("收藏失败！");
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
        }}
    }

    /**
     * 查看更多评论
     */
    public void moreComment() {
        // Passes the article id in a bundle under "id" to the full comment list.
        Intent intent = new Intent();
        intent.setClass(this, NewsCommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", articleId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 获取热门评论接口
     */
    public void getHotComment() {
        // Offline, this does nothing and shows no message. It never shows the spinner, and errors
        // are ignored.
        if (NetUtil.isNetworkConnected(this)) {
            RequestParams params = AppUtil.generateRequestParams(Constant.TOPREPLY, this);
            params.addBodyParameter("id", articleId);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!destroyed && !TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<NewsHotCommentEntity>() {
                        }.getType();
                        NewsHotCommentEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            Log.i(tag, "hot resutl:" + result);
                            // The hot-comment section becomes visible on any code-0 response, even
                            // one with an empty list.
                            ll_comment.setVisibility(View.VISIBLE);
                            List<NewsHotCommentEntity.DataBean> list = entity.getData();
                            if (list != null && list.size() > 0) {
                                newsCommentAdapter.setData(list);
                                ll_no_comment.setVisibility(View.GONE);
                                // Five is the cut-off for the load-more link: 4 comments hide it,
                                // 5 or more show it.
                                if (list.size() < 5) {
                                    tv_more_content.setVisibility(View.GONE);
                                } else {
                                    tv_more_content.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // An empty or missing list shows the no-comment hint. The adapter
                                // keeps whatever data it already had.
                                ll_no_comment.setVisibility(View.VISIBLE);
                                tv_more_content.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    // Cancelling dismisses the shared spinner, although this request did not show
                    // it.
                    loading.dismiss();
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Stays 0 until a collected-status response arrives or a collect succeeds. 102 means already
     * collected.
     */
    private int isCollected = 0;//102表示已收藏

    /**
     * 判断是否收藏
     */
    public void getIsCollected() {
        // Runs only with a stored token and a network connection, and uses the current rtype and
        // articleId.
        String token = SharedpreferncesUtil.getUserToken(this);
        if (!TextUtils.isEmpty(token)) {
            if (NetUtil.isNetworkConnected(this)) {
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.ISCOLLECTED, token);
                params.addBodyParameter("rid", articleId);
                params.addBodyParameter("rtype", rtype);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!destroyed && !TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<CommonEntity>() {
                            }.getType();
                            CommonEntity entity = gson.fromJson(result, type);
                            // The response code is stored as is, so any code other than 102 leaves
                            // the icon unchanged but still replaces the earlier isCollected value.
                            isCollected = entity.getCode();
                            if (isCollected == 102) {
                                img_collect.setImageResource(R.mipmap.ic_collected);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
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

    /**
     * 发表评论
     */
    public void saveComment() {
        // Empty text only shows a toast. Without a token the login screen opens and the typed text
        // stays in the box.
        String content = edt_comment_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            AppUtil.showShortToast("请填写评论内容！");
        } else {
            String token = SharedpreferncesUtil.getUserToken(this);
            if (TextUtils.isEmpty(token)) {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, LoginCode);
            } else if (NetUtil.isNetworkConnected(this)) {
                loading.show();
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.ADDREPLY, token);
                params.addBodyParameter("rid", articleId);
                // A pid of "0" posts the comment at the top level of the article's comments.
                params.addBodyParameter("pid", "0");
                params.addBodyParameter("content", content);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!destroyed && !TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<CommonEntity>() {
                            }.getType();
                            CommonEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                // On success the box is cleared and the hot comments are fetched
                                // again, so the list reflects the new comment.
                                edt_comment_content.setText("");
                                getHotComment();//获取评论
                            } else {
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

    /**
     * 热门评论被点击
     *
     * @param rid
     * @param newsid
     * @param headpic
     * @param nickname
     * @param in_time
     * @param content
     * @param like_count
     */
    @Override
    public void itemCommentOnClick(String rid, String newsid, String headpic, String nickname, String in_time, String content, String like_count) {
        // Every field of the tapped comment is passed as a string extra to the reply list screen,
        // which can show the comment without fetching it again.
        Intent intent = new Intent();
        intent.setClass(this, NewsCommentSecondListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("newsid", newsid);
        bundle.putString("rid", rid);
        bundle.putString("headpic", headpic);
        bundle.putString("nickname", nickname);
        bundle.putString("in_time", in_time);
        bundle.putString("content", content);
        bundle.putString("like_count", like_count);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 热门评论点赞
     *
     * @param id
     * @param position
     */
    @Override
    public void itemLikeOnClick(String id, int position) {
        // position is the row in the hot-comment adapter. On a code-0 response the adapter raises
        // that row's count, as the existing comment notes.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.LIKEREPLY, this);
            params.addBodyParameter("id", id);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // This callback does not check destroyed, unlike the article and collect
                    // callbacks.
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<NewsPriseEntity>() {
                        }.getType();
                        NewsPriseEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            newsCommentAdapter.changeItemPostionLike(position);//点赞数+1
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

    /**
     * The spinner shows when a share starts and is dismissed on result, error or cancel. Only a
     * successful result reports the share to the server.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            loading.show();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            AppUtil.showShortToastSuccess("分享成功！");
            loading.dismiss();
            newsShareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            loading.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            loading.dismiss();
        }
    };

    public void shareFun(SHARE_MEDIA type) {
        try {
            // newsUrl is set by requestData; before that response arrives it is null. The title
            // text is used as both the share title and the description, and any failure is only
            // logged.
            UMWeb web = new UMWeb(newsUrl);
            web.setTitle(titleTxt.getText().toString());
            web.setDescription(titleTxt.getText().toString());
            new ShareAction(this).setPlatform(type)
                    .withMedia(web)
                    .setCallback(shareListener).share();
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI so the share SDK can finish its own flows. Only
        // then is the login request code checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // The collected state is re-checked only when login returns RESULT_OK, which may update
        // the collect icon.
        if (requestCode == LoginCode && resultCode == RESULT_OK)
            //登录后获取是否收藏
            getIsCollected();
    }

    /**
     * 资讯分享
     */
    public void newsShareSuccess() {
        // Posts the share report with whatever token is stored. The code-0 branch of the response
        // is empty, so the outcome changes nothing on screen.
        String token = SharedpreferncesUtil.getUserToken(this);
        if (NetUtil.isNetworkConnected(this)) {
            RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.NEWS_SHARE, token);
            params.addBodyParameter("id", articleId);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<CommonEntity>() {
                        }.getType();
                        CommonEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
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
