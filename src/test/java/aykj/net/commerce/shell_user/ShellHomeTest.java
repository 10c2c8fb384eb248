/*
 * Robolectric tests that launch MainActivity against the stub server returned by server() and
 * check the home tab, the centre popup, the quick menu, the start-up requests and the user tab.
 * Every test starts logged out. A test that needs a user logs in itself. Expected titles, ids and
 * counts are mostly read back from the server with post() rather than written into the test, so
 * the assertions follow the stub data. tearDown republishes release "100", so the newer release
 * published by the update test does not reach the tests that follow it.
 */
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

import java.util.ArrayList;
import java.util.List;

import aykj.net.commerce.R;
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

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** MainActivity's home tab, centre popup, quick menu and start-up requests against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShellHomeTest {

    /**
     * Gets the stub server in place and clears any login before each test.
     */
    @Before
    public void setUp() {
        server();
        logout();
    }

    @After
    public void tearDown() {
        // Puts back release "100", which the no-dialog test runs against, after the update test
        // has published "101".
        UserApi.publish(1, "100", "当前版本");
    }

    private static RecyclerView feed(CenterFragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.manureResultList);
    }

    /**
     * Counts the adapter's data items, not the list's rows. Row 0 is the banner header, so data
     * item i sits at row i + 1.
     */
    private static int headlines(CenterFragment f) {
        return ((HotAdapter) feed(f).getAdapter()).getDataSet().size();
    }

    @Test
    public void startShowsBannerFeedAndCachesConfig() {
        MainActivity a = launch().get();
        CenterFragment f = fragment(a, CenterFragment.class);
        // The first page holds 20 headlines, the same page size the request below asks for.
        waitFor(() -> headlines(f) == 20);
        // Asks the server for page 1 itself, so the expected title is its item 0, which appears at
        // row 1 under the banner.
        JsonObject first = post(Constant.SYS_HEADLINES, null, "p", "1", "psize", "20")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(first.get("title").getAsString(), text(row(feed(f), 1), R.id.tv_text));
        ViewPager banner = find(f.rollViewpager, ViewPager.class);
        // The banner counts as loaded once its pager has an adapter with at least one page.
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        // The config reaches shared preferences asynchronously, so the test waits for it before
        // reading the hotline.
        waitFor(() -> SharedpreferncesUtil.getConfigInfo(a) != null);
        assertEquals("400-871-6688", SharedpreferncesUtil.getConfigInfo(a).getCUSTOMER_SERVICE_HOTLINE());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        MainActivity a = launch().get();
        CenterFragment f = fragment(a, CenterFragment.class);
        waitFor(() -> headlines(f) == 20);
        RecyclerView list = feed(f);
        // Scrolls at most 40 times by 3000 px and idles the looper after each scroll so the
        // next-page request can run. The loop stops as soon as the count leaves 20, and the test
        // then expects exactly one more page of 20 (40 in all).
        for (int i = 0; i < 40 && headlines(f) == 20; i++) {
            list.scrollBy(0, 3000);
            idle();
        }
        waitFor(() -> headlines(f) == 40);
    }

    @Test
    public void tappingAnotherVideoInTheFeedPlaysThatOne() {
        MainActivity a = launch().get();
        CenterFragment f = fragment(a, CenterFragment.class);
        waitFor(() -> headlines(f) == 20);
        List<Integer> videos = new ArrayList<>();
        // Collects the layout positions (index + 1, for the header) of items with ttype 3, the
        // type the detail test below sends to the video screen.
        for (int i = 0; i < 20; i++) {
            if (((HotAdapter) feed(f).getAdapter()).getItem(i).getTtype() == 3) {
                videos.add(i + 1);
            }
        }
        // Two neighbouring video rows; the banner header takes layout position 0.
        int later = videos.get(videos.size() - 1);
        // Needs the last video's predecessor to be a video as well. If the stub feed had no
        // videos, videos.get(-1) would throw before this point.
        assertTrue(videos.contains(later - 1));
        // Passes the two neighbouring positions in tap order: the earlier row first, then the
        // later one.
        lastTappedVideoPlays(feed(f), later - 1, later);
    }

    @Test
    public void headlineOpensItsDetailWithTid() {
        MainActivity a = launch().get();
        CenterFragment f = fragment(a, CenterFragment.class);
        waitFor(() -> headlines(f) == 20);
        JsonObject first = post(Constant.SYS_HEADLINES, null, "p", "1", "psize", "20")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        Class<? extends Activity> detail;
        // Maps the first item's ttype to its expected screen. 2 opens answers, 4 opens news, 6
        // opens a user post, and any other value, such as 3, opens video. For example, ttype 4
        // expects NewsDetailActivity.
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
        // Taps the row's root layout, and the detail screen's "id" extra must equal the item's
        // tid.
        click(row(feed(f), 1).findViewById(R.id.ll_root));
        Intent next = started(a, detail);
        assertEquals(first.get("tid").getAsString(), next.getStringExtra("id"));
    }

    @Test
    public void centreButtonPopupOpensItsFiveScreens() {
        MainActivity a = launch().get();
        // Child 1 of the bottom tool bar is treated as the centre button.
        View centre = ((LinearLayout) a.findViewById(R.id.ll_tool_bars)).getChildAt(1);
        // ids and screens are parallel arrays: tapping ids[i] must start screens[i]. Picking an
        // entry closes the popup, so the loop taps the centre button again each time.
        int[] ids = {R.id.img_video, R.id.img_news, R.id.img_answer, R.id.img_tools, R.id.img_game};
        Class<?>[] screens = {VideoListActivity.class, HomeNewsActivity.class, AnswerListActivity.class,
                ToolsActivity.class, GameCenterListActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(centre);
            assertTrue(a.centerToolsPopupWindow.isShowing());
            click(a.centerToolsPopupWindow.getContentView().findViewById(ids[i]));
            assertFalse(a.centerToolsPopupWindow.isShowing());
            // An unchecked cast, needed because the array is typed Class<?>[].
            started(a, (Class<? extends Activity>) screens[i]);
        }
    }

    @Test
    public void quickMenuOpensItsScreensAndShowsMenuManageChanges() {
        ActivityController<MainActivity> c = launch();
        MainActivity a = c.get();
        CenterFragment f = fragment(a, CenterFragment.class);
        // Quick-menu entries are tapped by their label text.
        tap(f.menu_list, "农药查询");
        started(a, PesticideSearchActivity.class);
        tap(f.menu_list, "添加");
        Intent manage = started(a, MenuManageActivity.class);

        // The intent sent by the "添加" entry is started as its own activity, since Robolectric does
        // not start it.
        MenuManageActivity m = open(MenuManageActivity.class, manage);
        // Tapping an entry in the full list must copy it into the user's list.
        tap(m.findViewById(R.id.menuAllList), "施肥方案");
        assertNotNull(withText(m.findViewById(R.id.menuUserList), "施肥方案"));
        m.finish();

        // Pausing and resuming the main activity must make the centre fragment show the changed
        // menu, with the new entry at row 4.
        c.pause().resume();
        idle();
        tap(row(f.menu_list, 4), "施肥方案");
        started(a, SchemeSearchActivity.class);
    }

    @Test
    public void searchIconOpensHotSearch() {
        MainActivity a = launch().get();
        click(fragment(a, CenterFragment.class).getView().findViewById(R.id.img_hot_search));
        started(a, HotSearchActivity.class);
    }

    @Test
    public void newerReleaseShowsUpdateDialogAndUpdateNowDownloadsIt() {
        // Publishes "101" with release notes before launch, so the start-up version check finds a
        // newer release.
        UserApi.publish(1, "101", "修复了若干问题");
        MainActivity a = launch().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The release notes must appear somewhere in the dialog's window.
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(withText(d.getWindow().getDecorView(), "修复了若干问题"));
        // The positive action starts the download. The install intent comes later, so the test
        // polls for it and stores it in a one-element array, because a lambda cannot assign a
        // local.
        click(d.getActionButton(DialogAction.POSITIVE));
        final Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity()) != null);
        // The install step is a VIEW intent typed as an Android package archive.
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void currentReleaseShowsNoUpdateDialog() {
        MainActivity a = launch().get();
        // Waits until the feed shows more than its header, so the start-up requests have had time
        // to answer before the test checks that no update dialog is up.
        waitFor(() -> count(feed(fragment(a, CenterFragment.class))) > 1);
        Dialog d = ShadowDialog.getLatestDialog();
        // Passes when there is no dialog, when the dialog is not a MaterialDialog, or when it is
        // hidden.
        assertTrue(d == null || !(d instanceof MaterialDialog) || !d.isShowing());
    }

    @Test
    public void tokenTheServerNoLongerKnowsIsLoggedOut() {
        // Saves a token the stub server has never issued. Start-up must then replace it with an
        // empty string.
        SharedpreferncesUtil.saveUserToken(RuntimeEnvironment.getApplication(), "stale-token");
        MainActivity a = launch().get();
        waitFor(() -> SharedpreferncesUtil.getUserToken(a).isEmpty());
    }

    @Test
    public void userTabLoggedOutOffersLogin() {
        MainActivity a = launch().get();
        UserCenterFragment u = userTab(a);
        // Opening the user tab while logged out must start LoginActivity. Each of the two taps
        // below must start it again.
        started(a, LoginActivity.class);
        assertEquals(View.VISIBLE, u.getView().findViewById(R.id.user_no_login).getVisibility());
        assertEquals(View.GONE, u.getView().findViewById(R.id.user_login_info).getVisibility());
        click(u.getView().findViewById(R.id.ll_my_msg));
        started(a, LoginActivity.class);
        click(u.getView().findViewById(R.id.userCenterLoginBtn));
        started(a, LoginActivity.class);
    }

    @Test
    public void userTabLoggedInShowsUserPointsCountsAndHotline() {
        String token = login("13900000501");
        User user = server().userByMobile("13900000501");
        // Gives the fresh user 7 points on the server, so the score shown must be exactly "7".
        server().addScore(user, 7, "测试");
        user.salt = 1;
        // The message count is read from the server before launch, for comparison with the tab's
        // badge.
        int messages = post(Constant.USER_MYMSG, token).get("data").getAsInt();
        MainActivity a = launch().get();
        UserCenterFragment u = userTab(a);
        View v = u.getView();
        // The profile arrives asynchronously, so the score and badge are waited for rather than
        // read at once.
        waitFor(() -> "7".equals(text(v, R.id.tv_my_score)));
        waitFor(() -> String.valueOf(messages).equals(text(v, R.id.tv_mymsg_count)));
        assertEquals(user.nickname, text(v, R.id.userCenterNameTxt));
        assertEquals(View.VISIBLE, v.findViewById(R.id.user_login_info).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.userCenterReleaseLayout).getVisibility());
        click(v.findViewById(R.id.ll_my_msg));
        started(a, MyMessageListActivity.class);
        // The hotline text comes from the loaded config. Tapping it must dial the hotline, with
        // the dashes of the displayed form left out.
        waitFor(() -> text(v, R.id.userCenterServerTxt).length() > 0);
        click(v.findViewById(R.id.userCenterServerTxt));
        Intent dial = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008716688", dial.getDataString());
    }
}
