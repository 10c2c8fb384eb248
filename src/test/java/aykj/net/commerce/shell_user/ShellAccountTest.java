package aykj.net.commerce.shell_user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.AccountBindActivity;
import aykj.net.commerce.activities.ChangePhoneActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.activities.MainActivity;
import aykj.net.commerce.activities.PhoneBindActivity;
import aykj.net.commerce.activities.PhoneBindChangeActivity;
import aykj.net.commerce.activities.SettingActivity;
import aykj.net.commerce.activities.UserInformationActivity;
import aykj.net.commerce.activities.UserProtocolActivity;
import aykj.net.commerce.entity.UserInfo;
import aykj.net.commerce.fragment.UserCenterFragment;
import aykj.net.commerce.server.User;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: log in, bindings, phone change, profile and settings, each opened from MainActivity's user tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShellAccountTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.logout();
    }

    @After
    public void tearDown() {
        System.clearProperty("aykj.wx.openid");
        System.clearProperty("aykj.wx.name");
    }

    /** The login screen that the logged-out user tab opens. */
    private static LoginActivity loginFromUserTab(MainActivity main) {
        ShellUi.userTab(main);
        return ShellUi.open(LoginActivity.class, ShellUi.started(main, LoginActivity.class));
    }

    private static void sendCode(Activity a, int phoneEdit, int codeBtn, String mobile) {
        ShellUi.type(a, phoneEdit, mobile);
        String before = ShellUi.smsCode(mobile);
        ShellUi.click(a.findViewById(codeBtn));
        TestSupport.waitFor(() -> ShellUi.smsCode(mobile) != null && !ShellUi.smsCode(mobile).equals(before));
    }

    @Test
    public void phoneLoginStoresTokenReturnsOkAndUserTabShowsUser() {
        ActivityController<MainActivity> c = ShellUi.launch();
        LoginActivity login = loginFromUserTab(c.get());
        sendCode(login, R.id.loginUsernameEdit, R.id.loginVerificationCodeBtn, "13900000601");
        assertEquals(login.getString(R.string.hint_sms_send_success), ShellUi.lastToast());
        ShellUi.type(login, R.id.loginVerificationCodeEdit, ShellUi.smsCode("13900000601"));
        ((CheckBox) login.findViewById(R.id.loginCheck)).setChecked(true);
        ShellUi.click(login.findViewById(R.id.loginBtn));
        TestSupport.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        String token = SharedpreferncesUtil.getUserToken(login);
        assertEquals("13900000601", TestSupport.server().userByToken(token).mobile);
        View tab = ShellUi.fragment(c.get(), UserCenterFragment.class).getView();
        TestSupport.waitFor(() -> "用户0601".equals(ShellUi.text(tab, R.id.userCenterNameTxt)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.user_login_info).getVisibility());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        LoginActivity login = loginFromUserTab(ShellUi.launch().get());
        sendCode(login, R.id.loginUsernameEdit, R.id.loginVerificationCodeBtn, "13900000602");
        String code = ShellUi.smsCode("13900000602");
        ShellUi.type(login, R.id.loginVerificationCodeEdit, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) login.findViewById(R.id.loginCheck)).setChecked(true);
        ShellUi.click(login.findViewById(R.id.loginBtn));
        TestSupport.waitFor(() -> "验证码错误".equals(ShellUi.lastToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyOrBadNumberAndUntickedProtocolAreRefused() {
        LoginActivity login = loginFromUserTab(ShellUi.launch().get());
        ShellUi.click(login.findViewById(R.id.loginVerificationCodeBtn));
        assertEquals(login.getString(R.string.hint_phone_number_input), ShellUi.lastToast());
        ShellUi.type(login, R.id.loginUsernameEdit, "1390000");
        ShellUi.click(login.findViewById(R.id.loginVerificationCodeBtn));
        assertEquals(login.getString(R.string.hint_phone_number_error), ShellUi.lastToast());
        ShellUi.type(login, R.id.loginUsernameEdit, "13900000603");
        ShellUi.type(login, R.id.loginVerificationCodeEdit, "123456");
        ShellUi.click(login.findViewById(R.id.loginBtn));
        assertEquals(login.getString(R.string.hint_protocol_agree), ShellUi.lastToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatLoginTakesTheSameSuccessPath() {
        System.setProperty("aykj.wx.openid", "wx_openid_shell_604");
        LoginActivity login = loginFromUserTab(ShellUi.launch().get());
        ((CheckBox) login.findViewById(R.id.loginCheck)).setChecked(true);
        ShellUi.click(login.findViewById(R.id.loginWeChatBtn));
        TestSupport.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        User u = TestSupport.server().userByToken(SharedpreferncesUtil.getUserToken(login));
        assertEquals("wx_openid_shell_604", u.sns_wx_openid);
    }

    @Test
    public void protocolLinkOpensTheUserAgreement() {
        LoginActivity login = loginFromUserTab(ShellUi.launch().get());
        ShellUi.click(login.findViewById(R.id.loginProtocolTxt));
        UserProtocolActivity p = ShellUi.open(UserProtocolActivity.class, ShellUi.started(login, UserProtocolActivity.class));
        assertTrue(ShellUi.text(p.getWindow().getDecorView(), R.id.userProtocolTxt).contains("用户"));
    }

    /** AccountBindActivity as the logged-in user tab opens it (with its three extras). */
    private static AccountBindActivity accountBind(MainActivity main) {
        View tab = ShellUi.userTab(main).getView();
        TestSupport.waitFor(() -> tab.findViewById(R.id.user_login_info).getVisibility() == View.VISIBLE);
        ShellUi.click(tab.findViewById(R.id.userCenterBindLayout));
        return ShellUi.open(AccountBindActivity.class, ShellUi.started(main, AccountBindActivity.class));
    }

    @Test
    public void accountBindShowsMaskedPhoneAndBindsWeChat() {
        TestSupport.login("13900000605");
        System.setProperty("aykj.wx.openid", "wx_openid_shell_605");
        System.setProperty("aykj.wx.name", "老王");
        AccountBindActivity bind = accountBind(ShellUi.launch().get());
        assertEquals("139****0605", ShellUi.text(bind.getWindow().getDecorView(), R.id.userInfoPhoneTxt));
        ShellUi.click(bind.findViewById(R.id.userInfoWeChatBindTxt));
        TestSupport.waitFor(() -> bind.findViewById(R.id.userInfoWeChatTxt).getVisibility() == View.VISIBLE);
        assertEquals("老王", ShellUi.text(bind.getWindow().getDecorView(), R.id.userInfoWeChatTxt));
        assertEquals("wx_openid_shell_605", TestSupport.server().userByMobile("13900000605").sns_wx_openid);
    }

    @Test
    public void weChatUserBindsAPhoneAndAccountBindShowsIt() {
        User u = TestSupport.server().userByOpenid("wx_openid_shell_606", "微信用户606");
        String token = TestSupport.server().issueToken(u);
        UserInfo info = new UserInfo();
        UserInfo.DataBean d = new UserInfo.DataBean();
        d.setNickname(u.nickname);
        d.setSns_wx_openid(u.sns_wx_openid);
        info.setData(d);
        SharedpreferncesUtil.saveUserToken(RuntimeEnvironment.getApplication(), token);
        SharedpreferncesUtil.saveAppUser(RuntimeEnvironment.getApplication(), info);
        AccountBindActivity bind = accountBind(ShellUi.launch().get());
        ShellUi.click(bind.findViewById(R.id.userInfoPhoneBindTxt));
        PhoneBindActivity phone = ShellUi.open(PhoneBindActivity.class, ShellUi.started(bind, PhoneBindActivity.class));
        sendCode(phone, R.id.phoneBindUsernameEdit, R.id.phoneBindVerificationCodeBtn, "13900000606");
        ShellUi.type(phone, R.id.phoneBindVerificationCodeEdit, ShellUi.smsCode("13900000606"));
        ShellUi.click(phone.findViewById(R.id.phoneBindSubmitBtn));
        TestSupport.waitFor(phone::isFinishing);
        assertEquals("13900000606", u.mobile);
        assertEquals("139****0606", ShellUi.text(bind.getWindow().getDecorView(), R.id.userInfoPhoneTxt));
    }

    @Test
    public void changePhoneSendsCodeToNewNumberAndAccountBindShowsIt() {
        TestSupport.login("13900000607");
        AccountBindActivity bind = accountBind(ShellUi.launch().get());
        ShellUi.click(bind.findViewById(R.id.userInfoPhoneTxt));
        PhoneBindChangeActivity show = ShellUi.open(PhoneBindChangeActivity.class,
                ShellUi.started(bind, PhoneBindChangeActivity.class));
        ShellUi.click(show.findViewById(R.id.phoneBindSubmitTxt));
        ChangePhoneActivity change = ShellUi.open(ChangePhoneActivity.class, ShellUi.started(show, ChangePhoneActivity.class));
        ShellUi.type(change, R.id.phoneBindOriginalNumberEdit, "13900000607");
        sendCode(change, R.id.phoneBindNewNumberEdit, R.id.phoneBindVerificationCodeBtn, "13900000617");
        ShellUi.type(change, R.id.phoneBindVerificationCodeEdit, ShellUi.smsCode("13900000617"));
        ShellUi.click(change.findViewById(R.id.phoneBindBtn));
        TestSupport.waitFor(change::isFinishing);
        assertEquals("13900000617", TestSupport.server().userByMobile("13900000617").mobile);
        assertEquals("139****0617", ShellUi.text(bind.getWindow().getDecorView(), R.id.userInfoPhoneTxt));
    }

    @Test
    public void profileEditsAreSavedAndShownOnTheUserTab() {
        TestSupport.login("13900000608");
        ActivityController<MainActivity> c = ShellUi.launch();
        View tab = ShellUi.userTab(c.get()).getView();
        TestSupport.waitFor(() -> tab.findViewById(R.id.user_login_info).getVisibility() == View.VISIBLE);
        ShellUi.click(tab.findViewById(R.id.userCenterSetInfoLayout));
        UserInformationActivity info = ShellUi.open(UserInformationActivity.class,
                ShellUi.started(c.get(), UserInformationActivity.class));
        TestSupport.waitFor(() -> "用户0608".equals(ShellUi.text(info.getWindow().getDecorView(), R.id.userInfoNameTxt)));

        ShellUi.click(info.findViewById(R.id.userInfoNickNameLayout));
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.dialogNameEdit)).setText("种田能手");
        ShellUi.click(nameDialog.findViewById(R.id.dialogConfirmBtn));
        ShellUi.click(info.findViewById(R.id.userInfoSexLayout));
        PopupWindow sexPopup = ReflectionHelpers.getField(info, "sexPicker");
        assertTrue(sexPopup.isShowing());
        ShellUi.click(sexPopup.getContentView().findViewById(R.id.sexPopMaleBtn));
        ShellUi.click(info.getSupportActionBar().getCustomView().findViewById(R.id.userSubmitTxt));
        User u = TestSupport.server().userByMobile("13900000608");
        TestSupport.waitFor(() -> "种田能手".equals(u.nickname) && "1".equals(u.sex));
        info.finish();
        c.pause().resume();
        TestSupport.waitFor(() -> "种田能手".equals(ShellUi.text(tab, R.id.userCenterNameTxt)));
    }

    @Test
    public void avatarPickedIsUploadedToQiniuAndSaved() throws Exception {
        TestSupport.login("13900000610");
        MainActivity main = ShellUi.launch().get();
        View tab = ShellUi.userTab(main).getView();
        ShellUi.click(tab.findViewById(R.id.login_avatar_img));
        UserInformationActivity info = ShellUi.open(UserInformationActivity.class,
                ShellUi.started(main, UserInformationActivity.class));
        TestSupport.waitFor(() -> ReflectionHelpers.getField(info, "qiniu_token") != null);
        ShellUi.click(info.findViewById(R.id.userInfoAvatarLayout));
        Intent pick = ShellUi.started(info, ImageGridActivity.class);
        File photo = new File(info.getCacheDir(), "avatar.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(info).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        TestSupport.waitFor(() -> String.valueOf((Object) ReflectionHelpers.getField(info, "headPath")).startsWith("http://cdn.example/"));
        String pic = ReflectionHelpers.getField(info, "headPath");
        File stored = new File(System.getProperty("aykj.server.uploads", "target/uploads"), pic.substring("http://cdn.example/".length()));
        assertTrue(stored.isFile());
        ShellUi.click(info.getSupportActionBar().getCustomView().findViewById(R.id.userSubmitTxt));
        User u = TestSupport.server().userByMobile("13900000610");
        TestSupport.waitFor(() -> pic.equals(u.pic));
    }

    @Test
    public void settingsLogOutAndTheUserTabTurnsLoggedOut() {
        TestSupport.login("13900000609");
        ActivityController<MainActivity> c = ShellUi.launch();
        View tab = ShellUi.userTab(c.get()).getView();
        ShellUi.click(tab.findViewById(R.id.userCenterSettingLayout));
        SettingActivity s = ShellUi.open(SettingActivity.class, ShellUi.started(c.get(), SettingActivity.class));
        assertEquals("V1.0.0", ShellUi.text(s.getWindow().getDecorView(), R.id.settingVersionTxt));
        ShellUi.click(s.findViewById(R.id.settingUpdateLayout));
        TestSupport.waitFor(() -> s.getString(R.string.setting_version_latest).equals(ShellUi.lastToast()));
        ShellUi.click(s.findViewById(R.id.settingLogoutBtn));
        assertTrue(s.isFinishing());
        c.pause().resume();
        ShellUi.idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.user_no_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.user_login_info).getVisibility());
    }
}
