/*
 * Shows a month calendar of the user's sign-in days, the user's point total and a button that
 * signs in for today, using POST requests that carry the stored token. On creation, init fetches
 * the month's records into signArr. A background task then turns entries marked 1 into calendar
 * days, counts them into sign_num and sets todayIsSign when today is among them. setSignEnble
 * reads the token and todayIsSign to grey out or enable the button; it runs on resume, after the
 * records load and after a successful sign. Rule text fetched into ruleEntity appears in a popup
 * opened from the header's right-hand text.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.calendar.EventDecorator;
import aykj.net.commerce.calendar.OneDayDecorator;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.entity.IntegralRuleInfoEntity;
import aykj.net.commerce.entity.UserInfo;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;
import aykj.net.commerce.widgets.SignPopupWindow;
import aykj.net.commerce.widgets.SignSuccessPopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SignActivity extends AppCompatActivity {

    @Bind(R.id.calendarView)
    MaterialCalendarView calendarView;
    @Bind(R.id.tv_my_score)
    TextView tv_my_score;
    @Bind(R.id.tv_sign)
    TextView tv_sign;
    /**
     * Added to the calendar again each time setSignDayInfo runs after month records arrive.
     */
    private final OneDayDecorator oneDayDecorator = new OneDayDecorator();
    private ZLoadingDialog loading;
    public SignPopupWindow signPopupWindow;
    public SignSuccessPopupWindow signSuccessPopupWindow;
    /**
     * Raw month records: each element is an object whose keys are yyyy-MM-dd dates and whose
     * numeric values mark a signed day with 1. Stays null until monthSign gets a code-0 reply that
     * parses as an array.
     */
    JSONArray signArr = null;
    /**
     * Only ever set to true, by the background scan or a successful sign, so once set the button
     * stays disabled for the life of this activity.
     */
    Boolean todayIsSign = false;
    /**
     * Number of signed days found in signArr; the success popup shows it plus one, so 4 earlier
     * days gives "+5".
     */
    int sign_num  = 0;
    @Bind(R.id.root_view)
    LinearLayout root_view;
    /**
     * Null until getIntegralrule succeeds; until then the rules popup opens without its text.
     */
    IntegralRuleInfoEntity ruleEntity;
    public static String tag = "SignActivity:";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        init();
    }
    /**
     * loading must be built before monthSign, which shows it. The popups are created before any
     * click or sign reply can reach them, because the month request only answers asynchronously.
     */
    private void init() {
        initActionBar();
        initLoading();
        initData();
        monthSign();
        initPop();
        getMyScore();
        getIntegralrule();
    }
    public void initPop(){
        signPopupWindow = new SignPopupWindow(SignActivity.this);
        signSuccessPopupWindow = new SignSuccessPopupWindow(SignActivity.this);

    }
    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header_tools);

        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        title.setText("签到");
        title.setPadding(AppUtil.dip2px(40), 0, 0, 0);
        TextView tv_tools = bar.getCustomView().findViewById(R.id.tv_tools);
        tv_tools.setVisibility(View.VISIBLE);
        tv_tools.setText("签到规则");
        tv_tools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup opens even before the rules have arrived; setInfo is called only when
                // a successful rules reply is held.
                signPopupWindow.showAtLocation(root_view, Gravity.CENTER_VERTICAL, 0, 0);
                if(ruleEntity != null){
                    signPopupWindow.setInfo("签到积分规则",ruleEntity.getData().getContent());
                }

            }
        });
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignActivity.this.finish();
            }
        });

    }
    /**
     * Touches outside do not dismiss it, so the request callbacks in monthSign and sign dismiss it
     * themselves on success, error and cancel.
     */
    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
                .setCanceledOnTouchOutside(false)//设置外部是否可以点击
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(14) // 设置字体大小 dp
                .setHintTextColor(Color.WHITE);  // 设置字体颜色
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bound views are null; callbacks that arrive later check tv_my_score or
        // tv_sign for null before using them.
        ButterKnife.unbind(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the button on each return to the screen. Coming back from the login screen
        // with a stored token therefore enables it, unless today is already known to be signed.
        setSignEnble();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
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
    @OnClick({R.id.tv_sign})
    public void signFun(View view){
        switch (view.getId()){
            case R.id.tv_sign:
                sign();
                break;
            default:
                break;
        }
    }
    /**
     * Selects today, shows days of neighbouring months, starts weeks on Sunday and displays whole
     * months. The maximum date is built from today's year, month and day fields, and the month
     * title bar is hidden.
     */
    public void initData(){
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new java.util.Date());

        calendarView.setSelectedDate(calendar);
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        calendarView.state().edit()
                .setFirstDayOfWeek(java.util.Calendar.SUNDAY)
                .setMinimumDate(CalendarDay.from(2010, 1, 1))
                .setMaximumDate(CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)))
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        calendarView.setTopbarVisible(false);
    }
    /**
     * Has three outcomes: no token or already signed today both give the grey, disabled button;
     * otherwise it is primary-coloured and enabled. It only reads todayIsSign, so it must be run
     * again after that flag changes.
     */
    public void setSignEnble(){
        String token = SharedpreferncesUtil.getUserToken(SignActivity.this);
        if(TextUtils.isEmpty(token)){
            tv_sign.setBackground(getDrawable(R.drawable.bg_btn_search_gray));
            tv_sign.setTextColor(getColor(R.color.colorContent));
            tv_sign.setEnabled(false);
            return;
        }
        if(todayIsSign){
            tv_sign.setBackground(getDrawable(R.drawable.bg_btn_search_gray));
            tv_sign.setTextColor(getColor(R.color.colorContent));
            tv_sign.setEnabled(false);
        }else{
            tv_sign.setBackground(getDrawable(R.drawable.bg_normal_primary_radius));
            tv_sign.setTextColor(getColor(R.color.colorWhite));
            tv_sign.setEnabled(true);
        }

    }
    /**
     * Requires signArr to be set, since the task iterates it. Each call creates a new
     * single-thread executor for one task run.
     */
    public void setSignDayInfo(){
        calendarView.addDecorators(oneDayDecorator);
        new ApiSimulator().executeOnExecutor(Executors.newSingleThreadExecutor());
    }
    /**
     * Without a stored token, opens LoginActivity and requests nothing. Otherwise it shows the
     * loader and posts with the token. On code 0, the string form of the response data is parsed
     * as a JSON array into signArr and calendar decoration starts. A malformed array is only
     * logged, and the loader is dismissed on success, error and cancel alike.
     */
    private void monthSign() {
        final String token = SharedpreferncesUtil.getUserToken(SignActivity.this);
        if(TextUtils.isEmpty(token)){
            Intent intent = new Intent();
            intent.setClass(SignActivity.this,LoginActivity.class);
            startActivity(intent);

        }else{
            if (NetUtil.isNetworkConnected(SignActivity.this)) {
                loading.show();
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.USER_MONTHCHECKIN,token);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag,result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<CommonEntity>() {
                            }.getType();
                            CommonEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                try {
                                    String str = entity.getData().toString();
                                    JSONArray jsonArray = new JSONArray(str);
                                    signArr = jsonArray;
                                    setSignDayInfo();
                                }catch (Exception er){
                                    Log.i(tag,er.toString());
                                }
                            }
                        }
                        loading.dismiss();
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
            }else {
                // With no network, only a toast is shown and the calendar stays undecorated.
                AppUtil.showShortToast(getString(R.string.network_error));
            }
        }

    }
    /**
     * Also opens LoginActivity when no token is stored. Otherwise it posts without showing the
     * loader; on code 0 it shows the data truncated to an integer. An empty body changes nothing,
     * a nonzero code shows an error toast, and with no network nothing happens.
     */
    private void getMyScore() {
        final String token = SharedpreferncesUtil.getUserToken(SignActivity.this);
        if(TextUtils.isEmpty(token)){
            Intent intent = new Intent();
            intent.setClass(SignActivity.this,LoginActivity.class);
            startActivity(intent);

        }else{
            if (NetUtil.isNetworkConnected(SignActivity.this)) {
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.SCORE_MYSCORE,token);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Returns early once unbind has nulled the view, as when the activity was
                        // destroyed before the reply came.
                        if (tv_my_score == null) return;
                        Log.i(tag,"result:"+result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<CommonEntity>() {
                            }.getType();
                            CommonEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                // The data's string form is parsed as a double and truncated, so a
                                // value of 12.0 displays as "12" and 12.9 as "12".
                                Double c = new Double(""+entity.getData());
                                int count = c.intValue();
                                tv_my_score.setText(""+count);
                            }else{
                                AppUtil.showErrorShortToast("查询我的积分失败！");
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
            }
        }

    }

    /**
     * Posts the check-in with the token and shows the loader until a reply, error or cancel. With
     * no token it opens LoginActivity instead, and with no network it shows a toast.
     */
    private void sign() {
        final String token = SharedpreferncesUtil.getUserToken(SignActivity.this);
        if(TextUtils.isEmpty(token)){
            Intent intent = new Intent();
            intent.setClass(SignActivity.this,LoginActivity.class);
            startActivity(intent);

        }else{
            if (NetUtil.isNetworkConnected(SignActivity.this)) {
                loading.show();
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.USER_CHECKIN,token);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (tv_sign == null) return;
                        Log.i(tag,"result:"+result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<UserInfo>() {
                            }.getType();
                            UserInfo entity = gson.fromJson(result, type);
                            // Success reloads the score, marks today signed, greys the button and
                            // shows the popup below root_view with sign_num + 1. A nonzero code
                            // shows the server's message; a null parse shows nothing.
                            if (entity != null && entity.getCode() == 0) {
                                getMyScore();
                                todayIsSign = true;
                                setSignEnble();
                                signSuccessPopupWindow.showAsDropDown(root_view,0,0);
                                signSuccessPopupWindow.setSignDays("+"+(sign_num+1));
                            }else if (entity != null){
                                AppUtil.showErrorShortToast(entity.getMsg());
                            }
                        }
                        loading.dismiss();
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
            }else {
                AppUtil.showShortToast(getString(R.string.network_error));
            }
        }

    }
    /**
     * Requests the rule with id 1 using the plain request parameters, with no token. Only a code-0
     * reply is kept in ruleEntity; errors and cancels leave it unchanged and show nothing.
     */
    private void getIntegralrule() {
        if (NetUtil.isNetworkConnected(SignActivity.this)) {
            RequestParams params = AppUtil.generateRequestParams(Constant.SYS_INTEGRALRULE,SignActivity.this);
            params.addBodyParameter("id","1");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag,"result:"+result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<IntegralRuleInfoEntity>() {
                        }.getType();
                        IntegralRuleInfoEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            ruleEntity = entity;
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

    /**
     * Scans signArr off the UI thread into calendar days, then colours them and refreshes the
     * button on the UI thread.
     */
    private class ApiSimulator extends AsyncTask<Void, Void, List<CalendarDay>> {

        @Override
        protected List<CalendarDay> doInBackground(@NonNull Void... voids) {
            // Today's date in the same format as the record keys, so plain string equality finds
            // today's entry.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            java.util.Date now = new java.util.Date();
            String today_now = df.format(now);
            ArrayList<CalendarDay> dates = new ArrayList<>();
            try{
                for(int i=0;i<signArr.length();i++){
                    JSONObject jo = signArr.getJSONObject(i);
                    Iterator<String> iterator = jo.keys();
                    while(iterator.hasNext()){
                        String key = iterator.next();
                        Double val = new Double(jo.get(key).toString());

                        // Only a value equal to 1 counts, whether written 1 or 1.0; a key with 0
                        // is skipped and not counted in sign_num.
                        if(val == 1){
                            Calendar calendar = Calendar.getInstance();
                            java.util.Date date = df.parse(key);
                            Log.i(tag,df.format(date));
                            calendar.setTime(date);
                            CalendarDay day = CalendarDay.from(calendar);
                            dates.add(day);
                            // The key is reformatted before comparison, so a key that parses
                            // leniently still matches today in its normalised form.
                            if(today_now.equals(df.format(date))){
                                todayIsSign = true;
                            }
                        }
                    }
                }
            }catch (Exception er) {
                // A single unparsable key or value ends the whole scan; days found before it are
                // still returned and counted.
                Log.i(tag,er.toString());
            }
            // Written on the background thread before the list is returned, so sign_num already
            // holds the count when onPostExecute runs.
            sign_num = dates.size();
            return dates;
        }

        @Override
        protected void onPostExecute(@NonNull List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            // Skips drawing when the activity is closing, since its bound views may already have
            // been nulled.
            if (isFinishing()) {
                return;
            }
            // Colours every signed day with the primary colour, then refreshes the button now that
            // todayIsSign may have become true.
            calendarView.addDecorator(new EventDecorator(SignActivity.this.getColor(R.color.colorPrimary),calendarDays));
            setSignEnble();
        }
    }

}
