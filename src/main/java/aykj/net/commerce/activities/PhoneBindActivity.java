/*
 * Lets a signed-in user attach a mobile number: it checks the typed number, asks the server to
 * text a verification code, then submits number and code together with the stored token. onCreate
 * binds the views and then prepares data, action bar and loading dialog, so userToken and loading
 * exist before any click reaches onClick. Both network calls show the loading dialog and dismiss
 * it in onSuccess, onError and onCancelled. A successful code request starts CountTimer, which
 * locks and relabels the code button for 60 seconds. A successful bind saves any returned token,
 * posts an EventBus message and closes the screen.
 */
package aykj.net.commerce.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import aykj.net.commerce.R;
import aykj.net.commerce.application.AppContext;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.MessageEntity;
import aykj.net.commerce.entity.SmsSendResultEntity;
import aykj.net.commerce.entity.UserLoginResultEntity;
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

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 绑定手机号码
 */
public class PhoneBindActivity extends AppCompatActivity {

    /** UI相关变量 */
    private static final int LEN_PHONE = 11;
    /**
     * Text size applied to the code button both while counting down and after reset, so its size
     * matches in both states.
     */
    private static final int SIZE_FONT_DEF = 15;
    private static final String SEND_VERIFICATION = "获取验证码";
    /**
     * Suffix appended to the remaining seconds in onTick, so 59 seconds left gives "59s后重新发送".
     */
    private static final String SEND_VERIFICATION_TRY = "s后重新发送";
    private static final String COLOR_VERIFICATION_TRY = "#f5f5f5";

    /** 倒计时模块相关变量 */
    private static final int TIME_INTERVAL = 1000;
    /**
     * Countdown length in milliseconds; with TIME_INTERVAL of 1000 this gives one tick per second
     * for 60 seconds.
     */
    private static final int TOTAL_TIME = 60000;

    /** 用户手机号码编辑框 */
    @Bind(R.id.phoneBindUsernameEdit) EditText phoneNumberEdit;

    /** 用户验证码编辑框 */
    @Bind(R.id.phoneBindVerificationCodeEdit) EditText verificationEdit;

    /** 用户验证码获取按钮 */
    @Bind(R.id.phoneBindVerificationCodeBtn) TextView verificationCodeBtn;

    /** 提交按钮 */
    @Bind(R.id.phoneBindSubmitBtn) TextView submitBtn;

    /** Loading动画 */
    private ZLoadingDialog loading;

    private DisplayMetrics metrics;

    /**
     * Token read once in initData and sent with the bind request; a new token from the bind
     * response is saved to preferences but not written back into this field.
     */
    private String userToken;

    /** 验证码倒计时 */
    private CountTimer countTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        // Binding must come before any click, since onClick is reached only through the listeners
        // attached here.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        initData();
        initActionBar();
        initLoading();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        userToken = SharedpreferncesUtil.getUserToken(this);
    }

    /**
     * 初始化ActionBar
     */
    @SuppressWarnings("deprecation")
    private void initActionBar() {
        ActionBar ab = getSupportActionBar();
        assert ab != null;

        // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the custom header
        // set below replaces the default title.
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(R.layout.header);
        TextView title = ab.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = ab.getCustomView().findViewById(R.id.headerBackImg);

        title.setText(R.string.hint_bind_phone);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's back image closes this screen.
                finish();
            }
        });
    }

    /**
     * 初始化Loading
     */
    private void initLoading() {
        loading = new ZLoadingDialog(this);
        // Built once here and reused by both requests; touches outside cannot cancel it, so it
        // stays until a network callback dismisses it.
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14F)
                .setHintTextColor(Color.WHITE);
    }

    @OnClick ({R.id.phoneBindVerificationCodeBtn, R.id.phoneBindSubmitBtn})
    public void onClick(View view) {
        // Both bound buttons arrive here; the view id picks the action and any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.phoneBindVerificationCodeBtn:
                obtainVerificationCode();
                break;
            case R.id.phoneBindSubmitBtn:
                bindPhoneNumber();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void obtainVerificationCode() {

        String phoneNumberStr = phoneNumberEdit.getText().toString();

        // Checks run in order: empty input gives an input prompt; otherwise the number must be 11
        // characters, digits only and pass AppUtil.isChinaPhoneLegal, or an error toast is shown.
        // When the network check fails, no request is sent and no message appears.
        if (!TextUtils.isEmpty(phoneNumberStr)) {
            if (phoneNumberStr.length() == LEN_PHONE
                    && TextUtils.isDigitsOnly(phoneNumberStr)
                    && AppUtil.isChinaPhoneLegal(phoneNumberStr)) {
                if (NetUtil.isNetworkConnected(this)) {
                    loading.show();
                    // 获取验证码网络请求
                    RequestParams requestParams = AppUtil.generateRequestParams(Constant.SEND_SMS, this);
                    requestParams.addBodyParameter("mobile", phoneNumberStr);
                    x.http().post(requestParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            loading.dismiss();
                            // An empty body leaves the screen unchanged apart from the dismissed
                            // dialog.
                            if (!TextUtils.isEmpty(s)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<SmsSendResultEntity>(){}.getType();
                                SmsSendResultEntity smsSendResultEntity = gson.fromJson(s, type);
                                // Only code 0 counts as sent; a null parse result or any other
                                // code shows the failure toast.
                                if (smsSendResultEntity != null && smsSendResultEntity.getCode() == 0) {
                                    showToast(R.mipmap.ic_success_dialog, getString(R.string.hint_sms_send_success));
                                    // Its ticks set the button unclickable, so a new code cannot
                                    // be requested until onFinish enables it again.
                                    countTimer = new CountTimer(TOTAL_TIME, TIME_INTERVAL);
                                    countTimer.start();
                                } else {
                                    showToast(R.mipmap.ic_failure_dialog, getString(R.string.hint_sms_send_failure));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            // Failure and cancellation only dismiss the dialog; no message is
                            // shown.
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
            } else {
                AppUtil.showShortToast(getString(R.string.hint_phone_number_error));
            }
        } else {
            AppUtil.showShortToast(getString(R.string.hint_phone_number_input));
        }
    }

    /**
     * 绑定手机号码
     */
    private void bindPhoneNumber() {
        String phoneNumberStr = phoneNumberEdit.getText().toString();
        String verificationStr = verificationEdit.getText().toString();

        // Both fields must be non-empty. The code is not checked locally, while the number gets
        // the same three checks as in obtainVerificationCode.
        if (TextUtils.isEmpty(phoneNumberStr) || TextUtils.isEmpty(verificationStr)) {
            showToast(R.mipmap.ic_failure_dialog, "手机号验证码不能为空");
        } else if (phoneNumberStr.length() == LEN_PHONE
                && TextUtils.isDigitsOnly(phoneNumberStr)
                && AppUtil.isChinaPhoneLegal(phoneNumberStr)) {
            if (NetUtil.isNetworkConnected(this)) {
                loading.show();
                // Sends the token read in initData together with the number and the code.
                RequestParams requestParams = AppUtil.generateRequestParamsWithToken(Constant.WE_CHAT_BIND_PHONE, userToken);
                requestParams.addBodyParameter("mobile", phoneNumberStr);
                requestParams.addBodyParameter("code", verificationStr);

                x.http().post(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        loading.dismiss();

                        if (!TextUtils.isEmpty(s)) {
                            AppUtil.print(s);
                            Gson gson = new Gson();
                            Type type = new TypeToken<UserLoginResultEntity>(){}.getType();
                            UserLoginResultEntity loginResultEntity = gson.fromJson(s, type);
                            // On code 0 the screen reports success, then picks the event to post
                            // by whether a token came back.
                            if (loginResultEntity != null && loginResultEntity.getCode() == 0) {
                                showToast(R.mipmap.ic_success_dialog, "绑定成功");
                                // This local userToken shadows the field of the same name; the
                                // field keeps the token from initData.
                                String userToken = loginResultEntity.getToken();
                                if (!TextUtils.isEmpty(userToken)) {
                                    // A returned token is saved and announced as "login_success"
                                    // carrying the token. Without one, "phone_bind_success"
                                    // carries the bound number instead. In both cases the activity
                                    // then closes.
                                    SharedpreferncesUtil.saveUserToken(PhoneBindActivity.this, loginResultEntity.getToken());
                                    EventBus.getDefault().post(new MessageEntity("login_success", userToken));
                                } else {
                                    EventBus.getDefault().post(new MessageEntity("phone_bind_success", phoneNumberStr));
                                }
                                finish();
                            } else if (loginResultEntity != null) {
                                // Non-zero codes show the server's msg; a null parse result shows
                                // nothing.
                                showToast(R.mipmap.ic_failure_dialog, loginResultEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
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
        } else {
            // Reached when both fields are filled but the number fails a check; this path uses the
            // custom toast, while obtainVerificationCode uses AppUtil.showShortToast.
            showToast(R.mipmap.ic_failure_dialog, getString(R.string.hint_phone_number_error));
        }
    }

    /**
     * 自定义Toast
     */
    private void showToast(int res, String msg) {
        // Builds a centred toast from layout_toast, with res as the icon and msg as the text; the
        // view is inflated without a parent and becomes the toast's whole view.
        Toast toast=new Toast(this);
        View view= LayoutInflater.from(this).inflate(R.layout.layout_toast,null);
        ImageView img= view.findViewById(R.id.toastHintImg);
        TextView title = view.findViewById(R.id.toastHintTxt);

        title.setText(msg);
        AppUtil.loadDrawableRes(res, img);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    /**
     * 倒计时模拟类
     */
    class CountTimer extends CountDownTimer {

        /**
         * @param millisInFuture    倒计时总时长
         * @param countDownInterval 倒计时触发间隔时长
         */
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Converts the remaining time to whole seconds and subtracts one: with 59,980 ms left,
            // round(59.98) is 60 and the label reads 59; with 1,400 ms left, round(1.4) is 1 and
            // it reads 0.
            int time = (int) (Math.round((millisUntilFinished / 1000.0)) - 1);
            verificationCodeBtn.setText(String.valueOf(time).concat(SEND_VERIFICATION_TRY));
            // The button is locked again on every tick, so it stays unclickable for the whole
            // countdown.
            verificationCodeBtn.setClickable(false);
            verificationCodeBtn.setBackgroundColor(Color.parseColor(COLOR_VERIFICATION_TRY));
            verificationCodeBtn.setTextColor(ContextCompat.getColor(AppContext.getAppContext(), android.R.color.black));
            verificationCodeBtn.setTextSize(SIZE_FONT_DEF);
        }

        @Override
        public void onFinish() {
            // Restores the primary colour, white text, the original label and clickability, so a
            // new code can be requested.
            verificationCodeBtn.setBackgroundColor(ContextCompat.getColor(AppContext.getAppContext(), R.color.colorPrimary));
            verificationCodeBtn.setTextColor(ContextCompat.getColor(AppContext.getAppContext(), android.R.color.white));
            verificationCodeBtn.setTextSize(SIZE_FONT_DEF);
            verificationCodeBtn.setText(SEND_VERIFICATION);
            verificationCodeBtn.setClickable(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start/end and resume/pause are reported in matching pairs, with the page named by
        // the simple class name.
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
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before unbind nulls verificationCodeBtn, so no later tick or
        // onFinish touches the cleared field; countTimer is still null if no code was ever sent.
        if (countTimer != null) {
            countTimer.cancel();
        }
        ButterKnife.unbind(this);
    }
}
