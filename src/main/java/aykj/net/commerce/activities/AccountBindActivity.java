/*
 * Shows which account links the signed-in user has, a phone number and WeChat, and lets the user
 * add or change them. onCreate binds the views, registers with EventBus and runs init. init reads
 * the phone, nickname and openId from the launching Intent and the stored token, then renderUI
 * switches each row between a bind prompt and the current value. Phone actions open other
 * activities, and a new phone number comes back as a "phone_bind_success" event. WeChat binding
 * runs UMeng platform authorization, posts the returned tokens to the server, and on code 0 marks
 * the row as bound and broadcasts "login_success".
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import aykj.net.commerce.R;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.MessageEntity;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AccountBindActivity extends AppCompatActivity {
    private DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Characters 3 up to 7 of the phone number are masked: "13812345678" becomes "138****5678".
     * The number needs at least 3 characters; an end index past the length is clamped.
     */
    private static final int INDEX_STAR_START = 3;
    private static final int INDEX_STAR_END = 7;
    private static final String CONTENT_SHOW_REPLACE = "****";
    @Bind(R.id.userInfoPhoneTxt) TextView phoneNumberTxt;
    @Bind(R.id.userInfoPhoneBindTxt) TextView phoneNumberBindTxt;
    @Bind(R.id.userInfoWeChatTxt) TextView weChatTxt;
    @Bind(R.id.userInfoWeChatBindTxt) TextView weChatBindTxt;
    private String phoneNumberStr;
    private String weChatOpenId;
    private String nickName;
    private String userToken;
    private ZLoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind);
        // Must follow setContentView so the views exist, and precede init because renderUI writes
        // to these fields.
        ButterKnife.bind(this);
        // Stays registered until onDestroy, so a phone-bind event posted while another screen is
        // on top still updates this one.
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * initData calls renderUI, which needs the bound views. initLoading creates the dialog that
     * authListener shows and dismisses, and it must run before any click can start authorization.
     */
    private void init() {
        initData();
        initActionBar();
        initLoading();
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        TextView hintTxt = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        hintTxt.setText(getString(R.string.hint_account_bind));

        backImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AccountBindActivity.this.finish();
            }
        });
    }

    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    private void initData() {
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // These extras may be absent; renderUI treats null and empty the same through
        // TextUtils.isEmpty.
        phoneNumberStr = getIntent().getStringExtra("phoneNumber");
        nickName = getIntent().getStringExtra("nickname");
        weChatOpenId = getIntent().getStringExtra("openId");
        // Read once and reused as the bind request's token and as the payload of the
        // "login_success" event.
        userToken = SharedpreferncesUtil.getUserToken(this);
        renderUI();
    }

    /**
     * Each row shows either its value or its bind prompt, never both; this method runs again after
     * each successful bind.
     */
    private void renderUI() {
        if (!TextUtils.isEmpty(phoneNumberStr)) {
            phoneNumberBindTxt.setVisibility(View.GONE);
            phoneNumberTxt.setVisibility(View.VISIBLE);
            StringBuffer str = new StringBuffer(phoneNumberStr);
            phoneNumberTxt.setText(str.replace(INDEX_STAR_START, INDEX_STAR_END, CONTENT_SHOW_REPLACE));
        } else {
            phoneNumberBindTxt.setVisibility(View.VISIBLE);
            phoneNumberTxt.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(weChatOpenId)) {
            weChatBindTxt.setVisibility(View.GONE);
            weChatTxt.setVisibility(View.VISIBLE);
            weChatTxt.setText(nickName);
        } else {
            weChatBindTxt.setVisibility(View.VISIBLE);
            weChatTxt.setVisibility(View.GONE);
        }
    }

    /**
     * weChatTxt is not listed here, so its id never reaches this switch and falls under default.
     */
    @OnClick({R.id.userInfoPhoneTxt,R.id.userInfoPhoneBindTxt, R.id.userInfoWeChatBindTxt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userInfoPhoneTxt:
                // Passes the full unmasked number, not the masked text on screen.
                changePhoneInfo(phoneNumberStr);
                break;
            case R.id.userInfoPhoneBindTxt:
                bindPhone();
                break;
            case R.id.userInfoWeChatBindTxt:
                bindWeChat();
                break;
            default:
                break;
        }
    }

    /**
     * The loading dialog is not shown here; authListener.onStart shows it once UMeng begins
     * authorization.
     */
    private void bindWeChat() {
        if (NetUtil.isNetworkConnected(this)) {
            UMShareAPI.get(this).getPlatformInfo(AccountBindActivity.this, SHARE_MEDIA.WEIXIN, authListener);
        } else {
            showToast(R.mipmap.ic_failure_dialog, getString(R.string.network_error));
        }
    }



    private void changePhoneInfo(String phoneNumber) {
        Intent intent = new Intent();
        intent.setClass(AccountBindActivity.this, PhoneBindChangeActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        startActivity(intent);
    }

    /**
     * Sends no extras; the new number returns through onMessageEvent.
     */
    private void bindPhone() {
        Intent intent = new Intent();
        intent.setClass(AccountBindActivity.this, PhoneBindActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and calling a destroyed activity.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * EventBus Events
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEntity message) {
        // This activity also receives its own "login_success" post, because that is a
        // MessageEntity too; the key check makes it ignore that event. The message text is the new
        // number, which renderUI masks again.
        if (message != null) {
            if (TextUtils.equals("phone_bind_success", message.getKey())) {
                phoneNumberStr = message.getMessage();
                renderUI();
            }
        }
    }

    /**
     * onStart shows the loading dialog. Every exit of onComplete, onError and onCancel dismisses
     * it, including the inner HTTP callbacks. Network loss, a null map or missing tokens end the
     * flow quietly, with no toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            loading.show();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if (map != null) {
                String accessToken = map.get("access_token");
                final String openId = map.get("openid");
                String unionId = map.get("unionid");
                // The nickname comes from "name", else from "screen_name", else is "". It is
                // assigned before the server replies, so a failed bind still replaces the Intent's
                // nickname.
                nickName = TextUtils.isEmpty(map.get("name")) ? (TextUtils.isEmpty(map.get("screen_name")) ? "" : map.get("screen_name")) : map.get("name");
                if (NetUtil.isNetworkConnected(AccountBindActivity.this)) {
                    // All three values are required; if any one is empty, no request is sent.
                    if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(unionId)) {
                        RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.PHONE_BIND_WX_CHAT, userToken);
                        params.addBodyParameter("accesstoken", accessToken);
                        params.addBodyParameter("openid", openId);
                        params.addBodyParameter("unionid", unionId);
                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                loading.dismiss();
                                // An empty body leaves the dialog dismissed and shows no message.
                                if (!TextUtils.isEmpty(result)) {
                                    AppUtil.print(result);
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<UserLoginResultEntity>() {
                                    }.getType();
                                    UserLoginResultEntity entity = gson.fromJson(result, type);
                                    if (entity != null) {
                                        // Code 0 is the only success case; any other code shows
                                        // the server's msg text.
                                        if (entity.getCode() == 0) {
                                            showToast(R.mipmap.ic_success_dialog, "绑定成功");
                                            // Stored only after a successful bind so renderUI()
                                            // shows the WeChat row as bound.
                                            weChatOpenId = openId;
                                            renderUI();
                                            //Event Bus
                                            EventBus.getDefault().post(new MessageEntity("login_success", userToken));
                                        } else {
                                            showToast(R.mipmap.ic_failure_dialog, entity.getMsg());
                                        }
                                    } else {
                                        showToast(R.mipmap.ic_failure_dialog, "请求错误, 请稍后重试 ");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                loading.dismiss();
                                showToast(R.mipmap.ic_failure_dialog, "请求错误, 请稍后重试 ");
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                                loading.dismiss();
                            }

                            // Left empty because each of the other callbacks already dismisses the
                            // dialog.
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
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            loading.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            loading.dismiss();
        }
    };

    /**
     * Inflates a custom layout with an icon and text each time, and centers the toast on screen
     * instead of using the default position.
     */
    private void showToast(int icon,String msg) {
        Toast toast = new Toast(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_toast, null);
        ImageView iconImg = view.findViewById(R.id.toastHintImg);
        TextView contentTxt = view.findViewById(R.id.toastHintTxt);
        contentTxt.setText(msg);
        AppUtil.loadDrawableRes(icon, iconImg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    /**
     * UMeng's authorization result comes back as an activity result; without the forwarding below,
     * authListener is never called and the loading dialog stays up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is keyed by the simple class name and paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
