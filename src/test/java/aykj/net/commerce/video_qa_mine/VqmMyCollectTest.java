/*
 * Tests the my-collections screen, whose tabs each hold a fragment for one kind of collected item.
 * Collections are made through the server's add-collection call with an rid and an rtype before
 * the screen opens. The local open(tab) helper opens the screen, selects the tab and idles, so the
 * tab's fragment exists before a test looks it up. The tests cover video collections that open the
 * video and delete only checked rows, question collections that open the question, edit mode
 * ending when the tab changes, a joke shown as text, and being sent to login when no one is logged
 * in.
 */
package aykj.net.commerce.video_qa_mine;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.AnswerDetailActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.activities.MyCollectActivity;
import aykj.net.commerce.activities.VideoDetailActivity;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.fragment.MycollectAnswerFragment;
import aykj.net.commerce.fragment.MycollectJokeFragment;
import aykj.net.commerce.fragment.MycollectNewsFragment;
import aykj.net.commerce.fragment.MycollectVideoFragment;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My collections, opened from the user tab (no extras) with a token. */
@RunWith(RobolectricTestRunner.class)
public class VqmMyCollectTest {
    @Before
    public void setUp() {
        server();
    }

    /** Lets the binders' click debounce end before the next test. */
    @After
    public void tearDown() {
        idle();
    }

    /**
     * Hides the statically imported TestSupport.open, so the class-wide helper is called by its
     * full name. The idle() that follows lets the tab switch attach the selected fragment.
     */
    private MyCollectActivity open(int tab) {
        MyCollectActivity activity = TestSupport.open(MyCollectActivity.class, new Intent());
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        idle();
        return activity;
    }

    @Test
    public void videoCollectionsOpenAndDeleteTheCheckedOnes() {
        String token = login("13900010201");
        // Two video collections (rtype 5) with rid 8 made after rid 7. The newest-first list then
        // shows rid 8 at row 0.
        post(Constant.ADDCOLLECTION, token, "rid", "7", "rtype", "5");
        post(Constant.ADDCOLLECTION, token, "rid", "8", "rtype", "5");
        MyCollectActivity activity = open(4);
        MycollectVideoFragment videos = fragment(activity, MycollectVideoFragment.class);
        waitFor(() -> videos.adapter.getAdapterItemCount() == 2);
        RecyclerView list = videos.getView().findViewById(R.id.lifeList);
        // Newest first; the row shows the video's title.
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString().contains("第8讲"));
        row(list, 0).findViewById(R.id.ll_root).performClick();
        Intent detail = started(activity, VideoDetailActivity.class);
        // The video detail gets the collected rid as its "id" extra, as a string.
        assertEquals("8", detail.getStringExtra("id"));

        TextView tools = activity.getSupportActionBar().getCustomView().findViewById(R.id.tv_tools);
        TextView delete = videos.getView().findViewById(R.id.tv_delete);
        tools.performClick();
        assertEquals("取消", tools.getText().toString());
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Lets the click debounce from the tool tap end before the delete tap.
        idle();
        delete.performClick();
        // Deleting with nothing checked only shows this toast and removes no row.
        assertEquals("请选择要删除的记录！", lastToast());

        ((CheckBox) row(list, 0).findViewById(R.id.item_check)).setChecked(true);
        idle();
        // After the delete, the one remaining row must be rid 7. The screen also leaves edit mode
        // by itself: the label returns to 编辑 and the delete bar hides.
        delete.performClick();
        waitFor(() -> videos.adapter.getAdapterItemCount() == 1);
        assertEquals("7", videos.adapter.getItem(0).getRid());
        assertEquals("编辑", tools.getText().toString());
        assertEquals(View.GONE, delete.getVisibility());

        // The next tap on the tool enters edit mode again.
        tools.performClick();
        assertEquals("取消", tools.getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_check).getVisibility());
    }

    @Test
    public void questionCollectionsOpenTheQuestion() {
        String token = login("13900010202");
        post(Constant.ADDCOLLECTION, token, "rid", "6", "rtype", "4");
        MyCollectActivity activity = open(3);
        MycollectAnswerFragment answers = fragment(activity, MycollectAnswerFragment.class);
        waitFor(() -> answers.adapter.getAdapterItemCount() == 1);
        RecyclerView list = answers.getView().findViewById(R.id.lifeList);
        row(list, 0).findViewById(R.id.ll_root).performClick();
        Intent detail = started(activity, AnswerDetailActivity.class);
        assertEquals("6", detail.getStringExtra("id"));
    }

    @Test
    public void leavingAPageEndsItsEditMode() {
        String token = login("13900010203");
        // A news collection (rtype 2) and a question collection (rtype 4), so both tab 0 and tab 3
        // have a row to show.
        post(Constant.ADDCOLLECTION, token, "rid", "4", "rtype", "2");
        post(Constant.ADDCOLLECTION, token, "rid", "6", "rtype", "4");
        MyCollectActivity activity = open(0);
        MycollectNewsFragment news = fragment(activity, MycollectNewsFragment.class);
        waitFor(() -> news.adapter.getAdapterItemCount() == 1);
        TextView tools = activity.getSupportActionBar().getCustomView().findViewById(R.id.tv_tools);
        tools.performClick();
        assertEquals(View.VISIBLE, news.getView().findViewById(R.id.tv_delete).getVisibility());

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(3).select();
        idle();
        // Changing tabs must reset the shared tool label from 取消 to 编辑. If it did not, the next
        // tap on the new page would leave edit mode instead of entering it.
        assertEquals("编辑", tools.getText().toString());
        MycollectAnswerFragment answers = fragment(activity, MycollectAnswerFragment.class);
        waitFor(() -> answers.adapter.getAdapterItemCount() == 1);
        tools.performClick();
        assertEquals("取消", tools.getText().toString());
        RecyclerView list = answers.getView().findViewById(R.id.lifeList);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_check).getVisibility());
    }

    @Test
    public void jokeCollectionsShowTheJokeAsText() {
        String token = login("13900010204");
        post(Constant.ADDCOLLECTION, token, "rid", "27", "rtype", "3");
        MycollectJokeFragment jokes = fragment(open(1), MycollectJokeFragment.class);
        waitFor(() -> jokes.adapter.getAdapterItemCount() == 1);
        RecyclerView list = jokes.getView().findViewById(R.id.lifeList);
        // Only the start of the joke text is checked.
        assertTrue(text(row(list, 0), R.id.itemNewsTitleJokeTxt).startsWith("种地的学问："));
    }

    @Test
    public void withoutLoginTheListSendsToLogin() {
        logout();
        MyCollectActivity activity = open(0);
        // With no one logged in, opening the screen must start LoginActivity, and started() checks
        // for that intent.
        started(activity, LoginActivity.class);
    }
}
