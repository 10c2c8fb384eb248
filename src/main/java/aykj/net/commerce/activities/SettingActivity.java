/*
 * Runs the settings screen: onCreate fills in the app version and shows the logout button only
 * when a user token is stored. A tap on the update row calls checkUpdate, which needs a
 * connection, posts the platform to the update endpoint, parses the reply and either opens the
 * download dialog or says the app is current. A tap on logout clears the stored token and user,
 * confirms with a toast and closes the screen. The loading indicator is shown when the request
 * starts and hidden once it ends, whatever the result.
 */
package aykj.net.commerce.activities;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.AppUpdateEntity;
import aykj.net.commerce.update.UpdateDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能：设置（当前版本、检查更新、退出登录）
 */
public class SettingActivity extends HeaderActivity {

    @Bind(R.id.settingVersionTxt)
    TextView versionTxt;
    @Bind(R.id.settingLogoutBtn)
    TextView logoutBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initActionBar(R.string.setting_title);
        // Runs in onCreate, before any tap can reach checkUpdate, which shows and dismisses
        // loading.
        initLoading();
        versionTxt.setText(getVersionName());
        // Logging out only makes sense with a stored token.
        logoutBtn.setVisibility(TextUtils.isEmpty(SharedpreferncesUtil.getUserToken(this)) ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads this app's own package info and prefixes "V", e.g. versionName "2.1.0" gives "V2.1.0";
     * any exception yields "" and the version text stays blank.
     */
    private String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return "V" + info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @OnClick({R.id.settingUpdateLayout, R.id.settingLogoutBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settingUpdateLayout:
                checkUpdate();
                break;
            case R.id.settingLogoutBtn:
                // The user tab reads the empty token on its next resume and shows the logged-out
                // panel.
                SharedpreferncesUtil.saveUserToken(this, "");
                // Both the token and the saved user are cleared, so neither can be read back after
                // logout.
                SharedpreferncesUtil.saveAppUser(this, null);
                AppUtil.showShortToastSuccess(getString(R.string.setting_logout_done));
                // Closes settings right away; the logout button is not hidden here since the
                // screen goes away.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Same version rule as MainActivity: the server's code first, then its name without dots.
     */
    private void checkUpdate() {
        // Without a connection only a toast appears and no request or loading indicator starts.
        if (!NetUtil.isNetworkConnected(this)) {
            AppUtil.showShortToast(getString(R.string.network_error));
            return;
        }
        loading.show();
        // Built by the shared helper for the update endpoint; only the platform field is added
        // here.
        RequestParams params = AppUtil.generateRequestParams(Constant.UPDATE_APP, this);
        params.addBodyParameter("platform", "android");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Type type = new TypeToken<AppUpdateEntity>() {
                }.getType();
                // Gson returns null for an empty body, which the check below covers.
                AppUpdateEntity entity = gson.fromJson(result, type);
                // A null entity, a nonzero code or missing data leaves the user with no message;
                // onFinished still hides the loading indicator.
                if (entity != null && entity.getCode() == 0 && entity.getData() != null) {
                    // The local version info is split on "/", the first part taken as the code and
                    // the last as the name number; e.g. "12/120" gives 12 and 120. With fewer than
                    // two parts the defaults 1 and 100 are compared.
                    String[] ss = AppUtil.getVersionInfo(SettingActivity.this).split("/");
                    int localVersionCode = 1;
                    int localVersionName = 100;
                    if (ss.length >= 2) {
                        localVersionCode = Integer.parseInt(ss[0]);
                        localVersionName = Integer.parseInt(ss[ss.length - 1]);
                    }
                    AppUpdateEntity.DataBean data = entity.getData();
                    // The server name is parsed with parseInt, so it has to arrive as digits only;
                    // both pairs go to isNeedUpdate, which decides.
                    if (AppUtil.isNeedUpdate(localVersionCode, localVersionName, data.getCode(), Integer.parseInt(data.getName()))) {
                        showUpdateDialog(data.getUpdateinfo(), data.getUrl());
                    } else {
                        AppUtil.showShortToast(getString(R.string.setting_version_latest));
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network and parse failures inside the request both end here with the same
                // message.
                AppUtil.showShortToast(getString(R.string.network_error));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the indicator shown in checkUpdate is
                // hidden on every path.
                loading.dismiss();
            }
        });
    }

    /**
     * Builds a dialog that cannot be cancelled by tapping outside or Back, so only its two buttons
     * close it. The positive one hands the download URL to UpdateDialog.goToDownload and
     * dismisses; the negative one only dismisses.
     */
    private void showUpdateDialog(String updateInfo, final String appDownloadUrl) {
        new MaterialStyledDialog.Builder(this)
                .setTitle(getString(R.string.hint_version_new_found))
                .setDescription(updateInfo)
                .setIcon(R.mipmap.ic_launcher)
                .setStyle(Style.HEADER_WITH_ICON)
                .setCancelable(false)
                .setPositiveText(R.string.hint_update_now)
                .setNegativeText(R.string.hint_update_later)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        UpdateDialog.goToDownload(SettingActivity.this, appDownloadUrl);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }
}
