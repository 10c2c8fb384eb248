/*
 * Tests a video's detail page, opened with the video id as the "id" extra, and each test starts
 * logged out. The local open(id) helper opens the page, stores the screen, its comment list and
 * its adapter in fields, and waits for the first comments. Every test must therefore call it
 * before it touches those fields. The tests cover the header and liking the video, liking a reply
 * under a comment, commenting that sends the user to login until someone is logged in, and
 * collecting a video once and then seeing it shown as collected.
 */
package aykj.net.commerce.video_qa_mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.activities.VideoDetailActivity;
import aykj.net.commerce.adapter.VideoCommentAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.VideoDetailEntity;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video's detail page, opened as VideoListActivity opens it (extra "id"). */
@RunWith(RobolectricTestRunner.class)
public class VqmVideoDetailTest {
    private VideoDetailActivity activity;
    private RecyclerView list;
    private VideoCommentAdapter adapter;

    @Before
    public void setUp() {
        server();
        logout();
    }

    /** Lets the binders' click debounce end before the next test. */
    @After
    public void tearDown() {
        idle();
    }

    /**
     * Hides the statically imported TestSupport.open. Calling it again replaces all three fields
     * with those of a new screen, as the collect test does.
     */
    private void open(String id) {
        activity = TestSupport.open(VideoDetailActivity.class, new Intent().putExtra("id", id));
        list = activity.findViewById(R.id.manureResultList);
        adapter = (VideoCommentAdapter) list.getAdapter();
        waitFor(() -> adapter.getAdapterItemCount() > 0);
    }

    @Test
    public void showsTheVideoAndItsCommentsAndLikesTheVideo() {
        open("1");
        // The first page of comments holds 20. The header shown at row 0 is not part of the data
        // set.
        assertEquals(20, adapter.getDataSet().size());
        View header = row(list, 0);
        assertTrue(((TextView) header.findViewById(R.id.tv_title)).getText().toString().contains("第1讲"));
        assertTrue(((TextView) header.findViewById(R.id.tv_reply_count)).getText().toString().startsWith("全部评论（"));
        // The rows have like counts too, so the bar's is looked up inside like_ll.
        TextView likes = activity.findViewById(R.id.like_ll).findViewById(R.id.tv_like_count);
        // The count is read as a number, so the check is a rise of exactly one from whatever it
        // was, not a fixed value.
        int before = Integer.parseInt(likes.getText().toString());
        activity.findViewById(R.id.like_ll).performClick();
        waitFor(() -> likes.getText().toString().equals(String.valueOf(before + 1)));
    }

    @Test
    public void likingAReplyCountsItUnderItsOwnComment() {
        open("1");
        VideoDetailEntity.Data.Reply.ListBean comment = adapter.getItem(0);
        int before = comment.getChild().get(0).getLike_count();
        // Row 0 is the header, so the first comment is row 1; its first reply is row 0 of its child list.
        RecyclerView children = row(list, 1).findViewById(R.id.recycler_child);
        row(children, 0).findViewById(R.id.ll_like).performClick();
        // The item is read again inside the wait, so the check sees the reply's count after the
        // update.
        waitFor(() -> adapter.getItem(0).getChild().get(0).getLike_count() == before + 1);
    }

    @Test
    public void commentingNeedsLoginThenShowsTheComment() {
        open("2");
        EditText edit = activity.findViewById(R.id.edt_comment_content);
        edit.setText("这个方法很好用");
        // While logged out, the send tap starts LoginActivity instead of posting.
        activity.findViewById(R.id.tv_comment_ok).performClick();
        started(activity, LoginActivity.class);

        login("13900009201");
        // After login, idle() lets the click debounce end so that the second send tap is handled.
        idle();
        activity.findViewById(R.id.tv_comment_ok).performClick();
        // The new comment is expected at the top of the comment list.
        waitFor(() -> !adapter.getDataSet().isEmpty() && "这个方法很好用".equals(adapter.getItem(0).getContent()));
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void collectsOnceAndThenShowsItCollected() {
        String token = login("13900009202");
        open("3");
        activity.findViewById(R.id.img_collect).performClick();
        waitFor(() -> "收藏成功！".equals(lastToast()));
        // A second collect of the same video is refused with a toast instead of being added again.
        click(activity.findViewById(R.id.img_collect));
        assertEquals("已经收藏过该新闻了", lastToast());

        open("3");
        ImageView collect = activity.findViewById(R.id.img_collect);
        // On the reopened page, the icon switches to the collected drawable once the page has
        // loaded the collection state.
        waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.ic_collected);
        // Pins the code the is-collected call returns for rid 3 and rtype 5 once that video is
        // collected.
        assertEquals(102, post(Constant.ISCOLLECTED, token, "rid", "3", "rtype", "5").get("code").getAsInt());
    }
}
