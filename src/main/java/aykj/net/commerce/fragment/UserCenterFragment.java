/*
 * Shows the signed-in user's profile, score, publish and message counts, and the customer-service
 * hotline, and opens the matching screen for each tapped row. Login state is read from the stored
 * user token on every check. onResume either shows the logged-out layout or fetches fresh user
 * data, and a successful fetch saves it, redraws, then requests the publish and message counts. A
 * "login_success" event received while the view exists triggers the same fetch. The hotline comes
 * from cached configuration, or from a network request when the cache lacks it. Views are bound in
 * onCreateView and released with the event-bus registration in onDestroyView.
 */
package aykj.net.commerce.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.AccountBindActivity;
import aykj.net.commerce.activities.AddressManagerListActivity;
import aykj.net.commerce.activities.IntegralTaskActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.activities.MyCollectActivity;
import aykj.net.commerce.activities.MyMessageListActivity;
import aykj.net.commerce.activities.MyReleaseActivity;
import aykj.net.commerce.activities.MyScoreActivity;
import aykj.net.commerce.activities.SettingActivity;
import aykj.net.commerce.activities.SignActivity;
import aykj.net.commerce.activities.UserHelpActivity;
import aykj.net.commerce.activities.UserInformationActivity;
import aykj.net.commerce.activities.UserPublishActivity;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.entity.GlobalConfigureEntity;
import aykj.net.commerce.entity.MessageEntity;
import aykj.net.commerce.entity.UserInfo;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;
import aykj.net.commerce.utils.StringUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserCenterFragment extends Fragment {

    /**
     * Log tag for this fragment's request and response logging.
     */
    public static String tag = "UserCenterFragment";
    /**
     * Root view kept across view recreations, so the layout is inflated only once per fragment
     * instance.
     */
    private View decorView;
    /**
     * Phone, WeChat id and nickname are copied from the stored user in setUserInfo. bindAccount
     * reads them, so they stay null until a logged-in user has been shown.
     */
    private String phoneNumberStr;
    private String weChatOpenId;
    private String nickName;

    @Bind(R.id.userCenterNameTxt)
    TextView userNameTxt;
    @Bind(R.id.userCenterSetInfoLayout)
    LinearLayout userInfoSetLayout;
    @Bind(R.id.userCenterServerLayout)
    LinearLayout serverContactLayout;
    @Bind(R.id.userCenterServerTxt)
    TextView serverTxt;
    @Bind(R.id.login_avatar_img)
    RoundedImageView avatar;
    @Bind(R.id.userCenterReleaseLayout)
    public LinearLayout userCenterReleaseLayout;
    @Bind(R.id.user_login_info)
    LinearLayout user_login_info;
    @Bind(R.id.user_no_login)
    LinearLayout user_no_login;
    @Bind(R.id.tv_my_score)
    TextView tv_my_score;
    @Bind(R.id.tv_publish_count)
    TextView tv_publish_count;
    @Bind(R.id.tv_mymsg_count)
    TextView tv_mymsg_count;

    /**
     * The arguments bundle is empty. The fragment reads no arguments, so this only gives the
     * instance a non-null bundle.
     */
    public static UserCenterFragment newInstance() {
        UserCenterFragment fragment = new UserCenterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a second onCreateView the cached root is returned again instead of inflating a new
        // one.
        if (decorView == null) {
            decorView = inflater.inflate(R.layout.fragment_user_center, container, false);
        }

        // Rebinding runs every time, because onDestroyView unbinds the fields even though
        // decorView itself is kept.
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is paired with the unregister in onDestroyView. Registering twice without
        // that unregister would make the event bus reject the call.
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Runs once per view creation. The login screen is opened when no token exists, but the rest
     * still runs, so the hotline is filled either way.
     */
    private void init() {

        String token = SharedpreferncesUtil.getUserToken(getActivity());
        if (token == null || token.isEmpty()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        }

        GlobalConfigureEntity.DataBean entity = SharedpreferncesUtil.getConfigInfo(getActivity());
        // A missing config or an empty hotline both go to the network. Only a non-empty cached
        // hotline is shown directly.
        if (entity == null || TextUtils.isEmpty(entity.getCUSTOMER_SERVICE_HOTLINE())) {
            requestGlobalInfo();
        } else {
            serverTxt.setText(TextUtils.isEmpty(entity.getCUSTOMER_SERVICE_HOTLINE()) ? "" : entity.getCUSTOMER_SERVICE_HOTLINE());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Repeated on each resume so that logging in or out on another screen is reflected when
        // the user returns here.
        String token = SharedpreferncesUtil.getUserToken(getActivity());
        if (token == null || token.isEmpty()) {

            // With no token the logged-out layout is shown locally. With a token, getUserInfo
            // redraws only after the server replies.
            setUserInfo();

        } else {

            getUserInfo();
        }
    }

    /**
     * Chooses the layout from the stored token and stored user. Token present but no stored user
     * shows zeros and hides the release row, leaving the login and logged-out panels as they were.
     */
    public void setUserInfo() {
        String token = SharedpreferncesUtil.getUserToken(getActivity());
        if (token == null || StringUtils.isEmpty(token)) {

            user_no_login.setVisibility(View.VISIBLE);
            user_login_info.setVisibility(View.GONE);
            userCenterReleaseLayout.setVisibility(View.GONE);


            tv_my_score.setText("0");
            tv_mymsg_count.setText("0");
            tv_publish_count.setText("0");
        } else {
            // userInfo.getData() is dereferenced without a check. The callback path in getUserInfo
            // only saves a user whose data is non-null.
            UserInfo userInfo = SharedpreferncesUtil.getAppUser(getContext());
            if (userInfo != null) {

                user_login_info.setVisibility(View.VISIBLE);
                user_no_login.setVisibility(View.GONE);

                userNameTxt.setText(TextUtils.isEmpty(userInfo.getData().getNickname()) ? "" : userInfo.getData().getNickname());

                phoneNumberStr = userInfo.getData().getMobile();
                weChatOpenId = userInfo.getData().getSns_wx_openid();
                nickName = userInfo.getData().getNickname();

                // The score is concatenated with an empty string to get its text form, e.g. 120
                // becomes "120". The publish and message counts are filled later by their own
                // requests.
                tv_my_score.setText(userInfo.getData().getScore() + "");

                if (!TextUtils.isEmpty(userInfo.getData().getPic())) {
                    // The corner radius is 30 dp converted to pixels for the current screen
                    // density.
                    AppUtil.loadNetImageWithRadius(userInfo.getData().getPic()
                            , avatar
                            , AppUtil.dip2px(30)
                    );
                }

                // The release row is shown only when salt equals 1. Any other value hides it.
                if (userInfo.getData().getSalt() == 1) {
                    userCenterReleaseLayout.setVisibility(View.VISIBLE);
                } else {
                    userCenterReleaseLayout.setVisibility(View.GONE);
                }

            } else {
                userCenterReleaseLayout.setVisibility(View.GONE);

                tv_my_score.setText("0");
                tv_mymsg_count.setText("0");
                tv_publish_count.setText("0");
            }
        }
    }

    /**
     * Returns silently without a token or without a connection, so the screen keeps what
     * setUserInfo last drew.
     */
    private void getUserInfo() {
        String token = SharedpreferncesUtil.getUserToken(getActivity());
        if (TextUtils.isEmpty(token) || !NetUtil.isNetworkConnected(getActivity())) {
            return;
        }

        RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.USER_INFORMATION, token);
        // Response handling runs in the HTTP callback and touches the views directly. Only the
        // success path has any effect, because the error, cancel and finish handlers are empty.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(tag,result);
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<UserInfo>() {
                    }.getType();
                    UserInfo userInfo = gson.fromJson(result, type);

                    // A response counts as valid only with code 0 and non-null data. Anything else
                    // parsed from a non-empty body logs the user out.
                    if (userInfo != null && userInfo.getCode() == 0 && userInfo.getData() != null) {
                        // 保存用户信息到本地
                        if (!TextUtils.isEmpty(userInfo.getToken())) {
                            SharedpreferncesUtil.saveUserToken(getActivity(), userInfo.getToken());
                        }
                        SharedpreferncesUtil.saveAppUser(getContext(), userInfo);

                        // The user is saved first because setUserInfo reads the saved copy, not
                        // the parsed object. The two count requests then fetch their own token
                        // from storage.
                        setUserInfo();
                        requestUserMyissue();
                        requestUserMymsg();

                    } else {
                        // Clears the token with an empty string and the stored user with null
                        // before opening the login screen. Both are cleared so every token check
                        // in this class sees a logged-out user.
                        SharedpreferncesUtil.saveUserToken(getActivity(), "");
                        SharedpreferncesUtil.saveAppUser(getActivity(), null);

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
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


    /**
     * One handler serves all fifteen bound ids. Most rows send a logged-out user to the login
     * screen instead of their own page.
     */
    @OnClick({R.id.userCenterSetInfoLayout, R.id.btn_sign, R.id.userCenterHelpLayout
            , R.id.login_avatar_img, R.id.userCenterCollectionLayout
            , R.id.userCenterSettingLayout, R.id.userCenterReleaseLayout, R.id.userCenterLoginBtn
            , R.id.userCenterIntegral, R.id.userCenterBindLayout, R.id.userCenterServerTxt
            , R.id.ll_address, R.id.ll_my_integral, R.id.ll_my_msg, R.id.ll_my_release})
    public void onClick(View view) {
        // A single Intent is created up front, and each branch only sets its target class and
        // extras.
        Intent intent = new Intent();

        // The token is read once per click, so every branch tests the same login state.
        String token = SharedpreferncesUtil.getUserToken(getActivity());

        switch (view.getId()) {
            case R.id.userCenterLoginBtn:
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.userCenterSetInfoLayout:
                if (token == null || StringUtils.isEmpty(token)) {
                    intent.setClass(getActivity(), LoginActivity.class);
                } else {
                    intent.setClass(getActivity(), UserInformationActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.login_avatar_img:
                if (token == null || StringUtils.isEmpty(token)) {
                    intent.setClass(getActivity(), LoginActivity.class);
                } else {
                    intent.setClass(getActivity(), UserInformationActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.btn_sign:
                if (token == null || StringUtils.isEmpty(token)) {
                    intent.setClass(getActivity(), LoginActivity.class);
                } else {
                    intent.setClass(getActivity(), SignActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.ll_my_integral:
                if (token == null || StringUtils.isEmpty(token)) {
                    intent.setClass(getActivity(), LoginActivity.class);
                } else {
                    intent.setClass(getActivity(), MyScoreActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.ll_my_release:
                if (token == null || StringUtils.isEmpty(token)) {
                    intent.setClass(getActivity(), LoginActivity.class);
                } else {
                    intent.setClass(getActivity(), MyReleaseActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.ll_my_msg:
                if (token == null || StringUtils.isEmpty(token)) {
                    intent.setClass(getActivity(), LoginActivity.class);
                } else {
                    intent.setClass(getActivity(), MyMessageListActivity.class);
                }
                startActivity(intent);
                break;

            // The row itself is shown only for salt 1 in setUserInfo. This branch opens the
            // publish screen with isDetail true and no token check.
            case R.id.userCenterReleaseLayout:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDetail", true);
                intent.setClass(getActivity(), UserPublishActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.userCenterBindLayout:
                // The login decision here rests on the cached phone and WeChat id instead of the
                // token.
                bindAccount();
                break;
            // Help, settings and the server number open without any token check. The other rows
            // here follow the same logged-out redirect.
            case R.id.userCenterIntegral:
                if (token == null || StringUtils.isEmpty(token)) {
                    intent.setClass(getActivity(), LoginActivity.class);
                } else {
                    intent.setClass(getActivity(), IntegralTaskActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.userCenterCollectionLayout:
                if (token == null || StringUtils.isEmpty(token)) {
                    intent.setClass(getActivity(), LoginActivity.class);
                } else {
                    intent.setClass(getActivity(), MyCollectActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.ll_address:
                if (token == null || StringUtils.isEmpty(token)) {
                    intent.setClass(getActivity(), LoginActivity.class);
                } else {
                    intent.setClass(getActivity(), AddressManagerListActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.userCenterHelpLayout:
                intent.setClass(getActivity(), UserHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.userCenterServerTxt:
                contactServer();
                break;
            case R.id.userCenterSettingLayout:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * If both the phone and the WeChat id are empty, the login screen opens. Otherwise all three
     * cached values go to the binding screen as extras.
     */
    private void bindAccount() {
        Intent intent = new Intent();
        if (TextUtils.isEmpty(phoneNumberStr) && TextUtils.isEmpty(weChatOpenId)) {
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            intent.setClass(getActivity(), AccountBindActivity.class);
            // FLAG_ACTIVITY_NEW_TASK starts the binding screen in a new task instead of the
            // current one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("phoneNumber", phoneNumberStr);
            intent.putExtra("nickname", nickName);
            intent.putExtra("openId", weChatOpenId);
            startActivity(intent);
        }
    }

    /**
     * Without a connection the hotline stays at whatever text the layout already holds.
     */
    private void requestGlobalInfo() {
        if (!NetUtil.isNetworkConnected(getActivity())) {
            return;
        }
        RequestParams params = AppUtil.generateRequestParams(Constant.GLOBAL_CONFIGURE, getContext());
        // The platform body parameter is added on top of the common parameters built by
        // generateRequestParams.
        params.addBodyParameter("platform","android");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    AppUtil.print(result);
                    Gson gson = new Gson();
                    Type type = new TypeToken<GlobalConfigureEntity>() {
                    }.getType();
                    GlobalConfigureEntity entity = gson.fromJson(result, type);
                    // Only code 0 saves the config and sets the hotline. The next init then uses
                    // the cache if the hotline is non-empty.
                    if (entity != null && entity.getCode() == 0) {
                        SharedpreferncesUtil.saveConfigInfo(getActivity(), entity.getData());
                        serverTxt.setText(entity.getData().getCUSTOMER_SERVICE_HOTLINE());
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

    /**
     * Fetches the user's publish count and shows it in tv_publish_count. It is called only after a
     * successful user fetch.
     */
    private void requestUserMyissue() {
        if (!NetUtil.isNetworkConnected(getActivity())) {
            return;
        }
        String token = SharedpreferncesUtil.getUserToken(getActivity());
        RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.USER_MYISSUE, token);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(tag,"发布："+result);
                if (!TextUtils.isEmpty(result)) {
                    AppUtil.print(result);
                    Gson gson = new Gson();
                    Type type = new TypeToken<CommonEntity>() {
                    }.getType();
                    CommonEntity entity = gson.fromJson(result, type);
                    if (entity != null && entity.getCode() == 0) {
                        // data is turned into text and parsed as a Double, then truncated to an
                        // int. For example, data printed as "5.0" shows as 5, and "3.7" would show
                        // as 3.
                        Double c = new Double(entity.getData() + "");
                        int count = c.intValue();
                        Log.i(tag , count + "");
                        tv_publish_count.setText("" + count);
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

    /**
     * Same shape as requestUserMyissue, but it calls the message-count endpoint and fills
     * tv_mymsg_count.
     */
    private void requestUserMymsg() {
        if (!NetUtil.isNetworkConnected(getActivity())) {
            return;
        }
        String token = SharedpreferncesUtil.getUserToken(getActivity());
        RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.USER_MYMSG, token);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(tag,"消息："+result);
                if (!TextUtils.isEmpty(result)) {
                    AppUtil.print(result);
                    Gson gson = new Gson();
                    Type type = new TypeToken<CommonEntity>() {
                    }.getType();
                    CommonEntity entity = gson.fromJson(result, type);
                    if (entity != null && entity.getCode() == 0) {
                        // Same text-to-Double-to-int step as the publish count, so a value like
                        // "12.0" displays as 12.
                        Double c = new Double(entity.getData() + "");
                        int count = c.intValue();
                        tv_mymsg_count.setText("" + count);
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

    /**
     * Uses the hotline already shown on screen rather than the cached config, and does nothing
     * while that text is blank.
     */
    private void contactServer() {
        try {
            if (TextUtils.isEmpty(serverTxt.getText().toString().trim())) {
                return;
            } else {
                // ACTION_DIAL only opens the dialer with the number filled in. The user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Dashes are removed before building the URI, so "400-123-4567" becomes
                // "tel:4001234567". Other characters are kept as they are.
                intent.setData(Uri.parse("tel:" + serverTxt.getText().toString().trim().replaceAll("-", "")));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Delivered on the main thread, so getUserInfo and the view updates that follow it run on the
     * UI thread. Events with any other key are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEntity message) {
        if (message != null && TextUtils.equals("login_success", message.getKey())) {
            getUserInfo();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDestroyView() {
        // Unregistering here matches the register in onViewCreated, so events stop reaching the
        // fragment while it has no view. Unbinding then sets the bound fields to null.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(decorView);
    }
}
