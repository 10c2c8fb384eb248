/*
 * Runs the login screen, which offers two ways to sign in: a phone number plus an SMS code, or
 * WeChat authorization through UMShareAPI. Both paths post to the server with xUtils and parse the
 * reply into UserLoginResultEntity with Gson. On code 0 with data present, the token is saved to
 * preferences and broadcast as a "login_success" event on EventBus, and the activity finishes with
 * RESULT_OK. A shared loading dialog covers each request, and after a successful SMS send a
 * CountTimer locks the code button for a minute. onCreate binds the views before anything can
 * touch them, and onDestroy cancels the timer before unbinding.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Type;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends AppCompatActivity {

    /**
     * Background the code button takes on every countdown tick.
     */
    private static final String COLOR_VERIFICATION_TRY = "#f5f5f5";

    /**
     * 发送验证码字符串
     */
    private static final String SEND_VERIFICATION = "获取验证码";
    /**
     * The countdown lasts 60 000 ms and ticks every 1 000 ms, so the button shows whole seconds.
     */
    private static final int TOTAL_TIME = 60 * 1000;
    private static final int TIME_INTERVAL = 1000;
    /**
     * Appended to the remaining seconds on each tick, giving text such as "59s后重新发送".
     */
    private static final String SEND_VERIFICATION_TRY = "s后重新发送";
    /**
     * A phone number must have exactly this many characters before an SMS request is sent.
     */
    private static final int LEN_PHONE = 11;
    /**
     * Both timer states reapply this size, so the button looks the same before, during and after
     * the countdown.
     */
    private static final int SIZE_FONT_DEF = 15;
    /**
     * The bound fields are set by the view binder inside ButterKnife.bind in onCreate and nulled
     * again by ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.loginUsernameEdit)
    EditText usernameEdit;
    @Bind(R.id.loginVerificationCodeEdit)
    EditText verificationCodeEdit;
    @Bind(R.id.loginVerificationCodeBtn)
    TextView verificationCodeBtn;
    @Bind(R.id.loginBtn)
    TextView loginBtn;
    @Bind(R.id.loginCheck)
    CheckBox protocolCheck;
    @Bind(R.id.loginProtocolTxt)
    TextView protocolTxt;
    @Bind(R.id.loginWeChatBtn)
    ImageView weChatLogin;

    /**
     * 屏幕密度
     */
    private DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Built once in initLoading; it is shown before each network request, and every success, error
     * or cancel callback dismisses it.
     */
    private ZLoadingDialog loading;
    /**
     * Stays null until an SMS send succeeds, and each later success replaces it with a new timer;
     * onDestroy cancels whichever one is current.
     */
    private CountTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView so the ids resolve in the inflated layout; this call also
        // wires the four click listeners.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        initScreenInfo();
        intiActionBar();
        // The click handlers call loading.show and loading.dismiss, so the dialog has to exist
        // before the user can interact.
        initLoading();
    }

    private void initScreenInfo() {
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * 初始化加载动画
     */
    private void initLoading() {
        loading = new ZLoadingDialog(this);
        // Outside touches cannot cancel the dialog, so it stays up until a request callback
        // dismisses it.
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14f)
                .setHintTextColor(Color.WHITE);
    }

    /**
     * 初始化标题栏
     */
    private void intiActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        // Swaps the standard title display for the custom header layout; the title text and the
        // back image are then found inside that custom view.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);

        // 标题
        title.setText(getString(R.string.hint_login));

        // Finishing here without setResult leaves the caller with the default RESULT_CANCELED.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.loginVerificationCodeBtn, R.id.loginBtn, R.id.loginProtocolTxt, R.id.loginWeChatBtn})
    public void onClick(View view) {
        // The four ids listed in the annotation match the four listeners attached by the view
        // binder; any other id falls through to default.
        switch (view.getId()) {
            case R.id.loginVerificationCodeBtn:
                obtainVerificationCode();
                break;
            case R.id.loginBtn:
                // 登录
                attemptLogin();
                break;
            case R.id.loginWeChatBtn:
                weChatLogin();
                break;
            case R.id.loginProtocolTxt:
                // Opens the protocol screen for reading only; nothing is returned from it.
                Intent intent = new Intent();
                intent.setClass(this, UserProtocolActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 微信登陆
     */
    private void weChatLogin() {
        try {
            // Checks run in a fixed order: protocol agreement, then connectivity. Only then does
            // getPlatformInfo start WeChat authorization, whose outcome arrives in authListener
            // after onActivityResult forwards it.
            if (protocolCheck.isChecked()) {
                if (NetUtil.isNetworkConnected(this)) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    AppUtil.showShortToast(getString(R.string.network_error));
                }
            } else {
                AppUtil.showShortToast(getString(R.string.hint_protocol_agree));
            }
        } catch (Exception e) {
            // Any exception is only logged, so the user gets no feedback in that case.
            Log.i("weChatLogin:", e.toString());
        }
    }

    /**
     * 请求第三方获取用户信息的结果监听器
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            loading.show();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (null != data) {
                String accessToken = data.get("access_token");
                String openID = data.get("openid");
                String unionID = data.get("unionid");

                if (NetUtil.isNetworkConnected(LoginActivity.this)) {
                    // All three values must be non-empty; if any is missing, no request is sent
                    // and only the dialog closes.
                    if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openID) && !TextUtils.isEmpty(unionID)) {
                        RequestParams params = AppUtil.generateRequestParams(Constant.LOGIN_WX, LoginActivity.this);
                        params.addBodyParameter("accesstoken", accessToken);
                        params.addBodyParameter("openid", openID);
                        params.addBodyParameter("unionid", unionID);
                        // An empty mobile is sent because this login identifies the user by the
                        // WeChat values alone.
                        params.addBodyParameter("mobile", "");

                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                loading.dismiss();

                                // For an empty body the dialog has already closed, and nothing
                                // else happens.
                                if (!TextUtils.isEmpty(result)) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<UserLoginResultEntity>() {
                                    }.getType();
                                    // 用户登陆参数实体
                                    UserLoginResultEntity entity = gson.fromJson(result, type);
                                    if (entity != null) {
                                        // Success needs both code 0 and non-null data, because the
                                        // token is read from the data object. The token is stored
                                        // in preferences and also carried in the event payload.
                                        if (entity.getCode() == 0 && entity.getData() != null) {
                                            SharedpreferncesUtil.saveUserToken(LoginActivity.this, entity.getData().getToken());

                                            EventBus.getDefault().post(new MessageEntity("login_success", entity.getData().getToken()));
                                            // The launching intent goes back as result data so the
                                            // caller can tell a successful login by RESULT_OK.
                                            Intent intent = getIntent();
                                            setResult(RESULT_OK, intent);
                                            LoginActivity.this.finish();
                                        } else {
                                            // For any non-zero code, or a null data object, the
                                            // server's own message is shown with the failure icon.
                                            showToast(R.mipmap.ic_failure_dialog, entity.getMsg());
                                        }
                                    } else {
                                        AppUtil.showShortToast("请求错误, 请稍后重试 ");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                loading.dismiss();
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                                loading.dismiss();
                            }

                            // Left empty because each of the other three callbacks already
                            // dismisses the dialog.
                            @Override
                            public void onFinished() {

                            }
                        });
                    } else {
                        loading.dismiss();
                    }
                } else {
                    loading.dismiss();
                }
            } else {
                loading.dismiss();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            loading.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            loading.dismiss();
        }
    };

    /**
     * 尝试登录
     */
    private void attemptLogin() {
        // The first failing check shows a failure toast and stops. Order: protocol agreement,
        // phone format via AppUtil.isChinaPhoneLegal, then both fields non-empty.
        if (!protocolCheck.isChecked()) {
            showToast(R.mipmap.ic_failure_dialog, getString(R.string.hint_protocol_agree));
        } else if (!AppUtil.isChinaPhoneLegal(usernameEdit.getText().toString())) {
            showToast(R.mipmap.ic_failure_dialog, getString(R.string.hint_phone_number_error));
        } else {
            if (TextUtils.isEmpty(usernameEdit.getText().toString()) || TextUtils.isEmpty(verificationCodeEdit.getText().toString())) {
                showToast(R.mipmap.ic_failure_dialog, "用户名和验证码不能为空");
            } else {

                String usernameStr = usernameEdit.getText().toString();
                String verificationStr = verificationCodeEdit.getText().toString();

                // The parameters are built before the connectivity check, and the dialog is shown
                // only once the request is actually about to be posted.
                RequestParams params = AppUtil.generateRequestParams(Constant.LOGIN_PHONE, this);
                params.addBodyParameter("mobile", usernameStr);
                params.addBodyParameter("code", verificationStr);

                if (NetUtil.isNetworkConnected(this)) {
                    loading.show();
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            loading.dismiss();
                            if (!TextUtils.isEmpty(result)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<UserLoginResultEntity>() {
                                }.getType();
                                // 用户登陆参数实体
                                UserLoginResultEntity entity = gson.fromJson(result, type);

                                if (entity != null) {
                                    if (entity.getCode() == 0 && entity.getData() != null) {
                                        // A toast is not tied to the activity window, so this
                                        // message stays visible after finish below.
                                        showToast(R.mipmap.ic_success_dialog, "登录成功");
                                        SharedpreferncesUtil.saveUserToken(LoginActivity.this, entity.getData().getToken());

                                        EventBus.getDefault().post(new MessageEntity("login_success", entity.getData().getToken()));
                                        Intent intent = getIntent();
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        showToast(R.mipmap.ic_failure_dialog, entity.getMsg());
                                    }
                                } else {
                                    AppUtil.showShortToast("请求错误, 稍后重试 ");
                                }
                            }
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
                }
            }
        }
    }

    /**
     * 提示
     */
    private void showToast(int res, String msg) {
        // Builds a custom toast from layout_toast: the icon is loaded by AppUtil.loadDrawableRes
        // into toastHintImg, and msg goes into toastHintTxt. The toast is centered both ways and
        // keeps the default short duration.
        Toast toast = new Toast(this);
        View toastView = LayoutInflater.from(this).inflate(R.layout.layout_toast, null);
        ImageView img = toastView.findViewById(R.id.toastHintImg);
        TextView title = toastView.findViewById(R.id.toastHintTxt);
        title.setText(msg);

        AppUtil.loadDrawableRes(res, img);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * 获取验证码
     */
    private void obtainVerificationCode() {
        // This path checks more strictly than attemptLogin: the number must be non-empty, exactly
        // LEN_PHONE characters, all digits, and accepted by isChinaPhoneLegal. For example,
        // "1380013800" has 10 characters and fails the length check.
        String phoneNumberStr = usernameEdit.getText().toString();

        if (TextUtils.isEmpty(phoneNumberStr)) {
            showToast(R.mipmap.ic_failure_dialog, getString(R.string.hint_phone_number_input));
        } else if (phoneNumberStr.length() != LEN_PHONE || !TextUtils.isDigitsOnly(phoneNumberStr) || !AppUtil.isChinaPhoneLegal(phoneNumberStr)) {
            showToast(R.mipmap.ic_failure_dialog, getString(R.string.hint_phone_number_error));
        } else {
            // 发送验证码
            if (NetUtil.isNetworkConnected(this)) {
                loading.show();
                RequestParams params = AppUtil.generateRequestParams(Constant.SEND_SMS, this);
                params.addBodyParameter("mobile", phoneNumberStr);

                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        loading.dismiss();
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<SmsSendResultEntity>() {
                            }.getType();
                            // 发送短信返回的实体信息
                            SmsSendResultEntity entity = gson.fromJson(result, type);

                            // The countdown starts only after the server confirms code 0; a null
                            // entity or any other code shows the send-failure toast instead.
                            if (entity != null && entity.getCode() == 0) {
                                showToast(R.mipmap.ic_success_dialog, getString(R.string.hint_sms_send_success));
                                // A fresh timer is created and started on each successful send.
                                timer = new CountTimer(TOTAL_TIME, TIME_INTERVAL);
                                timer.start();
                            } else {
                                showToast(R.mipmap.ic_failure_dialog, getString(R.string.hint_sms_send_failure));
                            }
                        }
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
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI, which WeChat authorization needs before
        // authListener can receive its result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's up item; finishing here sets no result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 倒计时
     */
    class CountTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is rounded to whole seconds and then reduced by one. For example,
            // 59 990 ms left rounds to 60 and is shown as 59.
            long temp = Math.round(millisUntilFinished / (double) TIME_INTERVAL);
            long aftermath = temp - 1;
            verificationCodeBtn.setText(String.valueOf(aftermath).concat(SEND_VERIFICATION_TRY));
            // Clickability is switched off on every tick, so the button stays locked for the whole
            // countdown.
            verificationCodeBtn.setClickable(false);
            verificationCodeBtn.setBackgroundColor(Color.parseColor(COLOR_VERIFICATION_TRY));
            verificationCodeBtn.setTextColor(ContextCompat.getColor(AppContext.getAppContext(), android.R.color.black));
            verificationCodeBtn.setTextSize(SIZE_FONT_DEF);
        }

        @Override
        public void onFinish() {
            // Restores the primary-colored, clickable button with the original prompt, so another
            // code can be requested.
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
        //统计页面
        MobclickAgent.onPageStart(getClass().getSimpleName());
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计页面
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        //统计时长
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // UMShareAPI is released before the timer is cancelled. The timer must be cancelled before
        // unbind nulls verificationCodeBtn, or a pending tick would touch a cleared field.
        UMShareAPI.get(this).release();
        if (timer != null) {
            timer.cancel();
        }
        ButterKnife.unbind(this);
    }
}
