package aykj.net.commerce.shell_user;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.AddressAddActivity;
import aykj.net.commerce.activities.AddressManagerListActivity;
import aykj.net.commerce.activities.HelpDetailActivity;
import aykj.net.commerce.activities.HomeNewsActivity;
import aykj.net.commerce.activities.IntegralTaskActivity;
import aykj.net.commerce.activities.MainActivity;
import aykj.net.commerce.activities.MyMessageListActivity;
import aykj.net.commerce.activities.ScoreExchangeActivity;
import aykj.net.commerce.activities.SignActivity;
import aykj.net.commerce.activities.UserHelpActivity;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.AddressEntity;
import aykj.net.commerce.server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: sign-in, point tasks, help, addresses and messages, opened from the logged-in user tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShellUserCenterTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.logout();
    }

    /** Logs the number in, opens MainActivity's user tab and taps the entry; answers the Intent it sent. */
    private static Intent fromUserTab(String mobile, int entry, Class<? extends Activity> screen) {
        TestSupport.login(mobile);
        MainActivity main = ShellUi.launch().get();
        View tab = ShellUi.userTab(main).getView();
        TestSupport.waitFor(() -> tab.findViewById(R.id.user_login_info).getVisibility() == View.VISIBLE);
        ShellUi.click(tab.findViewById(entry));
        return ShellUi.started(main, screen);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signInAddsPointsShowsPopupAndDisablesTheButton() {
        SignActivity sign = ShellUi.open(SignActivity.class, fromUserTab("13900000701", R.id.btn_sign, SignActivity.class));
        TestSupport.waitFor(() -> "0".equals(text(sign, R.id.tv_my_score)) && sign.findViewById(R.id.tv_sign).isEnabled());
        ShellUi.click(sign.findViewById(R.id.tv_sign));
        TestSupport.waitFor(() -> !sign.findViewById(R.id.tv_sign).isEnabled());
        TestSupport.waitFor(() -> "5".equals(text(sign, R.id.tv_my_score)));
        assertEquals(5, TestSupport.server().userByMobile("13900000701").score);
        assertTrue(sign.signSuccessPopupWindow.isShowing());
        assertEquals("+1", ShellUi.text(sign.signSuccessPopupWindow.getContentView(), R.id.signSuccessDaysTxt));
    }

    @Test
    public void dayAlreadySignedShowsTheButtonDisabled() {
        String token = TestSupport.login("13900000702");
        assertEquals(0, ShellUi.post(Constant.USER_CHECKIN, token).get("code").getAsInt());
        SignActivity sign = ShellUi.open(SignActivity.class, fromUserTab("13900000702", R.id.btn_sign, SignActivity.class));
        TestSupport.waitFor(() -> !sign.findViewById(R.id.tv_sign).isEnabled());
    }

    @Test
    public void secondSignTheSameDayIsRefusedWithTheServersMessage() {
        SignActivity sign = ShellUi.open(SignActivity.class, fromUserTab("13900000703", R.id.btn_sign, SignActivity.class));
        TestSupport.waitFor(() -> "0".equals(text(sign, R.id.tv_my_score)));
        // Signed meanwhile on another device.
        ShellUi.post(Constant.USER_CHECKIN, aykj.net.commerce.utils.SharedpreferncesUtil.getUserToken(sign));
        ShellUi.click(sign.findViewById(R.id.tv_sign));
        TestSupport.waitFor(() -> "今天已经签到过了".equals(ShellUi.lastToast()));
        assertEquals(5, TestSupport.server().userByMobile("13900000703").score);
    }

    @Test
    public void signRulesPopupShowsRuleOne() {
        SignActivity sign = ShellUi.open(SignActivity.class, fromUserTab("13900000704", R.id.btn_sign, SignActivity.class));
        String rule = ShellUi.post(Constant.SYS_INTEGRALRULE, null, "id", "1").getAsJsonObject("data").get("content").getAsString();
        View tools = sign.getSupportActionBar().getCustomView().findViewById(R.id.tv_tools);
        TestSupport.waitFor(() -> {
            ShellUi.click(tools);
            return rule.equals(ShellUi.text(sign.signPopupWindow.getContentView(), R.id.signRuleContentTxt));
        });
        assertTrue(sign.signPopupWindow.isShowing());
    }

    @Test
    public void pointTasksShowProgressAndAnOpenTaskOpensItsScreen() {
        Intent open = fromUserTab("13900000705", R.id.userCenterIntegral, IntegralTaskActivity.class);
        User u = TestSupport.server().userByMobile("13900000705");
        // Doing a task's action (saving the profile) advances it on the server.
        ShellUi.post(Constant.USER_INFO_MODIFY, aykj.net.commerce.utils.SharedpreferncesUtil.getUserToken(
                org.robolectric.RuntimeEnvironment.getApplication()), "nickname", "张三");
        assertEquals(10, u.score);
        IntegralTaskActivity tasks = ShellUi.open(IntegralTaskActivity.class, open);
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> ShellUi.count(list) > 4);
        View profile = ShellUi.rowWithText(list, "完善个人资料");
        assertEquals("完成1/1", ShellUi.text(profile, R.id.tx_task_num));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.img_finished).getVisibility());
        View news = ShellUi.rowWithText(list, "阅读资讯");
        assertEquals("完成0/5", ShellUi.text(news, R.id.tx_task_num));
        ShellUi.click(news.findViewById(R.id.tv_unfinish));
        ShellUi.started(tasks, HomeNewsActivity.class);
        String rule = ShellUi.post(Constant.SYS_INTEGRALRULE, null, "id", "2").getAsJsonObject("data").get("content").getAsString();
        View tools = tasks.getSupportActionBar().getCustomView().findViewById(R.id.tv_tools);
        TestSupport.waitFor(() -> {
            ShellUi.click(tools);
            return rule.equals(ShellUi.text(tasks.popupWindow.getContentView(), R.id.signRuleContentTxt));
        });
    }

    @Test
    public void helpListOpensItsDetail() {
        UserHelpActivity help = ShellUi.open(UserHelpActivity.class,
                fromUserTab("13900000706", R.id.userCenterHelpLayout, UserHelpActivity.class));
        RecyclerView list = (RecyclerView) help.findViewById(R.id.userHelpList);
        TestSupport.waitFor(() -> ShellUi.count(list) == 6);
        ShellUi.click(ShellUi.row(list, 0));
        Intent detail = ShellUi.started(help, HelpDetailActivity.class);
        assertEquals("如何获得积分？", detail.getStringExtra("name"));
        HelpDetailActivity d = ShellUi.open(HelpDetailActivity.class, detail);
        assertEquals("如何获得积分？", text(d, R.id.helpDetailTitleTxt));
        assertTrue(text(d, R.id.helpDetailContentTxt).contains("签到"));
    }

    /** Fills the address form and saves it; answers the screen. */
    private static AddressAddActivity save(Intent intent, String receiver, String mobile, String detail) {
        AddressAddActivity add = ShellUi.open(AddressAddActivity.class, intent);
        ShellUi.type(add, R.id.et_receiver, receiver);
        ShellUi.type(add, R.id.et_mobile, mobile);
        ShellUi.type(add, R.id.et_detail, detail);
        ShellUi.click(add.findViewById(R.id.tv_ok));
        return add;
    }

    @Test
    public void addressesAreAddedAndEditedAndTheListShowsThem() {
        AddressManagerListActivity list = ShellUi.open(AddressManagerListActivity.class,
                fromUserTab("13900000707", R.id.ll_address, AddressManagerListActivity.class));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.addressList);
        TestSupport.waitFor(() -> list.findViewById(R.id.addressEmptyTxt).getVisibility() == View.VISIBLE);

        ShellUi.click(list.findViewById(R.id.addressAddBtn));
        Intent addIntent = ShellUi.started(list, AddressAddActivity.class);
        AddressAddActivity add = save(addIntent, "李四", "13900000777", "人民路 1 号");
        TestSupport.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        TestSupport.waitFor(() -> ShellUi.count(rv) == 1);
        View row = ShellUi.row(rv, 0);
        assertEquals("李四", ShellUi.text(row, R.id.tx_receiver));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_default).getVisibility());

        ShellUi.click(row.findViewById(R.id.tv_update));
        Intent editIntent = ShellUi.started(list, AddressAddActivity.class);
        AddressAddActivity edit = save(editIntent, "李四", "13900000777", "人民路 2 号");
        TestSupport.waitFor(edit::isFinishing);
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        TestSupport.waitFor(() -> ShellUi.text(ShellUi.row(rv, 0), R.id.tx_detail).endsWith("人民路 2 号"));
        assertEquals(1, ShellUi.count(rv));
    }

    @Test
    public void addressWithAMissingFieldIsRefused() {
        Intent addIntent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddressAddActivity.class);
        TestSupport.login("13900000708");
        AddressAddActivity add = save(addIntent, "", "13900000778", "人民路 3 号");
        TestSupport.waitFor(() -> "操作失败！".equals(ShellUi.lastToast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void pickingAnAddressReturnsItToTheExchangeScreen() {
        String token = TestSupport.login("13900000709");
        ShellUi.post(Constant.USER_ADDORMODRECEIVINGADDRESS, token, "id", "", "province", "云南", "city", "昆明市",
                "district", "五华区", "receiver", "王五", "mobile", "13900000779", "detail", "北京路 9 号", "defaultflag", "1");
        ActivityController<AddressManagerListActivity> c = Robolectric.buildActivity(AddressManagerListActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddressManagerListActivity.class));
        shadowOf(c.get()).setCallingActivity(new ComponentName(org.robolectric.RuntimeEnvironment.getApplication(),
                ScoreExchangeActivity.class));
        AddressManagerListActivity list = c.setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.addressList);
        TestSupport.waitFor(() -> ShellUi.count(rv) == 1);
        ShellUi.click(ShellUi.row(rv, 0));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        AddressEntity.DataBean.ListBean picked = (AddressEntity.DataBean.ListBean)
                shadowOf(list).getResultIntent().getSerializableExtra("addressData");
        assertNotNull(picked);
        assertEquals("王五", picked.getReceiver());
    }

    @Test
    public void messagesListMatchesTheUserTabCount() {
        String token = TestSupport.login("13900000710");
        ShellUi.post(Constant.USER_CHECKIN, token);
        int count = ShellUi.post(Constant.USER_MYMSG, token).get("data").getAsInt();
        MainActivity main = ShellUi.launch().get();
        View tab = ShellUi.userTab(main).getView();
        TestSupport.waitFor(() -> String.valueOf(count).equals(ShellUi.text(tab, R.id.tv_mymsg_count)));
        ShellUi.click(tab.findViewById(R.id.ll_my_msg));
        MyMessageListActivity msgs = ShellUi.open(MyMessageListActivity.class, ShellUi.started(main, MyMessageListActivity.class));
        RecyclerView rv = (RecyclerView) msgs.findViewById(R.id.myMsgList);
        TestSupport.waitFor(() -> ((aykj.net.commerce.adapter.MyMessageAdapter) rv.getAdapter()).getAdapterItemCount() == count);
        assertEquals("签到成功，获得 5 积分。", ShellUi.text(ShellUi.row(rv, 0), R.id.tv_detail));
    }
}
