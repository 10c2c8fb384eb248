/*
 * Drives the points screens under Robolectric against the stub server. Each test sets a logged-in
 * user's balance directly on the server, opens an activity and waits for the server's answers to
 * bind. It then clicks through the screens and checks both the views and the score held on the
 * server-side User. Navigation is checked through the intents an activity starts, and each target
 * screen is opened from that intent so it receives the real extras.
 */
package aykj.net.commerce.shop_score_game;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.AddressManagerListActivity;
import aykj.net.commerce.activities.GameCenterListActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.activities.MyScoreActivity;
import aykj.net.commerce.activities.ScoreDetailListActivity;
import aykj.net.commerce.activities.ScoreExchangeActivity;
import aykj.net.commerce.activities.ScoreExchangeHistoryListActivity;
import aykj.net.commerce.activities.ScoreMyReWardActivity;
import aykj.net.commerce.activities.ScoreProductShopListActivity;
import aykj.net.commerce.activities.ScoreReWardActivity;
import aykj.net.commerce.entity.AddressEntity;
import aykj.net.commerce.server.StubServer;
import aykj.net.commerce.server.User;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My points and daily tasks, the points shop and exchange, the lottery and the records behind them. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    /**
     * Stub server handle used to look up users and change their points and tasks directly, without
     * going through the screens.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Fetched before each test; the tests read u.score on the User objects it returns to see
        // what the screens did to the balance.
        server = server();
    }

    /** A logged-in user holding the points. */
    private User user(String mobile, int points) {
        login(mobile);
        User u = server.userByMobile(mobile);
        // Adds the difference rather than the target, so the balance ends exactly at points
        // whatever it was before. A user at 20 asked for 120 gets +100, and one at 20 asked for 0
        // gets -20. The change is recorded as 每日签到, which the detail list below expects as its
        // only row.
        server.addScore(u, points - u.score, "每日签到");
        return u;
    }

    @Test
    public void myPointsShowTheScoreTasksAndPointRecords() {
        User u = user("13900001501", 120);
        // Marks one daily task done, so the task counter reads 完成1/5.
        server.taskDone(u, "NEWS");
        MyScoreActivity a = open(MyScoreActivity.class, new Intent());
        final RecyclerView tasks = a.findViewById(R.id.recyclerView_daily);
        // Both the task rows and the score come from server answers, so the wait covers both
        // before anything is read.
        waitFor(() -> rows(tasks) > 0 && "120".equals(text(a, R.id.tv_my_score)));
        assertEquals("完成1/5", text(boundRow(tasks, 0), R.id.tx_task_num));

        View game = null;
        // Scans every bound row for the one named 玩游戏; if no row matches, game stays null and the
        // click below fails.
        for (int i = 0; i < rows(tasks); i++) {
            if (text(boundRow(tasks, i), R.id.tx_task_name).equals("玩游戏")) {
                game = boundRow(tasks, i);
            }
        }
        click(game.findViewById(R.id.tv_unfinish));
        started(a, GameCenterListActivity.class);

        // The tools button lives in the action bar's custom view, not in the content layout, so it
        // is looked up there.
        click(a.getSupportActionBar().getCustomView().findViewById(R.id.tv_tools));
        // Opened from the started intent so the detail screen gets the extras the score screen
        // passes.
        ScoreDetailListActivity detail = open(ScoreDetailListActivity.class, started(a, ScoreDetailListActivity.class));
        final RecyclerView records = detail.findViewById(R.id.list);
        // Exactly one record is expected: the balance change that user() made.
        waitFor(() -> rows(records) == 1);
        assertEquals("每日签到", text(boundRow(records, 0), R.id.tv_des));
        assertEquals("120积分", text(boundRow(records, 0), R.id.tv_score));
    }

    @Test
    public void thePointsShopPagesAndOpensExchangeAndHistory() {
        user("13900001502", 0);
        ScoreProductShopListActivity a = open(ScoreProductShopListActivity.class, new Intent());
        final RecyclerView list = a.findViewById(R.id.manureResultList);
        // The first page holds 20 products; loading more adds 5, so the stub shop has 25 in all.
        waitFor(() -> rows(list) == 20);
        loadMore(list);
        waitFor(() -> rows(list) == 25);

        // Row 0 is the 保温杯 product, and the exchange screen shows its name from the started
        // intent.
        click(boundRow(list, 0).findViewById(R.id.btn_exchange));
        Intent toExchange = started(a, ScoreExchangeActivity.class);
        assertEquals("保温杯", text(open(ScoreExchangeActivity.class, toExchange), R.id.tv_product_name));

        click(a.findViewById(R.id.btn_exchange_history));
        started(a, ScoreExchangeHistoryListActivity.class);
    }

    /** Opens the exchange of the list's second product (雨伞, 50 points) as the shop list does. */
    private ActivityController<ScoreExchangeActivity> exchangeScreen() {
        // Goes through the shop list so that the exchange intent carries the extras the list sets.
        ScoreProductShopListActivity shop = open(ScoreProductShopListActivity.class, new Intent());
        final RecyclerView list = shop.findViewById(R.id.manureResultList);
        waitFor(() -> rows(list) == 20);
        click(boundRow(list, 1).findViewById(R.id.btn_exchange));
        // Built through an ActivityController rather than open(), so callers can pause and resume
        // it around a returned result.
        return Robolectric.buildActivity(ScoreExchangeActivity.class, started(shop, ScoreExchangeActivity.class)).setup();
    }

    /** The address list returns the picked address, as AddressManagerListActivity does. */
    private void pickAddress(ActivityController<ScoreExchangeActivity> c) {
        ScoreExchangeActivity a = c.get();
        // Tapping the no-address area starts the address list; its intent is kept so the result
        // can be matched to that request.
        click(a.findViewById(R.id.ll_address_no));
        Intent toList = started(a, AddressManagerListActivity.class);
        AddressEntity.DataBean.ListBean address = new AddressEntity.DataBean.ListBean();
        address.setId("1");
        address.setReceiver("张三");
        address.setMobile("13900001503");
        address.setProvince("云南");
        address.setCity("昆明市");
        address.setDistrict("五华区");
        address.setDetail("农贸路1号");
        // Pausing before the result and resuming after it follows the lifecycle an activity goes
        // through when another screen returns to it.
        c.pause();
        // The picked address travels as the serializable extra addressData.
        shadowOf(a).receiveResult(toList, Activity.RESULT_OK, new Intent().putExtra("addressData", address));
        c.resume();
    }

    @Test
    public void anExchangeSpendsPriceTimesQuantityAndShowsInTheHistory() {
        User u = user("13900001503", 300);
        ActivityController<ScoreExchangeActivity> c = exchangeScreen();
        ScoreExchangeActivity a = c.get();
        pickAddress(c);
        assertEquals("张三", text(a, R.id.tv_receiver));

        // Two taps raise the quantity from 1 to 3.
        click(a.findViewById(R.id.bt_exchange_add));
        click(a.findViewById(R.id.bt_exchange_add));
        assertEquals("3", text(a, R.id.tv_product_nums));
        click(a.findViewById(R.id.tv_exchange));
        // A successful exchange finishes the screen, so finishing is the sign that the server
        // accepted it.
        waitFor(a::isFinishing);
        // 300 points minus 50 per 雨伞 times 3 leaves 150.
        assertEquals(150, u.score);

        ScoreExchangeHistoryListActivity history = open(ScoreExchangeHistoryListActivity.class, new Intent());
        final RecyclerView list = history.findViewById(R.id.list);
        waitFor(() -> rows(list) == 1);
        assertEquals("雨伞", text(boundRow(list, 0), R.id.tv_product_name));
        // The history row shows the quantity as X3.
        assertEquals("X3", text(boundRow(list, 0), R.id.tv_product_type));
    }

    @Test
    public void anExchangeWithoutAddressIsRefused() {
        User u = user("13900001504", 300);
        ScoreExchangeActivity a = exchangeScreen().get();
        // No address was picked, so the click itself refuses the exchange. The toast is read
        // without waiting, and the balance stays at 300.
        click(a.findViewById(R.id.tv_exchange));
        assertEquals("请添加收货地址！", lastToast());
        assertEquals(300, u.score);
    }

    @Test
    public void anExchangeBeyondThePointsIsRefused() {
        User u = user("13900001505", 60);
        ActivityController<ScoreExchangeActivity> c = exchangeScreen();
        pickAddress(c);
        // Quantity 2 costs 100 points against a balance of 60. The server refuses with 操作失败！, the
        // screen stays open and nothing is spent.
        click(c.get().findViewById(R.id.bt_exchange_add));
        click(c.get().findViewById(R.id.tv_exchange));
        waitFor(() -> "操作失败！".equals(lastToast()));
        assertFalse(c.get().isFinishing());
        assertEquals(60, u.score);
    }

    @Test
    public void aDrawCostsPointsStopsOnThePrizeAndIsRecorded() {
        User u = user("13900001506", 100);
        final ScoreReWardActivity a = open(ScoreReWardActivity.class, new Intent());
        final View wheel = a.findViewById(R.id.lotteryview);
        final RecyclerView winners = a.findViewById(R.id.list);
        // The wheel's prize labels, at least three winner rows and the score all come from the
        // server, so all three are awaited before the draw.
        waitFor(() -> texts(wheel).contains("100积分") && rows(winners) >= 3 && "100".equals(text(a, R.id.tv_my_score)));

        click(withText(wheel, a.getString(R.string.lottery_start)));
        waitFor(() -> {
            // Each poll advances the main looper's clock by 200 ms, letting the wheel's timed spin
            // run until it stops and shows the prize popup.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return a.scoreRewardPopupWindow.isShowing();
        });
        String shown = text(a.scoreRewardPopupWindow.getContentView(), R.id.scoreRewardInfoTxt);
        // The popup reads 抽中： followed by the prize label, which must be one of the wheel's labels
        // in scoresArr.
        String prize = shown.substring("抽中：".length());
        List<String> labels = Arrays.asList(a.scoresArr);
        assertTrue(labels.contains(prize));
        // Only a prize ending in 积分 adds points. For example, 100积分 gives 100, so the balance
        // becomes 100 - 10 + 100 = 190; any other prize adds 0.
        int won = prize.endsWith("积分") ? Integer.parseInt(prize.replace("积分", "")) : 0;
        // A draw costs 10 points, so the expected balance is the starting 100, less 10, plus the
        // prize points.
        assertEquals(100 - 10 + won, u.score);
        // The screen's score may lag behind the server's balance, so it is awaited separately.
        waitFor(() -> String.valueOf(u.score).equals(text(a, R.id.tv_my_score)));

        click(a.findViewById(R.id.img_my_reward));
        ScoreMyReWardActivity mine = open(ScoreMyReWardActivity.class, started(a, ScoreMyReWardActivity.class));
        final RecyclerView prizes = mine.findViewById(R.id.list);
        // 谢谢参与 leaves no entry in the user's prize list; any other prize leaves exactly one.
        final int expected = "谢谢参与".equals(prize) ? 0 : 1;
        waitFor(() -> rows(prizes) == expected);
        if (expected == 1) {
            assertEquals("获得" + prize, text(boundRow(prizes, 0), R.id.tv_award));
        }
    }

    @Test
    public void aDrawWithTooFewPointsLeavesTheWheelStill() {
        // 5 points is below the 10-point cost of a draw.
        User u = user("13900001507", 5);
        final ScoreReWardActivity a = open(ScoreReWardActivity.class, new Intent());
        final View wheel = a.findViewById(R.id.lotteryview);
        waitFor(() -> texts(wheel).contains("100积分"));
        click(withText(wheel, a.getString(R.string.lottery_start)));
        // Waits 1.5 seconds of real time for the server's answer. It then runs the main looper 5
        // simulated seconds, so any spin the click had started would have had time to end in the
        // popup.
        final long answered = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > answered);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(a.scoreRewardPopupWindow.isShowing());
        assertEquals(5, u.score);
    }

    @Test
    public void myPointsWithoutLoginOpenTheLoginScreenOnce() {
        // Logged out, the score screen starts the login screen; the null check below proves it was
        // started only once.
        logout();
        MyScoreActivity a = open(MyScoreActivity.class, new Intent());
        started(a, LoginActivity.class);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
