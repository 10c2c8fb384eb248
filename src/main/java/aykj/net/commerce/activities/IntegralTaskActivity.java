/*
 * Lists point-earning tasks grouped under parent entries, opens a screen for a tapped task and
 * shows the task rules in a popup. init sets up the header, the loading dialog, the popup and the
 * list adapter, and then starts two posts. The task-list post needs a stored user token; without
 * one, LoginActivity is opened instead. The rule post stores its result in ruleEntity, which the
 * header's rules button reads. A task-list response with code 0 expands every group and hands the
 * list to the adapter. The adapter reports taps back through taskItemOnClick, which maps each
 * item's tag to an activity class.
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
import aykj.net.commerce.adapter.TaskAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.IntegralRuleInfoEntity;
import aykj.net.commerce.entity.TaskChildEntity;
import aykj.net.commerce.entity.TaskEntity;
import aykj.net.commerce.entity.TaskParentEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;
import aykj.net.commerce.widgets.SignPopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registered with the adapter in initList, so item taps come back to taskItemOnClick.
 */
public class IntegralTaskActivity extends AppCompatActivity implements TaskAdapter.TaskItemsOnClickListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.root_view)
    LinearLayout root_view;

    /**
     * Created empty in initList and filled by the task-list response.
     */
    TaskAdapter adapter;
    public static String tag = "IntegralTaskActivity:";

    /**
     * Created in initPop; the header's rules button shows it.
     */
    public SignPopupWindow popupWindow;
    private ZLoadingDialog loading;
    /**
     * Holds only the task-list request, so onDestroy can cancel it; the rule request is not kept.
     */
    private Callback.Cancelable taskListRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_task);
        ButterKnife.bind(this);
        init();
    }
    /**
     * The popup and adapter are created before the requests, and the loading dialog before
     * getTaskList, because the request code and the button handler use them.
     */
    private void init() {
        initActionBar();
        initLoading();
        initPop();
        initList();
        getTaskList();
        getIntegralrule();
    }
    /**
     * Null until the rule request returns code 0. The rules popup is still shown without it, just
     * with no text set.
     */
    IntegralRuleInfoEntity ruleEntity;

    public void initPop(){
        popupWindow = new SignPopupWindow(this);
    }
    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(bar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header_tools);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        title.setText("     积分任务");

        TextView tv_tools = bar.getCustomView().findViewById(R.id.tv_tools);
        // The tool text in the header layout is made visible here and becomes the rules button.
        tv_tools.setVisibility(View.VISIBLE);
        tv_tools.setText("任务规则");
        tv_tools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is shown first and its title and content are filled afterwards, and
                // only when rules have arrived.
                popupWindow.showAtLocation(root_view, Gravity.CENTER_VERTICAL, 0, 0);
                if(ruleEntity != null){
                    popupWindow.setInfo("积分任务规则", ruleEntity.getData().getContent());
                }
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
        // Cancels a pending task-list post before the views are unbound, so its callbacks are not
        // left to run against this closing screen.
        if (taskListRequest != null) {
            taskListRequest.cancel();
        }
        // Closes the dialog in case the request was still pending, so it does not outlive the
        // activity.
        loading.dismiss();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Sets up a vertical list with an empty adapter. Data arrives later through setData in the
     * task-list response.
     */
    public void initList() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskAdapter();
        adapter.setTaskItemsOnClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void taskItemOnClick(TaskChildEntity dataBean) {
        try{
            Intent intent = new Intent();
            switch (dataBean.getTag()){
                case "CLICK_ACTION_NEWS":
                    intent.setClass(this, HomeNewsActivity.class );
                    break;
                case "CLICK_ACTION_TOPIC":
                    intent.setClass(this, AnswerPublishActivity.class );
                    break;
                case "CLICK_ACTION_TOPIC_ADD":
                    intent.setClass(this, AnswerPublishActivity.class );
                    break;
                case "CLICK_ACTION_TOPIC_REPLY":
                    intent.setClass(this, AnswerListActivity.class);
                    break;
                case "CLICK_ACTION_ACCOUNT_BAND":
                    intent.setClass(this, AccountBindActivity.class);
                    break;
                case "CLICK_ACTION_GAME":
                    intent.setClass(this, GameCenterListActivity.class);
                    break;
                case "CLICK_ACTION_USER_PROFILE":
                    intent.setClass(this, UserInformationActivity.class);
                    break;
                case "CLICK_ACTION_TOOL_SEEDS":
                    intent.setClass(this, SeedSearchActivity.class );
                    break;
                case  "CLICK_ACTION_TOOL_PESTICIDES":
                    intent.setClass(this, PesticideSearchActivity.class);
                    break;
                case  "CLICK_ACTION_TOOL_FERTILIZER":
                    intent.setClass(this, ManureSearchActivity.class);
                    break;
                case  "CLICK_ACTION_TOOL_NODE":
                    intent.setClass(this, ShopSearchActivity.class);
                    break;
                case  "CLICK_ACTION_TOOL_DEMONSTRATION":
                    intent.setClass(this, DemonstrationActivity.class);
                    break;
                case  "CLICK_ACTION_TOOL_PRODUCEPRICE":
                    intent.setClass(this, AgriculturalProductionSearchActivity.class);
                    break;
                case  "CLICK_ACTION_TOOL_CALCFERTILIZER":
                    intent.setClass(this, FertilitySearchActivity.class);
                    break;
                case  "CLICK_ACTION_TOOL_CALCFORMULA":
                    intent.setClass(this, FormulaSearchActivity.class);
                    break;
                case  "CLICK_ACTION_TOOL_NUTRITIONSCHEME":
                    intent.setClass(this, SchemeSearchActivity.class);
                    break;
                default:
                    intent.setClass(this, HomeNewsActivity.class );
                    break;
            }
            // The intent carries only the target class and no extras.
            startActivity(intent);
        }catch (Exception e){
            Log.i(tag, e.toString());
        }
    }
    private void getTaskList(){
        // Requests the task list only when a user token is stored. An empty token opens the login
        // screen instead, and since the list is fetched only from init, returning from login does
        // not load it.
        String  token = SharedpreferncesUtil.getUserToken(this);
        if(TextUtils.isEmpty(token)){
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }else{
            if (NetUtil.isNetworkConnected(this)){
                loading.show();
                // The token travels in the request built by AppUtil rather than in a body
                // parameter added here.
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.SCORE_SCORETASK, token);
                taskListRequest = x.http().post(params,new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag, result);
                        if(!TextUtils.isEmpty(result)){
                            Gson gson = new Gson();
                            Type entity = new TypeToken<TaskEntity>(){}.getType();
                            TaskEntity taskEntity = gson.fromJson(result, entity);
                            if(taskEntity != null){
                                // Only code 0 is accepted; any other code leaves the list empty.
                                if(taskEntity.getCode() == 0){
                                    try {
                                        List<TaskParentEntity> dataList = taskEntity.getData();
                                        // Each group is expanded before the data is set, so the
                                        // list first appears with all children showing. A null
                                        // data list throws here, which is caught below, and the
                                        // adapter gets no data.
                                        for (TaskParentEntity parentData : dataList) {
                                            adapter.expandGroup(parentData);
                                        }
                                        adapter.setData(dataList);
                                    }catch (Exception e){
                                        Log.i(tag, e.toString());
                                    }
                                }
                            }
                        }
                        // Dismissed on every completed path, whether or not the result was usable.
                        loading.dismiss();
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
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
            }else {
                // Without a network only a toast is shown; unlike the news screen, there is no
                // retry.
                AppUtil.showShortToast(getString(R.string.network_error));
            }
        }
    }

    /**
     * Fetches the rule text with the fixed body parameter id "2", without the loading dialog.
     * Errors and cancels are ignored, which leaves ruleEntity null.
     */
    private void getIntegralrule() {
        if (NetUtil.isNetworkConnected(this)){
            RequestParams params = AppUtil.generateRequestParams(Constant.SYS_INTEGRALRULE, this);
            params.addBodyParameter("id","2");
            x.http().post(params,new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag, "result:"+result);
                    if(!TextUtils.isEmpty(result)){
                        Gson gson = new Gson();
                        Type entity = new TypeToken<IntegralRuleInfoEntity>(){}.getType();
                        IntegralRuleInfoEntity integralRuleInfoEntity = gson.fromJson(result, entity);
                        if(integralRuleInfoEntity != null){
                            if(integralRuleInfoEntity.getCode() == 0){
                                ruleEntity = integralRuleInfoEntity;
                            }
                        }
                    }
                }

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
        }

    }
}
