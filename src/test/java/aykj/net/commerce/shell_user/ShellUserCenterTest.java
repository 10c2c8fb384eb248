/*
 * Robolectric tests for the screens reached from the logged-in user tab: sign-in, point tasks,
 * help, addresses and messages. Most tests go through fromUserTab. It logs in a mobile number,
 * launches MainActivity, waits for the logged-in layout, taps an entry and returns the intent that
 * was sent, which open() then starts as its own activity. Each test uses its own mobile number, so
 * scores, check-ins and addresses kept by the server for one test cannot affect another. Some
 * tests call post() directly to stand for actions taken outside the app, such as a check-in on
 * another device.
 */
package aykj.net.commerce.shell_user;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import aykj.net.commerce.R;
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

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, point tasks, help, addresses and messages, opened from the logged-in user tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShellUserCenterTest {

    @Before
    public void setUp() {
        // Every test begins logged out, with the stub server in place.
        server();
        logout();
    }

    /** Logs the number in, opens MainActivity's user tab and taps the entry; answers the Intent it sent. */
    private static Intent fromUserTab(String mobile, int entry, Class<? extends Activity> screen) {
        login(mobile);
        MainActivity main = launch().get();
        View tab = userTab(main).getView();
        // Tapping before the logged-in layout is visible would hit the logged-out views instead of
        // the entry.
        waitFor(() -> tab.findViewById(R.id.user_login_info).getVisibility() == View.VISIBLE);
        click(tab.findViewById(entry));
        return started(main, screen);
    }

    @Test
    public void signInAddsPointsShowsPopupAndDisablesTheButton() {
        SignActivity sign = open(SignActivity.class, fromUserTab("13900000701", R.id.btn_sign, SignActivity.class));
        // Waits for the initial state, a score of 0 and an enabled button, so the tap below lands
        // after it has loaded.
        waitFor(() -> "0".equals(text(sign, R.id.tv_my_score)) && sign.findViewById(R.id.tv_sign).isEnabled());
        click(sign.findViewById(R.id.tv_sign));
        waitFor(() -> !sign.findViewById(R.id.tv_sign).isEnabled());
        // One sign-in takes the new user from 0 to 5 points, both on the screen and in the
        // server's record.
        waitFor(() -> "5".equals(text(sign, R.id.tv_my_score)));
        assertEquals(5, server().userByMobile("13900000701").score);
        assertTrue(sign.signSuccessPopupWindow.isShowing());
        assertEquals("+1", text(sign.signSuccessPopupWindow.getContentView(), R.id.signSuccessDaysTxt));
    }

    @Test
    public void dayAlreadySignedShowsTheButtonDisabled() {
        String token = login("13900000702");
        // Checks in through the API first, and code 0 is taken as success. The screen must then
        // open with the button already disabled.
        assertEquals(0, post(Constant.USER_CHECKIN, token).get("code").getAsInt());
        SignActivity sign = open(SignActivity.class, fromUserTab("13900000702", R.id.btn_sign, SignActivity.class));
        waitFor(() -> !sign.findViewById(R.id.tv_sign).isEnabled());
    }

    @Test
    public void secondSignTheSameDayIsRefusedWithTheServersMessage() {
        SignActivity sign = open(SignActivity.class, fromUserTab("13900000703", R.id.btn_sign, SignActivity.class));
        waitFor(() -> "0".equals(text(sign, R.id.tv_my_score)));
        // Signed meanwhile on another device.
        post(Constant.USER_CHECKIN, aykj.net.commerce.utils.SharedpreferncesUtil.getUserToken(sign));
        // The server already holds today's check-in, so this tap must be refused with its message
        // as a toast. The score stays at the 5 from the one accepted check-in.
        click(sign.findViewById(R.id.tv_sign));
        waitFor(() -> "今天已经签到过了".equals(lastToast()));
        assertEquals(5, server().userByMobile("13900000703").score);
    }

    @Test
    public void signRulesPopupShowsRuleOne() {
        SignActivity sign = open(SignActivity.class, fromUserTab("13900000704", R.id.btn_sign, SignActivity.class));
        // Sign-in rules are rule id 1. The task screen below uses id 2.
        String rule = post(Constant.SYS_INTEGRALRULE, null, "id", "1").getAsJsonObject("data").get("content").getAsString();
        View tools = sign.getSupportActionBar().getCustomView().findViewById(R.id.tv_tools);
        // The click sits inside the wait condition, so it repeats until the popup shows the rule
        // that was fetched.
        waitFor(() -> {
            click(tools);
            return rule.equals(text(sign.signPopupWindow.getContentView(), R.id.signRuleContentTxt));
        });
        assertTrue(sign.signPopupWindow.isShowing());
    }

    @Test
    public void pointTasksShowProgressAndAnOpenTaskOpensItsScreen() {
        Intent open = fromUserTab("13900000705", R.id.userCenterIntegral, IntegralTaskActivity.class);
        User u = server().userByMobile("13900000705");
        // Doing a task's action (saving the profile) advances it on the server.
        post(Constant.USER_INFO_MODIFY, aykj.net.commerce.utils.SharedpreferncesUtil.getUserToken(
                org.robolectric.RuntimeEnvironment.getApplication()), "nickname", "张三");
        // Saving the profile alone brings the new user's score to 10.
        assertEquals(10, u.score);
        IntegralTaskActivity tasks = open(IntegralTaskActivity.class, open);
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.recyclerView);
        // More than 4 rows must be bound before rows are looked up by their text.
        waitFor(() -> count(list) > 4);
        View profile = rowWithText(list, "完善个人资料");
        // Task progress reads as done/total. The profile task is 1/1 with its finished mark shown,
        // and the reading task is 0/5 with a button that opens the news list.
        assertEquals("完成1/1", text(profile, R.id.tx_task_num));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.img_finished).getVisibility());
        View news = rowWithText(list, "阅读资讯");
        assertEquals("完成0/5", text(news, R.id.tx_task_num));
        click(news.findViewById(R.id.tv_unfinish));
        started(tasks, HomeNewsActivity.class);
        String rule = post(Constant.SYS_INTEGRALRULE, null, "id", "2").getAsJsonObject("data").get("content").getAsString();
        View tools = tasks.getSupportActionBar().getCustomView().findViewById(R.id.tv_tools);
        waitFor(() -> {
            click(tools);
            return rule.equals(text(tasks.popupWindow.getContentView(), R.id.signRuleContentTxt));
        });
    }

    @Test
    public void helpListOpensItsDetail() {
        UserHelpActivity help = open(UserHelpActivity.class,
                fromUserTab("13900000706", R.id.userCenterHelpLayout, UserHelpActivity.class));
        RecyclerView list = (RecyclerView) help.findViewById(R.id.userHelpList);
        // The help list shows 6 entries. The first one's title is passed as the "name" extra and
        // shown on the detail screen.
        waitFor(() -> count(list) == 6);
        click(row(list, 0));
        Intent detail = started(help, HelpDetailActivity.class);
        assertEquals("如何获得积分？", detail.getStringExtra("name"));
        HelpDetailActivity d = open(HelpDetailActivity.class, detail);
        assertEquals("如何获得积分？", text(d, R.id.helpDetailTitleTxt));
        assertTrue(text(d, R.id.helpDetailContentTxt).contains("签到"));
    }

    /** Fills the address form and saves it; answers the screen. */
    private static AddressAddActivity save(Intent intent, String receiver, String mobile, String detail) {
        // Returns right after tapping save without waiting. Callers wait for the screen to finish
        // or for a toast.
        AddressAddActivity add = open(AddressAddActivity.class, intent);
        type(add, R.id.et_receiver, receiver);
        type(add, R.id.et_mobile, mobile);
        type(add, R.id.et_detail, detail);
        click(add.findViewById(R.id.tv_ok));
        return add;
    }

    @Test
    public void addressesAreAddedAndEditedAndTheListShowsThem() {
        AddressManagerListActivity list = open(AddressManagerListActivity.class,
                fromUserTab("13900000707", R.id.ll_address, AddressManagerListActivity.class));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.addressList);
        // A new user has no addresses, so the empty text must show first.
        waitFor(() -> list.findViewById(R.id.addressEmptyTxt).getVisibility() == View.VISIBLE);

        click(list.findViewById(R.id.addressAddBtn));
        Intent addIntent = started(list, AddressAddActivity.class);
        AddressAddActivity add = save(addIntent, "李四", "13900000777", "人民路 1 号");
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The test hands the add screen's result to the list itself. After that, the list must
        // show the one new address.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        waitFor(() -> count(rv) == 1);
        View row = row(rv, 0);
        assertEquals("李四", text(row, R.id.tx_receiver));
        // The first address added is shown as the default.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_default).getVisibility());

        // Editing goes through the same add screen. After saving, the row shows the new detail and
        // the count stays at 1, so the edit replaced the address and did not add another.
        click(row.findViewById(R.id.tv_update));
        Intent editIntent = started(list, AddressAddActivity.class);
        AddressAddActivity edit = save(editIntent, "李四", "13900000777", "人民路 2 号");
        waitFor(edit::isFinishing);
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitFor(() -> text(row(rv, 0), R.id.tx_detail).endsWith("人民路 2 号"));
        assertEquals(1, count(rv));
    }

    @Test
    public void addressWithAMissingFieldIsRefused() {
        // Built directly, without the user tab. The login below happens before the screen opens.
        Intent addIntent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddressAddActivity.class);
        login("13900000708");
        // An empty receiver must give the failure toast, and the form must stay open.
        AddressAddActivity add = save(addIntent, "", "13900000778", "人民路 3 号");
        waitFor(() -> "操作失败！".equals(lastToast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void pickingAnAddressReturnsItToTheExchangeScreen() {
        String token = login("13900000709");
        // An empty "id" with defaultflag "1" creates a new default address through the API.
        post(Constant.USER_ADDORMODRECEIVINGADDRESS, token, "id", "", "province", "云南", "city", "昆明市",
                "district", "五华区", "receiver", "王五", "mobile", "13900000779", "detail", "北京路 9 号", "defaultflag", "1");
        // Built by hand so the calling activity can be set to the exchange screen before setup.
        // The list is expected to act as a picker in that case.
        ActivityController<AddressManagerListActivity> c = Robolectric.buildActivity(AddressManagerListActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddressManagerListActivity.class));
        shadowOf(c.get()).setCallingActivity(new ComponentName(org.robolectric.RuntimeEnvironment.getApplication(),
                ScoreExchangeActivity.class));
        AddressManagerListActivity list = c.setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.addressList);
        waitFor(() -> count(rv) == 1);
        // Tapping a row must finish the list with RESULT_OK and put the address in the
        // "addressData" extra.
        click(row(rv, 0));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        AddressEntity.DataBean.ListBean picked = (AddressEntity.DataBean.ListBean)
                shadowOf(list).getResultIntent().getSerializableExtra("addressData");
        assertNotNull(picked);
        assertEquals("王五", picked.getReceiver());
    }

    @Test
    public void messagesListMatchesTheUserTabCount() {
        String token = login("13900000710");
        // The check-in creates a message, so the count read next includes it.
        post(Constant.USER_CHECKIN, token);
        int count = post(Constant.USER_MYMSG, token).get("data").getAsInt();
        MainActivity main = launch().get();
        View tab = userTab(main).getView();
        waitFor(() -> String.valueOf(count).equals(text(tab, R.id.tv_mymsg_count)));
        click(tab.findViewById(R.id.ll_my_msg));
        MyMessageListActivity msgs = open(MyMessageListActivity.class, started(main, MyMessageListActivity.class));
        RecyclerView rv = (RecyclerView) msgs.findViewById(R.id.myMsgList);
        // Compared with the adapter's item count, which must equal the server's count.
        waitFor(() -> ((aykj.net.commerce.adapter.MyMessageAdapter) rv.getAdapter()).getAdapterItemCount() == count);
        // Row 0 must show the check-in message.
        assertEquals("签到成功，获得 5 积分。", text(row(rv, 0), R.id.tv_detail));
    }
}
