/*
 * Runs a points lottery screen that shows the user's score, a log of recent draws and a
 * LotteryView wheel, fetching each over xUtils HTTP posts whose JSON replies are parsed with Gson.
 * init binds views, then fires the log, score and prize-configuration requests. The configuration
 * reply fills scoresArr and hands it to the wheel. When the wheel asks for a draw, lottery() posts
 * a draw request, finds the returned award's position in scoresArr and starts the animation. When
 * the wheel reports back through result(), the popup opens and the log and score reload.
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
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.RewardNewLogAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.entity.LotteryEntity;
import aykj.net.commerce.entity.LotteryInfoEntity;
import aykj.net.commerce.entity.RewardNewLogEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.ui.LotteryView;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;
import aykj.net.commerce.widgets.ScoreRewardPopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * init registers this activity with setResultReWardListener, so LotteryView calls back through
 * onClickReWard and result.
 */
public class ScoreReWardActivity extends AppCompatActivity implements LotteryView.ResultReWardListener{
    public  static  String tag="ScoreReWardActivity:";
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.tv_my_score)
    TextView tv_my_score;
    @Bind(R.id.lotteryview)
    LotteryView lotteryview;

    @Bind(R.id.root_view)
    LinearLayout root_view;
    private RewardNewLogAdapter adapter;
    private ZLoadingDialog loading;
    public ScoreRewardPopupWindow scoreRewardPopupWindow;
    /**
     * Holds award labels in wheel-slot order and stays null until the configuration request
     * succeeds. lottery() searches this array to choose the stop slot, so a draw answered before
     * the configuration arrives stops with index -1.
     */
    public  String[] scoresArr=null;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_reward);
        ButterKnife.bind(this);
        init();

    }
    /**
     * The order matters: initList creates the adapter that getRewardNewLogs clears, and
     * initLoading creates the dialog that getMyScore's error callbacks dismiss.
     */
    private void init(){
        initActionBar();
        initLoading();
        initList();
        getRewardNewLogs();
        getMyScore();
        lotteryview.setResultReWardListener(this);
        lotteryInfo();
        scoreRewardPopupWindow=new ScoreRewardPopupWindow(this);
    }
    private void initActionBar(){
        //隐藏自带标题栏
        ActionBar actionBar=getSupportActionBar();
        assert actionBar != null;
        // Passing only DISPLAY_SHOW_CUSTOM drops the other display flags, so only the custom
        // header layout shows. Its title and back image are then looked up inside that custom
        // view.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        TextView title= actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        title.setText("抽奖");
        ImageView imageView= actionBar.getCustomView().findViewById(R.id.headerBackImg);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back image closes the screen, the same as the home menu item.
                ScoreReWardActivity.this.finish();
            }
        });
    }
    private void initLoading(){
        loading=new ZLoadingDialog(this);
        // The dialog is only configured here; getMyScore's error and cancel callbacks are what
        // dismiss it.
        loading.setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }
    private void initList(){
        adapter=new RewardNewLogAdapter();
        // Tells RecyclerView that adapter content changes do not change its own size.
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which is why the score and draw callbacks check
        // tv_my_score or lotteryview for null and return early if a reply arrives after
        // destruction.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the simple class name, and onPause ends the same name, so each
        // resume/pause pair marks one page visit.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing here still lets the call fall through to super.
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.img_my_reward)
    public void fun(){
        Intent intent=new Intent();
        intent.setClass(this, ScoreMyReWardActivity.class);
        startActivity(intent);
    }

    @Override
    public void result(String scores) {
        Log.i(tag,"完成！");
        pop(scores);
        getRewardNewLogs();
        getMyScore();
    }

    @Override
    public void onClickReWard() {
        // The wheel does not pick its own stop: lottery() starts the animation only after the
        // server answers.
        lottery();
    }

    /**弹出中奖结果框**/
    public void pop(String scores){
        // Any exception from showing the popup is only logged, so a failure leaves the screen
        // running without the popup. The popup is centred vertically over root_view and is given
        // its text after it is shown.
        try {
            scoreRewardPopupWindow.showAtLocation(root_view, Gravity.CENTER_VERTICAL,0,0);
            scoreRewardPopupWindow.setInfo(scores);
        }catch(Exception e){
            Log.i(tag,e.toString());
        }
    }

    //获取中奖信息
    private void getRewardNewLogs(){
        if(NetUtil.isNetworkConnected(this)) {
            // The list is cleared before the request is sent, so old entries disappear even if the
            // request fails or returns no rows. When offline, a toast appears and the list is left
            // untouched.
            adapter.clearData();
            RequestParams params = AppUtil.generateRequestParams(Constant.SCORE_LOTTERYLOG,this);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.i(tag, "result:" + s);
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<RewardNewLogEntity>() {}.getType();
                        RewardNewLogEntity result = gson.fromJson(s, type);
                        if(result!=null) {
                            // Only code 0 counts as success; any other code, a null parse or an
                            // empty data list leaves the list empty.
                            if (result.getCode() == 0) {
                                List<RewardNewLogEntity.DataBean> list = result.getData();
                                if (list!=null&&!list.isEmpty()) {
                                    adapter.setData(list);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }else{
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }

    //我的积分
    private void getMyScore(){
        String token= SharedpreferncesUtil.getUserToken(this);
        // With no stored token, the user is sent to LoginActivity and no request is made. With a
        // token but no network, nothing happens, not even a toast.
        if(TextUtils.isEmpty(token)){
            Intent intent=new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }else{
            if(NetUtil.isNetworkConnected(this)) {
                RequestParams params= AppUtil.generateRequestParamsWithToken(Constant.SCORE_MYSCORE,token);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.i(tag, "result:" + s);
                        if (tv_my_score == null) return;
                        if(!TextUtils.isEmpty(s)){
                            Gson gson=new Gson();
                            Type type=new TypeToken<CommonEntity>(){}.getType();
                            CommonEntity result=gson.fromJson(s,type);
                            if(result!=null&&result.getCode()==0){
                                // The data is converted through its string form and truncated to
                                // an int. For example, 120.0 becomes "120.0", then 120; 99.9
                                // becomes 99.
                                Double value = new Double(""+result.getData());
                                int score= value.intValue();
                                tv_my_score.setText(""+score);
                            }else{
                                // A non-zero code or null parse shows an error toast, while an
                                // empty body is ignored silently.
                                AppUtil.showErrorShortToast("查询我的积分失败！");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // An error or cancel dismisses the loading dialog.
                        loading.dismiss();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        loading.dismiss();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }
    }
    //抽奖
    private void lottery(){
        // Only exceptions thrown while building and sending the request reach this catch; the
        // callback runs later, outside it.
        try {
            String token = SharedpreferncesUtil.getUserToken(this);
            if (TextUtils.isEmpty(token)) {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            } else {
                if (NetUtil.isNetworkConnected(this)) {
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.SCORE_LOTTERY, token);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Log.i(tag, "抽奖result:" + s);
                            if (lotteryview == null) return;
                            if (!TextUtils.isEmpty(s)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<LotteryEntity>() {
                                }.getType();
                                LotteryEntity result = gson.fromJson(s, type);
                                if (result != null) {
                                    if (result.getCode() == 0) {
                                        // For example, with scoresArr
                                        // ["10","20","30","40","","50","60","70","80"] and award
                                        // "50", the loop stops at 5. An award that is not found,
                                        // or a null scoresArr, leaves -1 to pass to startAmiation.
                                        int stopIndex=-1;
                                        for(int i=0;scoresArr!=null&&i<scoresArr.length;i++){
                                            if(result.getData().getAward().equals(scoresArr[i])){
                                                stopIndex=i;
                                                break;
                                            }
                                        }
                                        // When the animation completes, the wheel reports back
                                        // through result(), which shows the popup and refreshes
                                        // the data.
                                        lotteryview.startAmiation(stopIndex);

                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {

                        }

                        @Override
                        public void onCancelled(Callback.CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                } else {
                    AppUtil.showShortToast(getString(R.string.network_error));
                }
            }
        }catch(Exception e){
            Log.i(tag,e.toString());
        }
    }
    //抽奖配置
    private void lotteryInfo(){
        try {
            // When offline, this request is skipped with no toast, unlike the draw and log
            // requests.
            if (NetUtil.isNetworkConnected(this)) {
                RequestParams params = AppUtil.generateRequestParams(Constant.SCORE_LOTTERYINFO,this);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.i(tag, "抽奖配置:" + s);
                        if (!TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<LotteryInfoEntity>() {
                            }.getType();
                            LotteryInfoEntity result = gson.fromJson(s, type);
                            if (result != null) {
                                if (result.getCode() == 0) {
                                    // A null item list throws on size() inside the inner try and
                                    // is only logged. scoresArr then keeps its previous value.
                                    List<LotteryInfoEntity.Data.ConfItems> list=result.getData().getConfItems();
                                    try {
                                    // The array is one longer than the item list to leave room for
                                    // the blank slot at index 4.
                                    scoresArr=new String[list.size()+1];
                                    for(int i=0;i<list.size();i++){
                                        scoresArr[i]=list.get(i).getAward();
                                    }
                                    // 第5格（下标4）留空，其后的奖项依次后移一位
                                    for(int i=scoresArr.length-1;i>4;i--){
                                        scoresArr[i]=scoresArr[i-1];
                                    }
                                        scoresArr[4]="";
                                    // If the activity has already been destroyed, lotteryview is
                                    // null here and the call throws into the inner catch.
                                    lotteryview.setJifenInfos(scoresArr);
                                    }catch (Exception e){
                                        Log.i(tag,e.toString());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }catch(Exception e){
            // Like lottery(), this catch covers only request setup; exceptions in the callback are
            // handled by the inner try.
            Log.i(tag,e.toString());
        }
    }
}
