/*
 * Checks the tag picker as a logged-in user. The parent tag list first loads six entries. A
 * one-character search narrows it to a single parent and records the search word as the first
 * history entry. Tapping that parent loads its six child tags, and tapping a child finishes the
 * screen with RESULT_OK and the child's name in the "name" extra. The child adapter is read only
 * after the parent tap, and the result is read only after the child tap.
 */
package aykj.net.commerce.video_qa_mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.AnswerPublishSelectActivity;
import aykj.net.commerce.adapter.TagChildAdapter;
import aykj.net.commerce.adapter.TagHisAdapter;
import aykj.net.commerce.adapter.TagParentAdapter;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tag picker that AnswerPublishActivity opens for a result. */
@RunWith(RobolectricTestRunner.class)
public class VqmAnswerPublishSelectTest {
    @Before
    public void setUp() {
        server();
        login("13900009502");
    }

    /** Lets the binders' click debounce end before the next test. */
    @After
    public void tearDown() {
        idle();
    }

    @Test
    public void searchesTagsAndReturnsTheChildTagPicked() {
        AnswerPublishSelectActivity activity = open(AnswerPublishSelectActivity.class, new Intent());
        RecyclerView parents = activity.findViewById(R.id.recycler_view_parent);
        RecyclerView children = activity.findViewById(R.id.recycler_view_child);
        TagParentAdapter parentAdapter = (TagParentAdapter) parents.getAdapter();
        waitFor(() -> parentAdapter.getAdapterItemCount() == 6);

        ((EditText) activity.findViewById(R.id.edt_search)).setText("果");
        activity.findViewById(R.id.img_search).performClick();
        // Waiting for the count to drop from six to one shows that the search reply replaced the
        // list rather than being added to it.
        waitFor(() -> parentAdapter.getAdapterItemCount() == 1);
        assertEquals("果树", parentAdapter.getItem(0).getText());
        TagHisAdapter his = (TagHisAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_search_his)).getAdapter();
        assertEquals("果", his.getItem(0).getWords());

        row(parents, 0).findViewById(R.id.ll_bg).performClick();
        TagChildAdapter childAdapter = (TagChildAdapter) children.getAdapter();
        waitFor(() -> childAdapter.getAdapterItemCount() == 6);
        // Picks the second child (row 1), whose name the result extra must carry.
        row(children, 1).findViewById(R.id.ll_root).performClick();
        assertTrue(activity.isFinishing());
        // The result code and intent are read from the Robolectric shadow, which keeps what the
        // activity set before finish().
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("葡萄", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }
}
