package aykj.net.commerce.shell_user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.AnswerDetailActivity;
import aykj.net.commerce.activities.AnswerListActivity;
import aykj.net.commerce.activities.GameCenterListActivity;
import aykj.net.commerce.activities.HomeNewsActivity;
import aykj.net.commerce.activities.HotSearchActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.activities.MainActivity;
import aykj.net.commerce.activities.MyMessageListActivity;
import aykj.net.commerce.activities.MenuManageActivity;
import aykj.net.commerce.activities.NewsDetailActivity;
import aykj.net.commerce.activities.PesticideSearchActivity;
import aykj.net.commerce.activities.SchemeSearchActivity;
import aykj.net.commerce.activities.ToolsActivity;
import aykj.net.commerce.activities.UserPublishDetailActivity;
import aykj.net.commerce.activities.VideoDetailActivity;
import aykj.net.commerce.activities.VideoListActivity;
import aykj.net.commerce.adapter.HotAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.fragment.CenterFragment;
import aykj.net.commerce.fragment.UserCenterFragment;
import aykj.net.commerce.server.User;
import aykj.net.commerce.server.UserApi;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue 5: MainActivity's home tab, centre popup, quick menu and start-up requests against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShellHomeTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.logout();
    }

    @After
    public void tearDown() {
        UserApi.publish(1, "100", "当前版本");
    }

    private static RecyclerView feed(CenterFragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.manureResultList);
    }

    private static int headlines(CenterFragment f) {
        return ((HotAdapter) feed(f).getAdapter()).getDataSet().size();
    }

    @Test
    public void startShowsBannerFeedAndCachesConfig() {
        MainActivity a = ShellUi.launch().get();
        CenterFragment f = ShellUi.center(a);
        TestSupport.waitFor(() -> headlines(f) == 20);
        JsonObject first = ShellUi.post(Constant.SYS_HEADLINES, null, "p", "1", "psize", "20")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(first.get("title").getAsString(), ShellUi.text(ShellUi.row(feed(f), 1), R.id.tv_text));
        ViewPager banner = ShellUi.pager(f.rollViewpager);
        TestSupport.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        TestSupport.waitFor(() -> SharedpreferncesUtil.getConfigInfo(a) != null);
        assertEquals("400-871-6688", SharedpreferncesUtil.getConfigInfo(a).getCUSTOMER_SERVICE_HOTLINE());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        MainActivity a = ShellUi.launch().get();
        CenterFragment f = ShellUi.center(a);
        TestSupport.waitFor(() -> headlines(f) == 20);
        RecyclerView list = feed(f);
        for (int i = 0; i < 40 && headlines(f) == 20; i++) {
            list.scrollBy(0, 3000);
            ShellUi.idle();
        }
        TestSupport.waitFor(() -> headlines(f) == 40);
    }

    @Test
    public void headlineOpensItsDetailWithTid() {
        MainActivity a = ShellUi.launch().get();
        CenterFragment f = ShellUi.center(a);
        TestSupport.waitFor(() -> headlines(f) == 20);
        JsonObject first = ShellUi.post(Constant.SYS_HEADLINES, null, "p", "1", "psize", "20")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        Class<? extends Activity> detail;
        switch (first.get("ttype").getAsInt()) {
            case 2:
                detail = AnswerDetailActivity.class;
                break;
            case 4:
                detail = NewsDetailActivity.class;
                break;
            case 6:
                detail = UserPublishDetailActivity.class;
                break;
            default:
                detail = VideoDetailActivity.class;
        }
        ShellUi.click(ShellUi.row(feed(f), 1).findViewById(R.id.ll_root));
        Intent next = ShellUi.started(a, detail);
        assertEquals(first.get("tid").getAsString(), next.getStringExtra("id"));
    }

    @Test
    public void centreButtonPopupOpensItsFiveScreens() {
        MainActivity a = ShellUi.launch().get();
        View centre = ((LinearLayout) a.findViewById(R.id.ll_tool_bars)).getChildAt(1);
        int[] ids = {R.id.img_video, R.id.img_news, R.id.img_answer, R.id.img_tools, R.id.img_game};
        Class<?>[] screens = {VideoListActivity.class, HomeNewsActivity.class, AnswerListActivity.class,
                ToolsActivity.class, GameCenterListActivity.class};
        for (int i = 0; i < ids.length; i++) {
            ShellUi.click(centre);
            assertTrue(a.centerToolsPopupWindow.isShowing());
            ShellUi.click(a.centerToolsPopupWindow.getContentView().findViewById(ids[i]));
            assertFalse(a.centerToolsPopupWindow.isShowing());
            ShellUi.started(a, (Class<? extends Activity>) screens[i]);
        }
    }

    @Test
    public void quickMenuOpensItsScreensAndShowsMenuManageChanges() {
        ActivityController<MainActivity> c = ShellUi.launch();
        MainActivity a = c.get();
        CenterFragment f = ShellUi.center(a);
        ShellUi.tap(f.menu_list, "农药查询");
        ShellUi.started(a, PesticideSearchActivity.class);
        ShellUi.tap(f.menu_list, "添加");
        Intent manage = ShellUi.started(a, MenuManageActivity.class);

        MenuManageActivity m = ShellUi.open(MenuManageActivity.class, manage);
        ShellUi.tap(m.findViewById(R.id.menuAllList), "施肥方案");
        assertNotNull(ShellUi.withText(m.findViewById(R.id.menuUserList), "施肥方案"));
        m.finish();

        c.pause().resume();
        ShellUi.idle();
        ShellUi.tap(ShellUi.row(f.menu_list, 4), "施肥方案");
        ShellUi.started(a, SchemeSearchActivity.class);
    }

    @Test
    public void searchIconOpensHotSearch() {
        MainActivity a = ShellUi.launch().get();
        ShellUi.click(ShellUi.center(a).getView().findViewById(R.id.img_hot_search));
        ShellUi.started(a, HotSearchActivity.class);
    }

    @Test
    public void newerReleaseShowsUpdateDialogAndUpdateNowDownloadsIt() {
        UserApi.publish(1, "101", "修复了若干问题");
        MainActivity a = ShellUi.launch().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(ShellUi.withText(d.getWindow().getDecorView(), "修复了若干问题"));
        ShellUi.click(d.getActionButton(DialogAction.POSITIVE));
        final Intent[] install = new Intent[1];
        TestSupport.waitFor(() -> (install[0] = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void currentReleaseShowsNoUpdateDialog() {
        MainActivity a = ShellUi.launch().get();
        TestSupport.waitFor(() -> ShellUi.count(feed(ShellUi.center(a))) > 1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d == null || !(d instanceof MaterialDialog) || !d.isShowing());
    }

    @Test
    public void tokenTheServerNoLongerKnowsIsLoggedOut() {
        SharedpreferncesUtil.saveUserToken(RuntimeEnvironment.getApplication(), "stale-token");
        MainActivity a = ShellUi.launch().get();
        TestSupport.waitFor(() -> SharedpreferncesUtil.getUserToken(a).isEmpty());
    }

    @Test
    public void userTabLoggedOutOffersLogin() {
        MainActivity a = ShellUi.launch().get();
        UserCenterFragment u = ShellUi.userTab(a);
        ShellUi.started(a, LoginActivity.class);
        assertEquals(View.VISIBLE, u.getView().findViewById(R.id.user_no_login).getVisibility());
        assertEquals(View.GONE, u.getView().findViewById(R.id.user_login_info).getVisibility());
        ShellUi.click(u.getView().findViewById(R.id.ll_my_msg));
        ShellUi.started(a, LoginActivity.class);
        ShellUi.click(u.getView().findViewById(R.id.userCenterLoginBtn));
        ShellUi.started(a, LoginActivity.class);
    }

    @Test
    public void userTabLoggedInShowsUserPointsCountsAndHotline() {
        String token = TestSupport.login("13900000501");
        User user = TestSupport.server().userByMobile("13900000501");
        TestSupport.server().addScore(user, 7, "测试");
        user.salt = 1;
        int messages = ShellUi.post(Constant.USER_MYMSG, token).get("data").getAsInt();
        MainActivity a = ShellUi.launch().get();
        UserCenterFragment u = ShellUi.userTab(a);
        View v = u.getView();
        TestSupport.waitFor(() -> "7".equals(ShellUi.text(v, R.id.tv_my_score)));
        TestSupport.waitFor(() -> String.valueOf(messages).equals(ShellUi.text(v, R.id.tv_mymsg_count)));
        assertEquals(user.nickname, ShellUi.text(v, R.id.userCenterNameTxt));
        assertEquals(View.VISIBLE, v.findViewById(R.id.user_login_info).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.userCenterReleaseLayout).getVisibility());
        ShellUi.click(v.findViewById(R.id.ll_my_msg));
        ShellUi.started(a, MyMessageListActivity.class);
        TestSupport.waitFor(() -> ShellUi.text(v, R.id.userCenterServerTxt).length() > 0);
        ShellUi.click(v.findViewById(R.id.userCenterServerTxt));
        Intent dial = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008716688", dial.getDataString());
    }
}
