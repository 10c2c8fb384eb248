/*
 * Checks the article comment screens against the test server: hot comments on NewsDetailActivity,
 * the paged list in NewsCommentListActivity, and the replies in NewsCommentSecondListActivity.
 * Each test starts logged out and then logs in with its own phone number, so likes and comments
 * from one test belong to a separate user. Results are checked on screen. The reply test also
 * posts directly to the ALLREPLY and CHILDREPLY endpoints and searches the returned JSON with
 * find, to see where each post was stored.
 */
package aykj.net.commerce.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.activities.NewsCommentListActivity;
import aykj.net.commerce.activities.NewsCommentSecondListActivity;
import aykj.net.commerce.activities.NewsDetailActivity;
import aykj.net.commerce.constants.Constant;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Hot comments on the article, all comments, and the replies to one comment. */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentsTest {

    @Before
    public void setUp() {
        server();
        // Starting logged out means a send opens LoginActivity until the test itself logs in.
        logout();
    }

    /**
     * Types into the comment box and taps send. The screen then decides whether this posts a
     * comment, posts a reply, or asks for login.
     */
    private static void comment(android.app.Activity a, String text) {
        type(a, R.id.edt_comment_content, text);
        click(a.findViewById(R.id.tv_comment_ok));
    }

    @Test
    public void hotCommentsLikeAndWriteACommentAfterLogin() {
        NewsDetailActivity a = NewsDetailTest.openDetail("2");
        RecyclerView hot = (RecyclerView) a.findViewById(R.id.commentecyclerview);
        waitFor(() -> rows(hot) >= 3);
        // The more link stays hidden for article 2, unlike article 1 in the next test, where it is
        // shown.
        assertEquals(View.GONE, a.findViewById(R.id.tv_more_content).getVisibility());
        View first = rowWithText(hot, "老张");
        // A like raises the shown count by one, from 13 to 14. The check looks the row up again
        // rather than reusing the view it already holds.
        assertEquals("13", text(first, R.id.tv_like_count));
        click(first.findViewById(R.id.ll_like));
        waitFor(() -> "14".equals(text(rowWithText(hot, "老张"), R.id.tv_like_count)));

        comment(a, "第一次写评论");
        // While logged out, sending opens LoginActivity for a result instead of posting.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        login("13800008201");
        // The same text is sent again after login. Only this second send adds a row, taking the
        // hot list from 3 rows to 4, and it also clears the box.
        comment(a, "第一次写评论");
        waitFor(() -> rows(hot) == 4);
        assertNotNull(rowWithText(hot, "第一次写评论"));
        assertEquals("", ((EditText) a.findViewById(R.id.edt_comment_content)).getText().toString());
    }

    @Test
    public void allCommentsPageAndAReplyGoesToTheTappedCommentOnly() {
        String token = login("13800008202");
        NewsDetailActivity d = NewsDetailTest.openDetail("1");
        waitFor(() -> d.findViewById(R.id.tv_more_content).getVisibility() == View.VISIBLE);
        click(d.findViewById(R.id.tv_more_content));
        NewsCommentListActivity a = open(NewsCommentListActivity.class, started(d, NewsCommentListActivity.class));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.list);
        // The first page holds 20 comments, and one load-more adds at least five more.
        waitFor(() -> rows(list) == 20);
        loadMore(list);
        waitFor(() -> rows(list) >= 25);

        // The newest comment has nested replies; tapping its author makes the next post a reply to it.
        View row = row(list, 0);
        // The numbered "1、" text is the first of the nested replies shown inside the row.
        assertNotNull(containing(row, "1、"));
        String nick = text(row, R.id.tv_nickname);
        click(row.findViewById(R.id.img_head));
        // Tapping the avatar puts the box into reply mode, shown by a hint of "回复" followed by the
        // author's nickname.
        assertEquals("回复" + nick, ((EditText) a.findViewById(R.id.edt_comment_content)).getHint().toString());
        comment(a, "回复一下楼主");
        // After the reply is sent, the box is cleared and the hint returns to the default, so the
        // next send is a plain comment.
        waitFor(() -> "".equals(((EditText) a.findViewById(R.id.edt_comment_content)).getText().toString()));
        assertEquals("请填写评论内容...", ((EditText) a.findViewById(R.id.edt_comment_content)).getHint().toString());
        comment(a, "这是新的评论");
        // The plain comment reloads the first page: it holds 20 rows again, with the new comment
        // on top.
        waitFor(() -> rows(list) == 20 && containing(row(list, 0), "这是新的评论") != null);

        // The server's top-level list must show the new comment first, and the reply must appear
        // neither among the comments nor inside any comment's nested top array.
        JsonArray top = post(Constant.ALLREPLY, token, "id", "1", "p", "1", "psize", "20")
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals("这是新的评论", top.get(0).getAsJsonObject().get("content").getAsString());
        assertNull(find(top, "回复一下楼主"));
        // The reply must be found among the child replies fetched for rid 1025.
        JsonArray replies = post(Constant.CHILDREPLY, token, "id", "1", "rid", "1025").getAsJsonArray("data");
        assertNotNull(find(replies, "回复一下楼主"));
    }

    @Test
    public void repliesToOneCommentShowItAndTakeAReply() {
        login("13800008203");
        NewsDetailActivity d = NewsDetailTest.openDetail("2");
        RecyclerView hot = (RecyclerView) d.findViewById(R.id.commentecyclerview);
        waitFor(() -> rows(hot) >= 3);
        View row = rowWithText(hot, "王技术员");
        // The label counts one reply for this comment, and tapping the label opens the reply list.
        assertEquals("查看1条评论  >", text(row, R.id.tv_reply_count));
        click(row.findViewById(R.id.tv_reply_count));
        Intent second = started(d, NewsCommentSecondListActivity.class);
        NewsCommentSecondListActivity a = open(NewsCommentSecondListActivity.class, second);
        // The reply screen is headed by the tapped comment's author and lists that comment's
        // single reply.
        assertEquals("王技术员", text(a, R.id.tv_nickname));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.list);
        waitFor(() -> rows(list) == 1);
        assertEquals("全部评论（1）", text(a, R.id.tv_count_comment));

        View reply = row(list, 0);
        // The like count is read first and the check expects that value plus one, so it holds
        // whatever the starting count is.
        String likes = text(reply, R.id.tv_like_count);
        click(reply.findViewById(R.id.ll_like));
        waitFor(() -> String.valueOf(Integer.parseInt(likes) + 1).equals(text(row(list, 0), R.id.tv_like_count)));

        comment(a, "我也来回复");
        waitFor(() -> rows(list) == 2);
        // Replying adds a row, and the heading count goes from 1 to 2.
        assertEquals("全部评论（2）", text(a, R.id.tv_count_comment));
    }

    /**
     * Searches a comment array depth first for a comment whose content matches exactly, looking
     * also inside each comment's nested top array, and returns the first match. It returns null
     * when the array is null or nothing matches. A comment with no top array yields null from
     * getAsJsonArray, and the null check at the start of the recursive call handles that.
     */
    private static JsonObject find(JsonArray comments, String content) {
        if (comments == null) {
            return null;
        }
        for (JsonElement e : comments) {
            JsonObject c = e.getAsJsonObject();
            if (content.equals(c.get("content").getAsString())) {
                return c;
            }
            JsonObject inTop = find(c.getAsJsonArray("top"), content);
            if (inTop != null) {
                return inTop;
            }
        }
        return null;
    }

    @Test
    public void leavingTheCommentListWhileItLoadsIsSafe() {
        // Opens the comment list for article 1 and leaves it while its first page loads.
        leaveWhileLoading(NewsCommentListActivity.class, new Intent().putExtra("id", "1"));
    }
}
