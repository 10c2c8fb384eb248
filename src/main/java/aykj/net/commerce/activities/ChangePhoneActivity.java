/*
 * Runs the screen where a user moves their account from the current phone number to a new one. The
 * new number first gets an SMS code through obtainVerificationCode, and a successful send starts a
 * 60-second CountTimer that locks the code button. bindAccount then posts both numbers and the
 * code, authorised by the stored user token. On success it broadcasts the new number over EventBus
 * and closes the screen. A ZLoadingDialog is shown during each request and dismissed from its
 * callbacks, and onDestroy stops the timer before the view references are cleared.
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

public class ChangePhoneActivity extends AppCompatActivity {
    /**
     * These fields are package-private so that ChangePhoneActivity$$ViewBinder, in the same
     * package, can assign them directly.
     */
    @Bind(R.id.phoneBindOriginalNumberEdit)
    EditText originalPhoneEdit;
    @Bind(R.id.phoneBindNewNumberEdit)
    EditText newPhoneEdit;
    @Bind(R.id.phoneBindVerificationCodeEdit)
    EditText verificationEdit;
    @Bind(R.id.phoneBindVerificationCodeBtn)
    TextView verificationCodeBtn;
    @Bind(R.id.phoneBindBtn)
    TextView submitBtn;
    private DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Read once in initData and sent with the bind request; the SMS request does not use it.
     */
    private String userToken;
    private ZLoadingDialog loading;
    private CountTimer countTimer;
    private static final String SEND_VERIFICATION = "获取验证码";
    private static final String SEND_VERIFICATION_TRY = "s后重新发送";
    private static final String COLOR_VERIFICATION_TRY = "#f5f5f5";
    private static final int SIZE_FONT_DEF = 15;
    /**
     * Required length of both numbers, checked together with digits-only and
     * AppUtil.isChinaPhoneLegal.
     */
    private static final int LEN_PHONE = 11;
    private static final int TIME_INTERVAL = 1000;
    /**
     * Countdown length and tick period in milliseconds, giving one button update per second for 60
     * seconds.
     */
    private static final int TOTAL_TIME = 60000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        initData();
        initActionBar();
        initLoading();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //  获取用户的Token
        userToken = SharedpreferncesUtil.getUserToken(this);
    }

    /**
     * 初始化Actionbar
     */
    private void initActionBar() {
        ActionBar ab = getSupportActionBar();
        assert ab != null;
        // Shows only the custom view, so the header layout replaces the default title bar and its
        // back image handles navigation.
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(R.layout.header);
        TextView headerTxt = ab.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backBtn = ab.getCustomView().findViewById(R.id.headerBackImg);

        headerTxt.setText(R.string.hint_phone_change);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 返回
                finish();
            }
        });
    }

    /**
     * 初始化加载
     */
    private void initLoading() {
        loading = new ZLoadingDialog(this);
        // Built once here and reused for both requests, with outside taps ignored so the user
        // cannot dismiss it while a request runs.
        loading.setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    /**
     * Both buttons route to this one method, which tells them apart by view id.
     */
    @OnClick({R.id.phoneBindVerificationCodeBtn, R.id.phoneBindBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            //  获取验证码
            case R.id.phoneBindVerificationCodeBtn:
                obtainVerificationCode();
                break;
            //  绑定新手机
            case R.id.phoneBindBtn:
                bindAccount();
                break;
            default:
                break;
        }
    }

    /**
     * 绑定账号
     */
    private void bindAccount() {
        String originalPhoneStr = originalPhoneEdit.getText().toString();
        final String newPhoneStr = newPhoneEdit.getText().toString();
        String verificationCodeStr = verificationEdit.getText().toString();

        // Checks run in order and stop at the first failure, so only one toast appears: empty
        // original number, then empty new number, then empty code, then format.
        if (TextUtils.isEmpty(originalPhoneStr)) {
            showToast(R.mipmap.ic_failure_dialog, "请输入当前绑定的手机号");
            return;
        } else if (TextUtils.isEmpty(newPhoneStr)) {
            showToast(R.mipmap.ic_failure_dialog, "请输入手机号");
            return;
        } else if(TextUtils.isEmpty(verificationCodeStr)) {
            showToast(R.mipmap.ic_failure_dialog, "请输入验证码");
            return;
        //  验证手机号是否合法
        } else if (originalPhoneStr.length() != LEN_PHONE || !TextUtils.isDigitsOnly(originalPhoneStr)
                || !AppUtil.isChinaPhoneLegal(originalPhoneStr) ||
                newPhoneStr.length() != LEN_PHONE || !TextUtils.isDigitsOnly(newPhoneStr)
                || !AppUtil.isChinaPhoneLegal(newPhoneStr)) {
            showToast(R.mipmap.ic_failure_dialog, getString(R.string.hint_phone_number_error));
            return;
        }

        //  绑定手机
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams requestParams = AppUtil.generateRequestParamsWithToken(Constant.PHONE_BIND_CHANGE, userToken);
            //  手机号
            requestParams.addBodyParameter("mobile", newPhoneStr);
            //  原手机号
            requestParams.addBodyParameter("omobile", originalPhoneStr);
            //  验证码
            requestParams.addBodyParameter("code", verificationCodeStr);

            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    loading.dismiss();
                    loading.dismiss();
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        // The bind reply is parsed as a UserLoginResultEntity, and only its code
                        // and message are read.
                        Type type = new TypeToken<UserLoginResultEntity>() {
                        }.getType();
                        UserLoginResultEntity loginResultEntity = gson.fromJson(s, type);
                        if (null != loginResultEntity) {
                            // A code of 0 means the change succeeded; any other code shows the
                            // server's own message and keeps the screen open.
                            if (loginResultEntity.getCode() == 0) {
                                showToast(R.mipmap.ic_success_dialog, "更换成功");
                                //  发送消息广播
                                EventBus.getDefault().post(new MessageEntity("phone_bind_success", newPhoneStr));
                                finish();
                            } else if (loginResultEntity.getCode() != 0){
                                showToast(R.mipmap.ic_failure_dialog, loginResultEntity.getMsg());
                            }
                        } else {
                            AppUtil.showShortToast("请求错误, 稍后重试 ");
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
    }

    /**
     * 获取验证码
     */
    private void obtainVerificationCode() {
        // Only the new number receives the code, so the original number is neither needed nor
        // checked here.
        String phoneNumberStr = newPhoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumberStr)) {
            showToast(R.mipmap.ic_failure_dialog, "请输入手机号");
            return;
        }

        //  验证手机号是否合法
        if (phoneNumberStr.length() != LEN_PHONE || !TextUtils.isDigitsOnly(phoneNumberStr)
                || !AppUtil.isChinaPhoneLegal(phoneNumberStr)) {
            showToast(R.mipmap.ic_failure_dialog, getString(R.string.hint_phone_number_error));
            return;
        } else if (NetUtil.isNetworkConnected(this)) {
            //  发送验证申请
            loading.show();
            // Unlike the bind request, this one is built from the context rather than the user
            // token.
            RequestParams requestParams = AppUtil.generateRequestParams(Constant.SEND_SMS, this);
            requestParams.addBodyParameter("mobile", phoneNumberStr);

            //  网络验证码请求
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    loading.dismiss();
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<SmsSendResultEntity>(){}.getType();
                        SmsSendResultEntity smsSendResultEntity = gson.fromJson(s, type);
                        // The countdown starts only after the server confirms the SMS with code 0.
                        // A failed parse or a non-zero code shows the failure toast instead.
                        if (smsSendResultEntity != null && smsSendResultEntity.getCode() == 0) {
                            showToast(R.mipmap.ic_success_dialog, getString(R.string.hint_sms_send_success));
                            countTimer = new CountTimer(TOTAL_TIME, TIME_INTERVAL);
                            countTimer.start();
                        } else {
                            showToast(R.mipmap.ic_failure_dialog, getString(R.string.hint_sms_send_failure));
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
    }

    /**
     * Drives the resend countdown on verificationCodeBtn, greying it out while counting and
     * restoring its primary-colour look when time runs out.
     */
    class CountTimer extends CountDownTimer{
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Converts the remaining milliseconds to whole seconds and subtracts one. The first
            // tick arrives near 60000 ms, which rounds to 60 and displays 59, and a tick at 1000
            // ms displays 0.
            int second = (int) (Math.round(l / 1000.0) - 1);
            verificationCodeBtn.setText(String.valueOf(second).concat(SEND_VERIFICATION_TRY));
            // Disabling clicks on every tick blocks further SMS requests until onFinish makes the
            // button clickable again.
            verificationCodeBtn.setClickable(false);
            verificationCodeBtn.setBackgroundColor(Color.parseColor(COLOR_VERIFICATION_TRY));
            verificationCodeBtn.setTextColor(ContextCompat.getColor(AppContext.getAppContext(), android.R.color.black));
            verificationCodeBtn.setTextSize(SIZE_FONT_DEF);
        }

        @Override
        public void onFinish() {
            verificationCodeBtn.setBackgroundColor(ContextCompat.getColor(AppContext.getAppContext(), R.color.colorPrimary));
            verificationCodeBtn.setTextColor(ContextCompat.getColor(AppContext.getAppContext(), android.R.color.white));
            verificationCodeBtn.setTextSize(SIZE_FONT_DEF);
            // Puts back the original label that onTick replaced with the seconds-remaining text.
            verificationCodeBtn.setText(SEND_VERIFICATION);
            verificationCodeBtn.setClickable(true);
        }
    }

    /**
     * 提示
     * @param res 图标资源
     * @param msg 提示信息
     */
    private void showToast(int res, String msg) {
        // Builds a Toast with a custom view: the layout_toast layout holding the given icon and
        // message, centred on the screen.
        final Toast toast = new Toast(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_toast, null);
        ImageView loadingImg = view.findViewById(R.id.toastHintImg);
        TextView loadingTxt = view.findViewById(R.id.toastHintTxt);
        loadingTxt.setText(msg);
        AppUtil.loadDrawableRes(res, loadingImg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The class name serves as the analytics page name, and onPause ends the same page so each
        // start has a matching end.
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
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before unbinding, because a later tick would otherwise touch
        // verificationCodeBtn after unbind has set it to null.
        if (countTimer != null) {
            countTimer.cancel();
        }
        ButterKnife.unbind(this);
    }
}
