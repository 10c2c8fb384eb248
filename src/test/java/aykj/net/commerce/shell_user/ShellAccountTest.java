/*
 * Robolectric tests of account flows reached from MainActivity's user tab on a 360x800 dp screen:
 * SMS and WeChat login, binding WeChat or a phone, changing the phone, editing the profile and
 * avatar, and logging out. Each test starts the test server and logs out first. WeChat identities
 * go through the aykj.wx.* system properties, which tearDown clears. A test opens each screen from
 * the intent its parent started, then checks both the app's views and the server's user records.
 * It polls with waitFor wherever an answer arrives asynchronously. sendCode is the shared SMS
 * step, used by login, phone binding and phone change alike.
 */
package aykj.net.commerce.shell_user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import aykj.net.commerce.R;
import aykj.net.commerce.constants.Constant;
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

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, bindings, phone change, profile and settings, each opened from MainActivity's user tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShellAccountTest {

    @Before
    public void setUp() {
        // Logging out before each test means any test that needs an account calls login itself.
        server();
        logout();
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so they are cleared here to keep a WeChat identity from
        // reaching the next test.
        System.clearProperty("aykj.wx.openid");
        System.clearProperty("aykj.wx.name");
    }

    /** The login screen that the logged-out user tab opens. */
    private static LoginActivity loginFromUserTab(MainActivity main) {
        // A logged-out user tab starts LoginActivity, and started() returns that intent to open
        // the screen.
        userTab(main);
        return open(LoginActivity.class, started(main, LoginActivity.class));
    }

    private static void sendCode(Activity a, int phoneEdit, int codeBtn, String mobile) {
        type(a, phoneEdit, mobile);
        // before is null when no code was sent to this number yet; null.equals cannot run, but
        // equals(null) is false, so any new code then ends the wait.
        String before = smsCode(mobile);
        click(a.findViewById(codeBtn));
        // the code is in the server's log, and the app has its answer (the "sent" toast)
        waitFor(() -> smsCode(mobile) != null && !smsCode(mobile).equals(before)
                && a.getString(R.string.hint_sms_send_success).equals(lastToast()));
    }

    @Test
    public void phoneLoginStoresTokenReturnsOkAndUserTabShowsUser() {
        // The controller is kept so that the same MainActivity can be checked after the login
        // returns.
        ActivityController<MainActivity> c = launch();
        LoginActivity login = loginFromUserTab(c.get());
        sendCode(login, R.id.loginUsernameEdit, R.id.loginVerificationCodeBtn, "13900000601");
        assertEquals(login.getString(R.string.hint_sms_send_success), lastToast());
        type(login, R.id.loginVerificationCodeEdit, smsCode("13900000601"));
        ((CheckBox) login.findViewById(R.id.loginCheck)).setChecked(true);
        // The protocol box is ticked first; otherwise the login is refused, as the refusal test
        // shows.
        click(login.findViewById(R.id.loginBtn));
        waitFor(login::isFinishing);
        // RESULT_OK is the login screen's signal of success to the activity that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        String token = SharedpreferncesUtil.getUserToken(login);
        // The token saved in preferences must map, on the server, to the number that logged in.
        assertEquals("13900000601", server().userByToken(token).mobile);
        View tab = fragment(c.get(), UserCenterFragment.class).getView();
        // The default name pairs 用户 with the number's last four digits, as with 0608 below.
        waitFor(() -> "用户0601".equals(text(tab, R.id.userCenterNameTxt)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.user_login_info).getVisibility());
    }

    @Test
    public void leavingDuringTheCodeCountdownIsSafe() {
        // Built on its own, without MainActivity, since only the code countdown matters here.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        sendCode(c.get(), R.id.loginUsernameEdit, R.id.loginVerificationCodeBtn, "13900000612");
        // The screen is destroyed while its countdown runs, and two seconds of main-looper time
        // then run any pending ticks; the test passes if nothing throws.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        LoginActivity login = loginFromUserTab(launch().get());
        sendCode(login, R.id.loginUsernameEdit, R.id.loginVerificationCodeBtn, "13900000602");
        String code = smsCode("13900000602");
        // Chooses a code that surely differs from the real one: 111111 if the real code is 000000,
        // else 000000.
        type(login, R.id.loginVerificationCodeEdit, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) login.findViewById(R.id.loginCheck)).setChecked(true);
        click(login.findViewById(R.id.loginBtn));
        waitFor(() -> "验证码错误".equals(lastToast()));
        // After the server's error the login screen stays open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyOrBadNumberAndUntickedProtocolAreRefused() {
        LoginActivity login = loginFromUserTab(launch().get());
        // With the number empty, the code button is refused with the "input number" hint.
        click(login.findViewById(R.id.loginVerificationCodeBtn));
        assertEquals(login.getString(R.string.hint_phone_number_input), lastToast());
        // Seven digits are too short, which brings the "number error" hint.
        type(login, R.id.loginUsernameEdit, "1390000");
        click(login.findViewById(R.id.loginVerificationCodeBtn));
        assertEquals(login.getString(R.string.hint_phone_number_error), lastToast());
        // A valid number and code, but the box was never ticked, so login asks for the protocol to
        // be agreed to.
        type(login, R.id.loginUsernameEdit, "13900000603");
        type(login, R.id.loginVerificationCodeEdit, "123456");
        click(login.findViewById(R.id.loginBtn));
        assertEquals(login.getString(R.string.hint_protocol_agree), lastToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatLoginTakesTheSameSuccessPath() {
        // The server must end up recording this openid for the user who logs in.
        System.setProperty("aykj.wx.openid", "wx_openid_shell_604");
        LoginActivity login = loginFromUserTab(launch().get());
        ((CheckBox) login.findViewById(R.id.loginCheck)).setChecked(true);
        click(login.findViewById(R.id.loginWeChatBtn));
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        User u = server().userByToken(SharedpreferncesUtil.getUserToken(login));
        // The user behind the saved token carries the openid set above.
        assertEquals("wx_openid_shell_604", u.sns_wx_openid);
    }

    @Test
    public void protocolLinkOpensTheUserAgreement() {
        LoginActivity login = loginFromUserTab(launch().get());
        click(login.findViewById(R.id.loginProtocolTxt));
        UserProtocolActivity p = open(UserProtocolActivity.class, started(login, UserProtocolActivity.class));
        assertTrue(text(p, R.id.userProtocolTxt).contains("用户"));
    }

    /** AccountBindActivity as the logged-in user tab opens it (with its three extras). */
    private static AccountBindActivity accountBind(MainActivity main) {
        // The tab fills in its logged-in view asynchronously, so the bind row is tapped only once
        // that view is visible.
        View tab = userTab(main).getView();
        waitFor(() -> tab.findViewById(R.id.user_login_info).getVisibility() == View.VISIBLE);
        click(tab.findViewById(R.id.userCenterBindLayout));
        return open(AccountBindActivity.class, started(main, AccountBindActivity.class));
    }

    @Test
    public void accountBindShowsMaskedPhoneAndBindsWeChat() {
        login("13900000605");
        System.setProperty("aykj.wx.openid", "wx_openid_shell_605");
        System.setProperty("aykj.wx.name", "老王");
        AccountBindActivity bind = accountBind(launch().get());
        // The number is masked as its first three digits, four stars and its last four:
        // 13900000605 becomes 139****0605.
        assertEquals("139****0605", text(bind, R.id.userInfoPhoneTxt));
        click(bind.findViewById(R.id.userInfoWeChatBindTxt));
        // The WeChat name becomes visible only after the bind request returns.
        waitFor(() -> bind.findViewById(R.id.userInfoWeChatTxt).getVisibility() == View.VISIBLE);
        assertEquals("老王", text(bind, R.id.userInfoWeChatTxt));
        assertEquals("wx_openid_shell_605", server().userByMobile("13900000605").sns_wx_openid);
    }

    @Test
    public void weChatUserBindsAPhoneAndAccountBindShowsIt() {
        // A WeChat-only user is created on the server, and its token and a minimal UserInfo are
        // written into preferences, so the app starts logged in with no phone.
        User u = server().userByOpenid("wx_openid_shell_606", "微信用户606");
        String token = server().issueToken(u);
        UserInfo info = new UserInfo();
        UserInfo.DataBean d = new UserInfo.DataBean();
        d.setNickname(u.nickname);
        d.setSns_wx_openid(u.sns_wx_openid);
        info.setData(d);
        SharedpreferncesUtil.saveUserToken(RuntimeEnvironment.getApplication(), token);
        SharedpreferncesUtil.saveAppUser(RuntimeEnvironment.getApplication(), info);
        AccountBindActivity bind = accountBind(launch().get());
        click(bind.findViewById(R.id.userInfoPhoneBindTxt));
        PhoneBindActivity phone = open(PhoneBindActivity.class, started(bind, PhoneBindActivity.class));
        sendCode(phone, R.id.phoneBindUsernameEdit, R.id.phoneBindVerificationCodeBtn, "13900000606");
        type(phone, R.id.phoneBindVerificationCodeEdit, smsCode("13900000606"));
        click(phone.findViewById(R.id.phoneBindSubmitBtn));
        waitFor(phone::isFinishing);
        // u is the server's own record, so its mobile field shows the bind reached the server.
        assertEquals("13900000606", u.mobile);
        // The bind screen below shows the new masked number after the phone screen finished.
        assertEquals("139****0606", text(bind, R.id.userInfoPhoneTxt));
    }

    @Test
    public void changePhoneSendsCodeToNewNumberAndAccountBindShowsIt() {
        login("13900000607");
        AccountBindActivity bind = accountBind(launch().get());
        // Tapping the current number opens a screen that shows it, and that screen's submit leads
        // to ChangePhoneActivity.
        click(bind.findViewById(R.id.userInfoPhoneTxt));
        PhoneBindChangeActivity show = open(PhoneBindChangeActivity.class,
                started(bind, PhoneBindChangeActivity.class));
        click(show.findViewById(R.id.phoneBindSubmitTxt));
        ChangePhoneActivity change = open(ChangePhoneActivity.class, started(show, ChangePhoneActivity.class));
        type(change, R.id.phoneBindOriginalNumberEdit, "13900000607");
        // The old number is typed first; the code then goes to the new number, 13900000617.
        sendCode(change, R.id.phoneBindNewNumberEdit, R.id.phoneBindVerificationCodeBtn, "13900000617");
        type(change, R.id.phoneBindVerificationCodeEdit, smsCode("13900000617"));
        click(change.findViewById(R.id.phoneBindBtn));
        waitFor(change::isFinishing);
        // Looking the user up by the new number proves the server moved the account to it.
        assertEquals("13900000617", server().userByMobile("13900000617").mobile);
        assertEquals("139****0617", text(bind, R.id.userInfoPhoneTxt));
    }

    @Test
    public void profileEditsAreSavedAndShownOnTheUserTab() {
        login("13900000608");
        ActivityController<MainActivity> c = launch();
        View tab = userTab(c.get()).getView();
        waitFor(() -> tab.findViewById(R.id.user_login_info).getVisibility() == View.VISIBLE);
        click(tab.findViewById(R.id.userCenterSetInfoLayout));
        UserInformationActivity info = open(UserInformationActivity.class,
                started(c.get(), UserInformationActivity.class));
        // The info screen loads the current nickname before any edit is made.
        waitFor(() -> "用户0608".equals(text(info, R.id.userInfoNameTxt)));

        click(info.findViewById(R.id.userInfoNickNameLayout));
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.dialogNameEdit)).setText("种田能手");
        click(nameDialog.findViewById(R.id.dialogConfirmBtn));
        click(info.findViewById(R.id.userInfoSexLayout));
        // The sex popup is read from the private field sexPicker, since no view reference to it is
        // at hand.
        PopupWindow sexPopup = ReflectionHelpers.getField(info, "sexPicker");
        assertTrue(sexPopup.isShowing());
        click(sexPopup.getContentView().findViewById(R.id.sexPopMaleBtn));
        // Edits are sent only when this action-bar submit is tapped.
        click(info.getSupportActionBar().getCustomView().findViewById(R.id.userSubmitTxt));
        User u = server().userByMobile("13900000608");
        // The male choice is saved as sex "1".
        waitFor(() -> "种田能手".equals(u.nickname) && "1".equals(u.sex));
        info.finish();
        // Pausing and resuming MainActivity lets the user tab reload the profile.
        c.pause().resume();
        waitFor(() -> "种田能手".equals(text(tab, R.id.userCenterNameTxt)));
    }

    @Test
    public void avatarPickedIsUploadedToQiniuAndSaved() throws Exception {
        login("13900000610");
        MainActivity main = launch().get();
        View tab = userTab(main).getView();
        click(tab.findViewById(R.id.login_avatar_img));
        UserInformationActivity info = open(UserInformationActivity.class,
                started(main, UserInformationActivity.class));
        // The avatar row is tapped only once the screen's qiniu_token field has been filled.
        waitFor(() -> ReflectionHelpers.getField(info, "qiniu_token") != null);
        click(info.findViewById(R.id.userInfoAvatarLayout));
        // The image picker is never run; its result is delivered directly below, with a single
        // item.
        Intent pick = started(info, ImageGridActivity.class);
        File photo = new File(info.getCacheDir(), "avatar.png");
        // Four arbitrary bytes are enough; only the file's arrival in the upload store is checked.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(info).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // String.valueOf of an Object turns a still-null field into "null", so startsWith never
        // meets null while polling.
        waitFor(() -> String.valueOf((Object) ReflectionHelpers.getField(info, "headPath")).startsWith(Constant.QINIU_URL));
        String pic = ReflectionHelpers.getField(info, "headPath");
        // The stored file sits in the uploads directory, under headPath with the QINIU_URL prefix
        // stripped.
        File stored = new File(System.getProperty("aykj.server.uploads", "target/uploads"), pic.substring(Constant.QINIU_URL.length()));
        assertTrue(stored.isFile());
        click(info.getSupportActionBar().getCustomView().findViewById(R.id.userSubmitTxt));
        User u = server().userByMobile("13900000610");
        // The picture URL reaches the user record only after the profile is submitted.
        waitFor(() -> pic.equals(u.pic));
    }

    @Test
    public void settingsLogOutAndTheUserTabTurnsLoggedOut() {
        login("13900000609");
        ActivityController<MainActivity> c = launch();
        View tab = userTab(c.get()).getView();
        click(tab.findViewById(R.id.userCenterSettingLayout));
        SettingActivity s = open(SettingActivity.class, started(c.get(), SettingActivity.class));
        assertEquals("V1.0.0", text(s, R.id.settingVersionTxt));
        click(s.findViewById(R.id.settingUpdateLayout));
        // The update check answers with the "latest version" toast.
        waitFor(() -> s.getString(R.string.setting_version_latest).equals(lastToast()));
        click(s.findViewById(R.id.settingLogoutBtn));
        // Logging out finishes the settings screen at once, so no wait is needed.
        assertTrue(s.isFinishing());
        c.pause().resume();
        idle();
        // After resume and idle, the tab has swapped its logged-in view for the logged-out one.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.user_no_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.user_login_info).getVisibility());
    }
}
