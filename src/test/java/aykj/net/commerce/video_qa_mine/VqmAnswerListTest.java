/*
 * Drives the question list screen against the test server. It waits for the first page of 20
 * questions, loads a second page, and checks that row 0 shows item 0's content. It then follows
 * the two ways out of the list: a row tap opens the detail screen with the item's id as an extra,
 * and the action bar tool starts the publish screen for a result. A second test leaves the screen
 * while its first load is still running.
 */
package aykj.net.commerce.video_qa_mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.AnswerDetailActivity;
import aykj.net.commerce.activities.AnswerListActivity;
import aykj.net.commerce.activities.AnswerPublishActivity;
import aykj.net.commerce.adapter.AnswerAdapter;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Q&A list, opened from MainActivity's centre popup (no extras). */
@RunWith(RobolectricTestRunner.class)
public class VqmAnswerListTest {
    @Before
    public void setUp() {
        server();
    }

    @Test
    public void listsQuestionsPagedOpensOneAndOffersToAsk() {
        AnswerListActivity activity = open(AnswerListActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.manureResultList);
        AnswerAdapter adapter = (AnswerAdapter) list.getAdapter();
        waitFor(() -> adapter.getAdapterItemCount() == 20);
        loadMore(list);
        // Requires at least 40 rather than exactly 40, so the test does not depend on how many
        // items later page loads add.
        waitFor(() -> adapter.getAdapterItemCount() >= 40);

        String first = adapter.getItem(0).getContent();
        assertEquals(first, ((TextView) row(list, 0).findViewById(R.id.tv_text)).getText().toString());
        row(list, 0).findViewById(R.id.ll_root).performClick();
        Intent detail = started(activity, AnswerDetailActivity.class);
        // The "id" extra is a String, so the adapter's id is turned into text with "" + before the
        // two are compared.
        assertEquals("" + adapter.getItem(0).getId(), detail.getStringExtra("id"));

        activity.getSupportActionBar().getCustomView().findViewById(R.id.tv_tools).performClick();
        assertEquals(AnswerPublishActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void leavingTheListWhileItLoadsIsSafe() {
        leaveWhileLoading(AnswerListActivity.class, new Intent());
    }
}
