/*
 * Shows one comment and its replies, and lets the user reply, like replies or open a reply's own
 * thread. The opening comment arrives in the launch extras: initData copies it to the header views
 * and keeps the article id, the opened comment id and the current reply target pid. requestData
 * posts the article and comment ids and fills the adapter with the returned replies. List taps
 * come back through the adapter listener methods: a head tap retargets pid, a comment tap starts a
 * new instance of this screen for that reply, and like taps post a like and update the row in
 * place. commentFun sends the typed reply for pid, then resets pid to the opened comment and
 * reloads the list.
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
import aykj.net.commerce.adapter.NewsSecondCommentAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.entity.NewsPriseEntity;
import aykj.net.commerce.entity.NewsSecondCommentEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 文章二级评论列表
 */
public class NewsCommentSecondListActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener, NewsSecondCommentAdapter.NewSCommentItemsOnClickListener {

    public static String tag = "NewsCommentSecondListActivity:";

    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.edt_comment_content)
    EditText edt_comment_content;
    @Bind(R.id.tv_comment_ok)
    TextView tv_comment_ok;
    @Bind(R.id.tv_count_comment)
    TextView tv_count_comment;
    @Bind(R.id.img_head)
    RoundedImageView img_head;
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.tv_in_time)
    TextView tv_in_time;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_like_count)
    TextView tv_like_count;

    /**
     * Filled by requestData and updated in place by the like callbacks; initList registers this
     * activity as its item click listener.
     */
    private NewsSecondCommentAdapter adapter;

    /**
     * Shared by the like and send requests; their callbacks dismiss it on success, error and
     * cancel.
     */
    private ZLoadingDialog loading;
    /**
     * Time of the most recent header move, written by onHeaderMove.
     */
    private long lastTime;
    private String newsid;
    /**
     * rid is the comment whose replies are listed and pid is the comment a new reply goes to. pid
     * starts equal to rid, moves in itemHeadOnClick and returns to rid after a reply is sent.
     */
    private String rid;
    private String pid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_second_comment_list);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        initActionBar();
        // initData runs after ButterKnife.bind in onCreate because it writes to the bound header
        // views. initList must run before requestData because requestData clears and fills the
        // adapter.
        initData();
        initLoading();
        initList();
        /**
         * 请求数据
         */
        requestData();
    }

    private void initData(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, newsid, rid and pid stay null and the header views keep their layout
        // text, yet requestData still runs.
        if(bundle != null){
            newsid = bundle.getString("newsid");
            rid = bundle.getString("rid");
            // The default reply target is the opened comment itself, so a reply sent without
            // tapping a row answers it.
            pid = rid;
            // The head picture gets corners rounded by 20dp converted to pixels.
            AppUtil.loadNetImageWithRadius(bundle.getString("headpic"),img_head,AppUtil.dip2px(20));
            tv_nickname.setText(bundle.getString("nickname"));
            tv_in_time.setText(bundle.getString("in_time"));
            tv_content.setText(bundle.getString("content"));
            tv_like_count.setText(bundle.getString("like_count"));
        }
    }

    private void initLoading(){
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    private void initList(){
        adapter = new NewsSecondCommentAdapter(NewsCommentSecondListActivity.this);
        adapter.setNewSCommentItemsOnClickListener(this);
        // setHasFixedSize tells the RecyclerView that content changes do not alter its own size,
        // so it can skip re-measuring itself on adapter updates.
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private void requestData(){
        if(NetUtil.isNetworkConnected(this)){
            //清空原数据
            adapter.clearData();
            RequestParams params = AppUtil.generateRequestParams(Constant.CHILDREPLY, this);
            params.addBodyParameter("id",newsid);
            params.addBodyParameter("rid",rid);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag,"result:" + result);
                    if(!TextUtils.isEmpty(result)){
                        Gson gson = new Gson();
                        Type type = new TypeToken<NewsSecondCommentEntity>(){}.getType();
                        NewsSecondCommentEntity entity = gson.fromJson(result,type);
                        if(entity != null) {
                            // Only code 0 counts as success; other codes leave the cleared list
                            // with no message.
                            if(entity.getCode() == 0){
                                List<NewsSecondCommentEntity.ListBean> list = entity.getData();
                                // A missing or empty list returns before setData, so the count
                                // label keeps its previous text while the list stays cleared.
                                if (!(list != null && !list.isEmpty())) return;
                                adapter.setData(list);
                                // The label shows the number of replies returned; for example,
                                // three items give 全部评论（3）.
                                tv_count_comment.setText("全部评论（"+list.size()+"）");
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    AppUtil.showShortToast(getString(R.string.network_error));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }else{
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }


    /**
     * 初始化Actionbar
     */
    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        TextView textView = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView headerBackImg = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        textView.setText("评论");
        // The back image in the custom header closes the screen, just as the home item does in
        // onOptionsItemSelected.
        headerBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // After finishing, the home case still reaches super, so the returned value comes from the
        // base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder so they no longer reference
        // the destroyed views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        if (System.currentTimeMillis() - lastTime > 1000) {

        }
        // lastTime is overwritten on every header move, so the one-second comparison measures the
        // gap since the previous move.
        lastTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end use the same simple class name in onResume and onPause so the
        // analytics agent can pair them; every nested thread of this screen reports under that one
        // name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    //点击RecyclerView子view触发的事件(回复评论)
    @Override
    public void itemHeadOnClick(String id,String nickname) {
        Log.i(tag,"news item click id is " + id);
        // Replies sent next go to the tapped comment until a send succeeds and commentFun resets
        // pid to rid.
        pid = id;
        edt_comment_content.setHint("回复" + nickname);
    }

    //点击RecyclerView子view触发的事件(打开该评论的回复列表)
    @Override
    public void itemCommentOnClick(String id,String newsid,String headpic,String nickname,String in_time,
                                   String content,String like_count) {
        Intent intent = new Intent();
        // Opens another instance of this same screen with the tapped reply as rid, so threads nest
        // one screen per level and Back returns up the chain.
        intent.setClass(this,NewsCommentSecondListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("newsid",newsid);
        bundle.putString("rid",id);
        bundle.putString("headpic",headpic);
        bundle.putString("nickname",nickname);
        bundle.putString("in_time",in_time);
        bundle.putString("content",content);
        bundle.putString("like_count",like_count);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void itemLikeOnClick(String id,final int position) {
        if(NetUtil.isNetworkConnected(this)){
            // position is final so the callback can update the same row once the like is
            // confirmed; the dialog stays shown until one of the callbacks below dismisses it.
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.LIKEREPLY, this);
            params.addBodyParameter("id",id);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(!TextUtils.isEmpty(result)){
                        Gson gson = new Gson();
                        Type type = new TypeToken<NewsPriseEntity>(){}.getType();
                        NewsPriseEntity entity = gson.fromJson(result,type);
                        if(entity != null && entity.getCode() == 0){
                            // The row's like state changes only after the server returns code 0;
                            // an empty body shows no toast and leaves the row unchanged.
                            adapter.changeItemPostionLike(position);
                        }else{
                            AppUtil.showLongToast(getString(R.string.hint_prise_failure));
                        }
                    }
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading.dismiss();
                    // Network errors here go to AppUtil.print instead of a toast, unlike the
                    // offline branch below.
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
        }else{
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }

    //点击底下二级评论列表点赞图标的事件
    @Override
    public void itemLikeOnClickSecond(String id,final int position,final int parentPosition) {
        // Sends the same request as itemLikeOnClick, but the confirmed like is applied to the
        // nested row at position inside the parent row at parentPosition.
        if(NetUtil.isNetworkConnected(this)){
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.LIKEREPLY, this);
            params.addBodyParameter("id",id);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(!TextUtils.isEmpty(result)){
                        Gson gson = new Gson();
                        Type type = new TypeToken<NewsPriseEntity>(){}.getType();
                        NewsPriseEntity entity = gson.fromJson(result,type);
                        if(entity != null && entity.getCode() == 0){
                            adapter.changeItemPostionLikeSencond(position,parentPosition);
                        }else{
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
        }else{
            AppUtil.showShortToast(getString(R.string.network_error));
        }

    }

    //点击评论按钮
    @OnClick(R.id.tv_comment_ok)
    public void commentFun(){
        String comment_content = edt_comment_content.getText().toString();
        // Only an empty field is rejected; text of only spaces passes and is sent.
        if(TextUtils.isEmpty(comment_content)){
            AppUtil.showShortToast("请填写评论内容！");
            return;
        }
        String token = SharedpreferncesUtil.getUserToken(this);
        // Without a stored token the user is sent to login, and the typed text stays in the field
        // for when they return.
        if(TextUtils.isEmpty(token)){
            //需要登录
            Intent intent = new Intent();
            intent.setClass(this,LoginActivity.class);
            startActivity(intent);
            return;
        }
        if(NetUtil.isNetworkConnected(this)){
            loading.show();
            // This request is built with the stored token rather than with the context used by the
            // other requests.
            RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.ADDREPLY,token);
            // The body carries the reply target pid, the typed text and the article id under the
            // rid key.
            params.addBodyParameter("pid",pid);
            params.addBodyParameter("content",comment_content);
            params.addBodyParameter("rid",newsid);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(!TextUtils.isEmpty(result)){
                        Gson gson = new Gson();
                        Type type = new TypeToken<CommonEntity>(){}.getType();
                        CommonEntity entity = gson.fromJson(result,type);
                        if(entity != null && entity.getCode() == 0){
                            // On success pid returns to the opened comment and the field and hint
                            // are reset. requestData then reloads the thread so the new reply
                            // shows with an updated count.
                            pid = rid;
                            edt_comment_content.setText("");
                            edt_comment_content.setHint("请填写评论内容...");
                            requestData();
                        }else{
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
        }else{
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }

}
