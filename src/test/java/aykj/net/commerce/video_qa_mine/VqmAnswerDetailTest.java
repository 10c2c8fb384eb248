/*
 * Opens the answer-detail screen for a question id against the stub server and checks what its
 * comment list shows. That covers the question header with its text or web content and pictures,
 * the answers with their replies, and the like, reply and collect actions. Tests start logged out.
 * open() sets the shared activity, list and adapter fields and waits for the first data, and each
 * test then acts on those fields. A login-gated action is first shown to start the login screen,
 * then repeated after logging in.
 */
package aykj.net.commerce.video_qa_mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.AnswerDetailActivity;
import aykj.net.commerce.activities.ImagesViewActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.adapter.AnswerCommentAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.AnswerDetailEntity;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A question's detail page, opened as the lists open it (extra "id"). */
@RunWith(RobolectricTestRunner.class)
public class VqmAnswerDetailTest {
    /**
     * Set by open(); a second call to open() replaces all three fields.
     */
    private AnswerDetailActivity activity;
    private RecyclerView list;
    private AnswerCommentAdapter adapter;

    @Before
    public void setUp() {
        server();
        // Each test starts logged out, so actions that need an account start the login screen
        // until login() is called.
        logout();
    }

    /** Lets the binders' click debounce end before the next test. */
    @After
    public void tearDown() {
        idle();
    }

    private void open(String id) {
        activity = TestSupport.open(AnswerDetailActivity.class, new Intent().putExtra("id", id));
        list = activity.findViewById(R.id.manureResultList);
        adapter = (AnswerCommentAdapter) list.getAdapter();
        // Waits for the server's answer to fill the adapter before any row is read.
        waitFor(() -> adapter.getAdapterItemCount() > 0);
    }

    @Test
    public void showsTheQuestionItsPicturesAndAnswersAndLikesIt() {
        open("2");
        // Row 0 is the question header; the answers start at row 1.
        View header = row(list, 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.tv_content).getVisibility());
        assertTrue(((TextView) header.findViewById(R.id.tv_content)).getText().length() > 0);
        RecyclerView pictures = header.findViewById(R.id.recyclerView);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Tapping the second picture opens the viewer at position 1 with the list of both images.
        row(pictures, 1).findViewById(R.id.img).performClick();
        Intent viewer = started(activity, ImagesViewActivity.class);
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals(2, viewer.getStringArrayListExtra("imageList").size());

        // The rows have like counts too, so the bar's is looked up inside like_ll.
        TextView likes = activity.findViewById(R.id.like_ll).findViewById(R.id.tv_like_count);
        int before = Integer.parseInt(likes.getText().toString());
        activity.findViewById(R.id.like_ll).performClick();
        // A like raises the count by exactly one once the server answers.
        waitFor(() -> likes.getText().toString().equals(String.valueOf(before + 1)));
    }

    @Test
    public void htmlContentGoesToTheWebView() {
        open("4");
        View header = row(list, 0);
        // Question 4 has HTML content, so the text view is hidden and the web view shows the
        // content.
        assertEquals(View.GONE, header.findViewById(R.id.tv_content).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.wb_view).getVisibility());
    }

    @Test
    public void replyingToAnAnswerNeedsLoginThenAddsTheReplyUnderIt() {
        open("1");
        assertEquals(20, adapter.getDataSet().size());
        EditText edit = activity.findViewById(R.id.edt_comment_content);
        // Adapter item 1 sits at list row 2, one below its index, because the header takes row 0.
        AnswerDetailEntity.Data.Reply.ListBean answer = adapter.getItem(1);
        row(list, 2).findViewById(R.id.ll_reply).performClick();
        assertEquals("回复" + answer.getNickname() + "：", edit.getHint().toString());
        edit.setText("谢谢，已经按配方施了");
        // Sending while logged out starts the login screen instead of posting.
        activity.findViewById(R.id.tv_comment_ok).performClick();
        started(activity, LoginActivity.class);

        login("13900009401");
        // Idling after login lets pending main-looper work run before sending again.
        idle();
        activity.findViewById(R.id.tv_comment_ok).performClick();
        // The reply nests under the answer, so the reloaded list still has 20 items and the answer
        // keeps its id and its place.
        waitFor(() -> edit.getText().length() == 0 && adapter.getDataSet().size() == 20);
        AnswerDetailEntity.Data.Reply.ListBean reloaded = adapter.getItem(1);
        assertEquals(answer.getId(), reloaded.getId());
        // The new reply is the answer's last child.
        assertEquals("谢谢，已经按配方施了", reloaded.getChild().get(reloaded.getChild().size() - 1).getContent());
    }

    @Test
    public void aQuestionWithoutAnswersShowsItself() {
        String token = login("13900009403");
        // Creates a fresh question through the server's topic endpoint; its id comes back in
        // data.id.
        String id = post(Constant.BBS_ADDTOPIC, token, "content", "还没有人回答的问题").getAsJsonObject("data").get("id").getAsString();
        open(id);
        // Laid out by the list itself, as the screen draws it.
        idleFrames();
        assertTrue(list.getChildCount() > 0);
        // The only row is the question header.
        assertEquals("还没有人回答的问题", text(list.getChildAt(0), R.id.tv_content));
    }

    @Test
    public void collectsTheQuestionOnceOnly() {
        login("13900009402");
        open("5");
        activity.findViewById(R.id.img_collect).performClick();
        // The first collect succeeds; a second tap gets the already-collected toast at once.
        waitFor(() -> "收藏成功！".equals(lastToast()));
        click(activity.findViewById(R.id.img_collect));
        assertEquals("已经收藏过该帖子了", lastToast());

        // Reopening checks that the server remembers the collect: the icon loads as ic_collected
        // and a tap is still refused.
        open("5");
        waitFor(() -> shadowOf(((android.widget.ImageView) activity.findViewById(R.id.img_collect)).getDrawable())
                .getCreatedFromResId() == R.mipmap.ic_collected);
        activity.findViewById(R.id.img_collect).performClick();
        assertEquals("已经收藏过该帖子了", lastToast());
    }
}
