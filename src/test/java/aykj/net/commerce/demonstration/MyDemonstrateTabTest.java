/*
 * Robolectric tests of the third tab of MyReleaseActivity, where MyDemonstrateFragment lists the
 * logged-in user's tracking records. Each test logs in with its own phone number, so the records
 * it creates through newRecord, a direct GZSUMMARY post, are the only ones that user has. openTab
 * switches the ViewPager to index 2 and waits until the fragment and its view exist. The tests
 * then check paging, newest first, tap and long-press actions, deletion through a confirm dialog,
 * and the empty placeholder, with server-side state checked by direct posts.
 */
package aykj.net.commerce.demonstration;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.DemonstrateActivity;
import aykj.net.commerce.activities.MyReleaseActivity;
import aykj.net.commerce.activities.UserPublishDetailActivity;
import aykj.net.commerce.adapter.MyPublishAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.fragment.MyDemonstrateFragment;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;

/** The 示范田跟踪 tab of My releases (MyDemonstrateFragment): GZPAGE paged, edit, detail, GZDELETE. */
@RunWith(RobolectricTestRunner.class)
public class MyDemonstrateTabTest {
    private MyReleaseActivity activity;
    /**
     * Token of the user logged in by the current test; newRecord needs it to create records as
     * that user.
     */
    private String token;

    @Before
    public void setUp() {
        server();
        logout();
    }

    /** ButterKnife's click debouncing re-enables clicks from a posted task: let it run before the next test. */
    @After
    public void idleMainLooper() {
        idle();
    }

    /** As the user tab opens My releases (logged in), then the third tab. */
    private MyDemonstrateFragment openTab() {
        // Opened with no extras, just as the user tab opens it.
        activity = open(MyReleaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyReleaseActivity.class));
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The pager may create the fragment only after the page switch, so the wait covers both
        // the fragment and its view.
        waitFor(() -> records() != null && records().getView() != null);
        return records();
    }

    /**
     * Looked up anew on each call, because the fragment may not exist yet when the test first asks
     * for it.
     */
    private MyDemonstrateFragment records() {
        return fragment(activity, MyDemonstrateFragment.class);
    }

    private static View record(MyDemonstrateFragment tab, int position) {
        return row((RecyclerView) tab.getView().findViewById(R.id.lifeList), position);
    }

    @Test
    public void myRecordsArePagedTwentyAtATime() {
        // A phone number used only by this test, so earlier tests' records cannot change the
        // counts.
        token = login("13900001501");
        // 21 records give a full first page of 20 plus 1 more; newest first, so item 0 is 记录21 and
        // item 20 after loading more is 记录1.
        for (int i = 1; i <= 21; i++) {
            newRecord(token, "记录" + i);
        }
        MyDemonstrateFragment tab = openTab();
        MyPublishAdapter adapter = tab.adapter;
        waitFor(() -> adapter.getAdapterItemCount() == 20);
        assertEquals("记录21", adapter.getItem(0).getTitle());
        loadMore((RecyclerView) tab.getView().findViewById(R.id.lifeList));
        waitFor(() -> adapter.getAdapterItemCount() == 21);
        assertEquals("记录1", adapter.getItem(20).getTitle());
    }

    @Test
    public void tapOpensTheDetailAndLongPressOffersEdit() {
        token = login("13900001502");
        String id = newRecord(token, "编辑我");
        MyDemonstrateFragment tab = openTab();
        waitFor(() -> tab.adapter.getAdapterItemCount() == 1);

        // A tap on the row's root opens the detail, with the record's id in the extras bundle.
        record(tab, 0).findViewById(R.id.ll_root).performClick();
        Intent detail = started(activity, UserPublishDetailActivity.class);
        assertEquals(id, detail.getExtras().getString("id"));

        // The edit action is hidden until a long press shows it.
        assertEquals(View.GONE, record(tab, 0).findViewById(R.id.tv_edt).getVisibility());
        record(tab, 0).findViewById(R.id.ll_root).performLongClick();
        waitFor(() -> record(tab, 0).findViewById(R.id.tv_edt).getVisibility() == View.VISIBLE);
        // Edit opens DemonstrateActivity with the same id, so the record is edited rather than
        // created again.
        record(tab, 0).findViewById(R.id.tv_edt).performClick();
        Intent edit = started(activity, DemonstrateActivity.class);
        assertEquals(id, edit.getExtras().getString("id"));
    }

    @Test
    public void deleteAsksThenRemovesTheRecord() {
        token = login("13900001503");
        newRecord(token, "留下");
        // Created last, so it is listed first at position 0.
        String gone = newRecord(token, "删掉");
        MyDemonstrateFragment tab = openTab();
        waitFor(() -> tab.adapter.getAdapterItemCount() == 2);
        assertEquals("删掉", tab.adapter.getItem(0).getTitle());

        record(tab, 0).findViewById(R.id.ll_root).performLongClick();
        waitFor(() -> record(tab, 0).findViewById(R.id.tv_del).getVisibility() == View.VISIBLE);
        record(tab, 0).findViewById(R.id.tv_del).performClick();
        // The delete action shows a confirm dialog; the record is removed only after tv_ok is
        // clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> tab.adapter.getAdapterItemCount() == 1);
        assertEquals("留下", tab.adapter.getItem(0).getTitle());
        // Checks the server: a GZDETAIL post for the deleted id is expected to return code 1.
        assertEquals(1, post(Constant.GZDETAIL, token, "id", gone).get("code").getAsInt());
    }

    @Test
    public void noRecordsShowThePlaceholder() {
        login("13900001504");
        MyDemonstrateFragment tab = openTab();
        // A user with no records sees the ll_no_address placeholder, and the list's refresh layout
        // is hidden.
        waitFor(() -> tab.getView().findViewById(R.id.ll_no_address).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.lifeRefresh).getVisibility());
    }

    /** A new record of the token's user (its first step saved), as the wizard's first step creates it. */
    static String newRecord(String token, String title) {
        // The code field is derived from the title, e.g. "编辑我" gives "C-编辑我"; the new record's id
        // is read from data.id in the reply.
        return post(Constant.GZSUMMARY, token, "title", title, "code", "C-" + title, "summary", "概述",
                "cover", "http://uploads.example/cover.png").getAsJsonObject("data").get("id").getAsString();
    }
}
