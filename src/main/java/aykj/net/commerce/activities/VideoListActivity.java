/*
 * Shows a paged list of videos with pull-down refresh and pull-up load-more, and lets rows fetch
 * their play address on demand. requestData and loadMoreData share currentPageIndex, psize and
 * isLastPage. requestData resets them to page 1, and each non-empty page moves the index forward
 * so the next pull-up asks for the following page. Row clicks open a detail screen. A row's play
 * request goes through getVideoPlayInfo, which writes the returned address back into the adapter
 * at that row's position. Lifecycle methods stop all video playback on pause and unbind the views
 * on destroy.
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
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.VideoAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.VideoEntity;
import aykj.net.commerce.entity.VideoPlayInfoEntity;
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
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 视频列表
 */
public class VideoListActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener, VideoAdapter.VideoItemOnClickListener {
    /**
     * Prefix for this screen's log lines.
     */
    public static String tag = VideoListActivity.class.getSimpleName() + ":";
    //刷新列表控件
    @Bind(R.id.manureResultRefresh)
    XRefreshView xRefreshView;
    //列表控件
    @Bind(R.id.manureResultList)
    RecyclerView list;
    private VideoAdapter adapter;
    private ZLoadingDialog loading;//loading加载控件
    /**
     * Time in milliseconds of the previous header move, compared in onHeaderMove.
     */
    private long lastTime;
    /**
     * Next page to request. requestData resets it to 1, and it only grows after a page with items
     * arrives.
     */
    private int currentPageIndex = 1;//当前页
    private int psize = 20;//每页大小
    /**
     * Server's last-page flag from the most recent response; while true, loadMoreData sends no
     * request.
     */
    private boolean isLastPage;//是否是最后一页
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDisplayOptions in initActionBar later replaces these flags, leaving only the custom
        // header shown.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        // The layout must be set and bound before init, because init uses list and xRefreshView
        // right away.
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar();
        initLoading();
        initList();
        // Runs last, since it needs the loading dialog and the adapter created by the earlier
        // steps.
        requestData();
    }
    /**
     * 初始化标题
     */
    private void initActionBar(){
        ActionBar actionBar=getSupportActionBar();
        assert actionBar != null;
        // Replaces every display flag with custom-view-only, so the header layout supplies the
        // title and back button.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        TextView title=actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg=actionBar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText("视频");
        //后退按钮点击事件
        backImg.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The custom back image closes the screen without going through onBackPressed, so
                // the player's back handling is skipped here.
                finish();
            }
        });
    }

    /**
     * 初始化加载进度
     */
    private void initLoading(){
        // One dialog shared by the first-page load and play-info requests; each request dismisses
        // it in its success, error and cancel callbacks.
        loading=new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }
    /**
     * 初始化列表数据
     */
    private void initList(){
        adapter = new VideoAdapter();
        adapter.setVideoItemOnClickListener(this);
        list.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(mLayoutManager);
        list.setAdapter(adapter);
        // Keeps the refresh header pinned for 1000 ms after a refresh ends.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // With auto load-more off, the next page is requested only when the user pulls up and
        // releases, which calls onLoadMore.
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        //滚动事件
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
        // Routes pull-down to onRefresh(boolean) and pull-up to onLoadMore, which call requestData
        // and loadMoreData.
        xRefreshView.setXRefreshViewListener(this);
        //list item 滚出屏幕或缩到屏幕事件
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound fields to null; the request callbacks check xRefreshView for null and
        // return early after this.
        ButterKnife.unbind(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);  //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
        MobclickAgent.onPageEnd(getClass().getSimpleName()); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // The home case still falls through to the superclass after finishing.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // If the player takes the back press (for example to leave full screen), the screen stays
        // open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Every pull-down reloads from page 1.
        requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Asks for currentPageIndex, the page after the last one received.
        loadMoreData();
    }

    @Override
    public void onRelease(float direction) {
        //释放刷新
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // Example: a move at 5000 ms followed by one at 5600 ms gives 600, which is at most 1000,
        // so the refresh is stopped.
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }
    @Override
    public void videoItemOnClick(VideoEntity.DataBean.ListBean videoBean) {
        Intent intent=new Intent();
        intent.setClass(this, VideoDetailActivity.class);
        // The id goes to the detail screen as a string extra under "id".
        intent.putExtra("id",""+videoBean.getId());
        startActivity(intent);
    }

    @Override
    public void getItemPlayUrl(VideoEntity.DataBean.ListBean dataBean, final int position) {
       // The position is passed through so the answer updates the row that asked, even though it
       // arrives later.
       getVideoPlayInfo(dataBean,position);
    }
    /**
     * 加载新的视频列表数据
     */
    private void requestData(){
       if(NetUtil.isNetworkConnected(this)){
           JCVideoPlayer.releaseAllVideos();//第一次刷新列表取消所有视频
           loading.show();
           // Resets paging and empties the adapter before the request, so the list restarts from
           // page 1.
           currentPageIndex=1;
           isLastPage=false;
           adapter.clearData();
           RequestParams params=AppUtil.generateRequestParams(Constant.BBS_VIDEOLIST,this);
           // Example: first request sends p=1 and psize=20.
           params.addBodyParameter("p",String.valueOf(currentPageIndex));
           params.addBodyParameter("psize",String.valueOf(psize));
           x.http().post(params, new Callback.CommonCallback<String>() {
               @Override
               public void onSuccess(String result) {
                   // The activity was destroyed and the views unbound while the request was
                   // running.
                   if(xRefreshView==null) return;
                   Log.i(tag,"result:"+result);
                   if(!TextUtils.isEmpty(result)){
                       Gson gson=new Gson();
                       Type type=new TypeToken<VideoEntity>(){}.getType();
                       VideoEntity entity=gson.fromJson(result,type);
                       if(entity!=null&&entity.getCode()==0){
                           //获取最后一页的标记
                           isLastPage= entity.getData().getLastPage();
                           List<VideoEntity.DataBean.ListBean> list=entity.getData().getList();
                           // An empty first page only shows a toast; the index stays at 1, so a
                           // later pull-up asks for page 1 again.
                           if(list==null||list.isEmpty()){
                               AppUtil.showShortToast(getString(R.string.hint_no_data));
                           }else{
                               adapter.setData(list);
                               // Example: after page 1 arrives the index becomes 2, which
                               // loadMoreData sends next.
                               currentPageIndex++;
                           }
                           // Marks loading complete on the refresh view when the server reports
                           // the last page, and clears that state otherwise.
                           if(adapter!=null&&entity.getData().getLastPage()) {
                               xRefreshView.setLoadComplete(true);
                           } else {
                               xRefreshView.setLoadComplete(false);
                           }
                       }
                   }
                   xRefreshView.stopRefresh();//结束加载刷新，刷新结束
                   loading.dismiss();//隐藏加载进度
               }
               @Override
               public void onError(Throwable ex, boolean isOnCallback) {
                   if(xRefreshView==null) return;
                   xRefreshView.stopRefresh();//结束加载刷新，刷新结束
                   loading.dismiss();//隐藏加载进度
               }
               @Override
               public void onCancelled(CancelledException cex) {
                   if(xRefreshView==null) return;
                   xRefreshView.stopRefresh();//结束加载刷新，刷新结束
                   loading.dismiss();//隐藏加载进度
               }

               @Override
               public void onFinished() {

               }
           });
       }else{
           // With no network nothing is reset; the old list stays and the pull-down indicator is
           // stopped.
           AppUtil.showShortToast(getString(R.string.network_error));
           xRefreshView.stopRefresh();
       }
    }

    /**
     * 加载更多视频
     */
    private void loadMoreData(){
        // Unlike requestData, the page request here is built from the stored user token instead of
        // the context.
        String token= SharedpreferncesUtil.getUserToken(this);
        if(NetUtil.isNetworkConnected(this)){
            // No request is made past the last page; the view is only marked complete.
            if(!isLastPage){
                RequestParams params=AppUtil.generateRequestParamsWithToken(Constant.BBS_VIDEOLIST,token);
                // Example: after one refresh and one successful load-more, this sends p=3 with
                // psize=20.
                params.addBodyParameter("p",String.valueOf(currentPageIndex));
                params.addBodyParameter("psize",String.valueOf(psize));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if(xRefreshView==null) return;
                        Log.i(tag,result);
                        if(!TextUtils.isEmpty(result)){
                            Gson gson=new Gson();
                            Type type=new TypeToken<VideoEntity>(){}.getType();
                            VideoEntity entity=gson.fromJson(result,type);
                            if(entity!=null&&entity.getCode()==0){
                                isLastPage= entity.getData().getLastPage();
                                List<VideoEntity.DataBean.ListBean> list=entity.getData().getList();
                                // Items are appended, not replaced. An empty page leaves the index
                                // as is, so the next pull-up repeats the same page.
                                if(list!=null&&!list.isEmpty()) {
                                    adapter.addData(list);
                                    currentPageIndex++;
                                }
                                if(adapter!=null&&entity.getData().getLastPage()){
                                    xRefreshView.setLoadComplete(true);
                                }else{
                                    xRefreshView.setLoadComplete(false);
                                }
                            }
                        }
                        // Ends the footer's loading state after any reply, parsed or not.
                        xRefreshView.stopLoadMore(false);
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if(xRefreshView==null) return;
                        xRefreshView.stopLoadMore(false);
                    }
                    @Override
                    public void onCancelled(CancelledException cex) {
                        if(xRefreshView==null) return;
                        xRefreshView.stopLoadMore(false);
                    }
                    @Override
                    public void onFinished() {

                    }
                });
            }else{
                // The footer indicator is not stopped on this path; only the complete state is
                // set.
                xRefreshView.setLoadComplete(true);
            }
        }else{
            // Offline load-more ends the footer quietly, without the toast that requestData shows.
            xRefreshView.stopLoadMore(false);
        }
    }
    /**
     * Shows the loading dialog while asking the server for one video's play address, then hands it
     * to the adapter.
     */
    private void getVideoPlayInfo(VideoEntity.DataBean.ListBean data,final int position){
        if(NetUtil.isNetworkConnected(this)){
            loading.show();
            RequestParams params=AppUtil.generateRequestParams(Constant.BBS_VIDEOPLAYINFO,this);
            params.addBodyParameter("id",String.valueOf(data.getId()));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The dialog is dismissed before parsing, so it closes whatever the reply
                    // holds.
                    loading.dismiss();
                    Log.i(tag,"result:"+result);
                    if(!TextUtils.isEmpty(result)){
                        Gson gson=new Gson();
                        Type type=new TypeToken<VideoPlayInfoEntity>(){}.getType();
                        VideoPlayInfoEntity entity=gson.fromJson(result,type);
                        if(entity!=null&&entity.getCode()==0){
                            //设置播放地址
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
        }else{
            // Offline, the row gets no address and only a toast is shown.
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }
}
