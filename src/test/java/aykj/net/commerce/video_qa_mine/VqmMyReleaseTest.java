/*
 * Tests the my-releases screen for a logged-in user. The first test creates two questions for this
 * user and one for another user through the server. It checks that the question tab lists only
 * this user's two, newest first, opens one, and deletes one after a long press and a confirmation
 * dialog. It then confirms on the server that the other user's question cannot be deleted, and
 * checks the count on the main screen's user tab. Other tests check that the video tab keeps its
 * list hidden and that leaving while the lists load causes no failure.
 */
package aykj.net.commerce.video_qa_mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.AnswerDetailActivity;
import aykj.net.commerce.activities.MyReleaseActivity;
import aykj.net.commerce.adapter.MyAnswerReleaseAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.fragment.MyAnswerFragment;
import aykj.net.commerce.fragment.MyVideoReleaseFragment;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** My releases, opened from the user tab (no extras) with a token. */
@RunWith(RobolectricTestRunner.class)
public class VqmMyReleaseTest {
    private String token;

    @Before
    public void setUp() {
        server();
        token = login("13900010101");
    }

    @Test
    public void myQuestionsOpenAndDeleteAfterConfirmation() {
        String other = login("13900010102");
        String othersId = post(Constant.BBS_ADDTOPIC, other, "content", "别人的问题")
                .getAsJsonObject("data").get("id").getAsString();
        // login() switches the current user, so the first number logs in again before its own
        // questions are posted and the screen opens.
        login("13900010101");
        post(Constant.BBS_ADDTOPIC, token, "content", "我的第一个问题");
        post(Constant.BBS_ADDTOPIC, token, "content", "我的第二个问题");

        MyReleaseActivity activity = open(MyReleaseActivity.class, new Intent());
        MyAnswerFragment mine = fragment(activity, MyAnswerFragment.class);
        MyAnswerReleaseAdapter adapter = mine.adapter;
        waitFor(() -> adapter.getAdapterItemCount() == 2);
        // The question posted later is item 0, so the list is newest first.
        assertEquals("我的第二个问题", adapter.getItem(0).getContent());
        RecyclerView list = mine.getView().findViewById(R.id.lifeList);

        row(list, 0).findViewById(R.id.ll_root).performClick();
        Intent detail = started(activity, AnswerDetailActivity.class);
        assertEquals("" + adapter.getItem(0).getId(), detail.getStringExtra("id"));

        // A long press shows the row's delete button. The delete then waits for the dialog's OK.
        row(list, 0).findViewById(R.id.ll_root).performLongClick();
        View del = row(list, 0).findViewById(R.id.tv_del);
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> adapter.getAdapterItemCount() == 1);
        assertEquals("我的第一个问题", adapter.getItem(0).getContent());
        // Cross-checks the deletion on the server: one of the user's two questions is left.
        assertEquals(1, post(Constant.BBS_MYTOPIC, token, "p", "1", "psize", "20")
                .getAsJsonObject("data").getAsJsonArray("list").size());
        // Another user's question cannot be deleted.
        assertNotEquals(0, post(Constant.BBS_DELTOPIC, token, "ids", othersId).get("code").getAsInt());
        // A code of 0 from the detail call shows the other user's question still exists after the
        // refused delete.
        assertEquals(0, post(Constant.BBS_DETAIL, token, "id", othersId).get("code").getAsInt());

        // The user tab counts what is listed here: one question and two demonstration records.
        for (String code : new String[]{"C-1", "C-2"}) {
            post(Constant.GZSUMMARY, token, "title", "跟踪", "code", code, "summary", "概述", "cover", "http://uploads.example/c.png");
        }
        // The count is read from a freshly launched main screen, after the remaining question and
        // both records exist: 1 + 2 = 3.
        View user = userTab(launch().get()).getView();
        waitFor(() -> "3".equals(text(user, R.id.tv_publish_count)));
    }

    @Test
    public void myVideosTabKeepsItsListHidden() {
        MyReleaseActivity activity = open(MyReleaseActivity.class, new Intent());
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        MyVideoReleaseFragment videos = fragment(activity, MyVideoReleaseFragment.class);
        assertEquals(View.GONE, videos.getView().findViewById(R.id.lifeRefresh).getVisibility());
    }

    @Test
    public void leavingTheScreenWhileItsListsLoadIsSafe() {
        login("13900010711");
        leaveWhileLoading(MyReleaseActivity.class, new Intent());
    }
}
