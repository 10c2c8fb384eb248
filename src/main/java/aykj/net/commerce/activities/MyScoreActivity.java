/*
 * Shows the signed-in user's point total and a list of daily tasks, each of which opens the screen
 * where that task is done. Two token-authenticated xUtils POSTs fill the screen. getDailyTaskData
 * runs once from init and again when the user comes back from a login this screen started, while
 * getMyScore runs on every onResume. When no token is stored, either request opens LoginActivity
 * instead, and the shared loginShown flag keeps a second login screen from opening and marks that
 * the task list still needs loading. Task rows call back into taskItemOnClick, which maps a row's
 * tag string to the activity to open.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.DailyTaskAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.entity.TaskChildEntity;
import aykj.net.commerce.entity.TaskDailyEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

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
 * Registers itself as the adapter's task click listener in initList.
 */
public class MyScoreActivity extends AppCompatActivity implements DailyTaskAdapter.TaskItemsOnClickListener {
    public static String tag = "MyScoreActivity:";

    @Bind(R.id.root_view)
    LinearLayout root_view;
    @Bind(R.id.recyclerView_daily)
    RecyclerView recyclerView_daily;
    @Bind(R.id.tv_my_score)
    TextView tv_my_score;
    //任务 daily task view
    private DailyTaskAdapter dailyTaskAdapter;

    /**
     * Configured in initLoading with white spinner and hint text. The score request's error and
     * cancel callbacks dismiss it.
     */
    private ZLoadingDialog loading;

    /**
     * Set when this activity opens LoginActivity because no token was stored. It stays true until
     * an onResume finds a token, and that onResume then reloads the task list. While it is true,
     * neither request opens another login screen.
     */
    private boolean loginShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myscore);
        ButterKnife.bind(this);
        // init loads the task list, which is reloaded after a login started here, while the
        // score is reloaded on every onResume.
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        initActionBar();
        initLoading();
        initList();

        getDailyTaskData();
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        // This header layout carries a tools text view in addition to the title and back image.
        bar.setCustomView(R.layout.header_tools);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        title.setText("我的积分");
        title.setPadding(AppUtil.dip2px(50),0,0,0);

        TextView tv_tools = bar.getCustomView().findViewById(R.id.tv_tools);
        tv_tools.setVisibility(View.VISIBLE);
        tv_tools.setText("积分明细");
        // The tools view, hidden by default, is shown here as the entry to the points-detail list.
        tv_tools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MyScoreActivity.this, ScoreDetailListActivity.class);
                startActivity(intent);
            }
        });

        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟添加统计
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // Trace with no token: onCreate sets loginShown and opens login. The first onResume finds
        // it true with an empty token, so it skips this branch, and getMyScore does not open a
        // second login. After the user logs in and returns, the token is present, so the flag
        // resets and the tasks load.
        if (loginShown && !TextUtils.isEmpty(SharedpreferncesUtil.getUserToken(this))) {
            loginShown = false;
            getDailyTaskData();
        }
        // The score is refreshed on each resume, so points earned in screens opened from here show
        // up on return.
        getMyScore();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟添加统计
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initList() {
        dailyTaskAdapter = new DailyTaskAdapter(this);
        dailyTaskAdapter.setTaskItemsOnClickListener(this);
        // setHasFixedSize lets the RecyclerView skip resizing itself when the adapter's data
        // changes.
        recyclerView_daily.setHasFixedSize(true);
        recyclerView_daily.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_daily.setAdapter(dailyTaskAdapter);
    }

    @OnClick({R.id.scoreProduct,R.id.ll_join_award})
    public void onclickfun(View view) {
        // The switch picks the target screen by view id; ids other than these two do nothing.
        switch (view.getId()) {
            case R.id.ll_join_award://积分奖励
                Intent intent = new Intent();
                intent.setClass(MyScoreActivity.this, ScoreReWardActivity.class);
                startActivity(intent);
                break;
            case R.id.scoreProduct://积分商品
                Intent intent1 = new Intent();
                intent1.setClass(MyScoreActivity.this, ScoreProductShopListActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    public void taskItemOnClick(TaskChildEntity dataBean) {
        // Any exception while building or starting the intent is logged and the click is ignored.
        // A null tag also lands here, because a switch on a null String throws
        // NullPointerException.
        try {
            Intent intent = new Intent();
            // Both CLICK_ACTION_TOPIC and CLICK_ACTION_TOPIC_ADD open AnswerPublishActivity, and
            // an unrecognised tag falls back to HomeNewsActivity, so every non-null tag starts
            // some screen.
            switch (dataBean.getTag()) {
                case "CLICK_ACTION_NEWS"://资讯
                    intent.setClass(MyScoreActivity.this, HomeNewsActivity.class);
                    break;
                case "CLICK_ACTION_TOPIC"://问答
                    intent.setClass(MyScoreActivity.this, AnswerPublishActivity.class);
                    break;
                case "CLICK_ACTION_TOPIC_ADD"://我要提问
                    intent.setClass(MyScoreActivity.this, AnswerPublishActivity.class);
                    break;
                case "CLICK_ACTION_TOPIC_REPLY"://我来回答
                    intent.setClass(MyScoreActivity.this, AnswerListActivity.class);
                    break;
                case "CLICK_ACTION_ACCOUNT_BAND"://账号绑定
                    intent.setClass(MyScoreActivity.this, AccountBindActivity.class);
                    break;
                case "CLICK_ACTION_GAME"://游戏中心
                    intent.setClass(MyScoreActivity.this, GameCenterListActivity.class);
                    break;
                case "CLICK_ACTION_USER_PROFILE"://个人中心
                    intent.setClass(MyScoreActivity.this, UserInformationActivity.class);
                    break;
                case "CLICK_ACTION_TOOL_SEEDS"://种子信息
                    intent.setClass(MyScoreActivity.this, SeedSearchActivity.class);
                    break;
                case "CLICK_ACTION_TOOL_PESTICIDES"://农药信息
                    intent.setClass(MyScoreActivity.this, PesticideSearchActivity.class);
                    break;
                case "CLICK_ACTION_TOOL_FERTILIZER"://肥料信息
                    intent.setClass(MyScoreActivity.this, ManureSearchActivity.class);
                    break;
                case "CLICK_ACTION_TOOL_NODE"://网点查询
                    intent.setClass(MyScoreActivity.this, ShopSearchActivity.class);
                    break;
                case "CLICK_ACTION_TOOL_DEMONSTRATION"://示范田
                    intent.setClass(MyScoreActivity.this, DemonstrationActivity.class);
                    break;
                case "CLICK_ACTION_TOOL_PRODUCEPRICE"://农产品价格
                    intent.setClass(MyScoreActivity.this, AgriculturalProductionSearchActivity.class);
                    break;
                case "CLICK_ACTION_TOOL_CALCFERTILIZER"://计算工具 - 施肥计算
                    intent.setClass(MyScoreActivity.this, FertilitySearchActivity.class);
                    break;
                case "CLICK_ACTION_TOOL_CALCFORMULA"://计算工具 - 配方计算
                    intent.setClass(MyScoreActivity.this, FormulaSearchActivity.class);
                    break;
                case "CLICK_ACTION_TOOL_NUTRITIONSCHEME"://计算工具 - 营养方案
                    intent.setClass(MyScoreActivity.this,SchemeSearchActivity.class);
                    break;
                default:
                    intent.setClass(MyScoreActivity.this, HomeNewsActivity.class);
                    break;
            }
            startActivity(intent);
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    /**
     * 获取我的积分
     */
    private void getMyScore() {
        //获取当前用户
        String userToken = SharedpreferncesUtil.getUserToken(this);
        // With no stored token, the login screen opens once and no request is sent.
        if (TextUtils.isEmpty(userToken)) {
            //未登录
            if (!loginShown) {
                // The flag is set before starting login, so the other request in the same pass and
                // later resumes don't start another one.
                loginShown = true;
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            }
        } else {
            // With no connection the score request is skipped without any message, unlike
            // getDailyTaskData, which shows a toast.
            if (NetUtil.isNetworkConnected(this)) {
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.SCORE_MYSCORE, userToken);
                x.http().post(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag, "result:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            // A TypeToken gives Gson the full type to parse into.
                            Type type = new TypeToken<CommonEntity>() {}.getType();
                            CommonEntity entity = gson.fromJson(result, type);
                            // Code 0 is treated as success. An empty response body shows nothing
                            // at all, while a null entity or a non-zero code shows the failure
                            // toast.
                            if (entity != null && entity.getCode() == 0) {
                                // The data value goes through its string form into a Double and is
                                // truncated toward zero, so "120.0" displays as 120 and "99.9" as
                                // 99.
                                Double c = new Double(entity.getData()+"");
                                int count =c.intValue();
                                // The response can arrive after onDestroy, and ButterKnife.unbind
                                // has nulled the view by then, so the text is set only while the
                                // view still exists.
                                if (tv_my_score != null) {
                                    tv_my_score.setText(count+"");
                                }
                            } else {
                                AppUtil.showErrorShortToast("查询我的积分失败！");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // On error and on cancel the callbacks only dismiss the loading dialog;
                        // the old score stays on screen.
                        loading.dismiss();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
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
     * 每日任务
     */
    private void getDailyTaskData() {
        //获取当前用户
        String userToken = SharedpreferncesUtil.getUserToken(this);
        if (TextUtils.isEmpty(userToken)) {
            // 没登录
            if (!loginShown) {
                loginShown = true;
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            }
        } else {
            if (NetUtil.isNetworkConnected(this)) {
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.SCORE_DAILYTASK, userToken);
                x.http().post(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag, "result:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<TaskDailyEntity>() {}.getType();
                            TaskDailyEntity entity = gson.fromJson(result, type);
                            // Code 0 is success, as in the score request. A null or empty list
                            // leaves the adapter's current rows untouched, so a reload never
                            // clears the list.
                            if (entity != null && entity.getCode()== 0) {
                                List<TaskChildEntity>  list = entity.getData();
                                if(list!=null&&!list.isEmpty()){
                                    dailyTaskAdapter.setData(list);
                                }
                            }
                        }
                    }

                    // Errors and cancellations are ignored, and the list keeps whatever it showed
                    // before.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }else {
                // Unlike getMyScore, a missing connection is reported here with a toast.
                AppUtil.showShortToast(getString(R.string.network_error));
            }
        }
    }
}
