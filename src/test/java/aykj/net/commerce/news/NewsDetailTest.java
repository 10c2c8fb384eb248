/*
 * Opens NewsDetailActivity for fixed article ids against the test server, and checks what the
 * article screen shows and what it sends. openDetail is shared with NewsCommentsTest and returns
 * only after the title is filled, so callers see a loaded article. Like, collect and share are
 * each checked on screen and against the server. Each test logs in with its own user, so that user
 * likes, collects or shares the article only once.
 */
package aykj.net.commerce.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.DetailContentSearchActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.activities.NewsDetailActivity;
import aykj.net.commerce.constants.Constant;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article, its link and recommendations, like, collect and share. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    @Before
    public void setUp() {
        server();
        // Every test starts logged out, so a collect asks for login before doing anything else.
        logout();
    }

    /** NewsDetailActivity as a list row opens it. */
    static NewsDetailActivity openDetail(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        i.putExtra("id", id);
        NewsDetailActivity a = open(NewsDetailActivity.class, i);
        // The title text stays empty until the article has loaded; returning earlier would let
        // callers read blank fields.
        waitFor(() -> !text(a.findViewById(android.R.id.content), R.id.newsDetailTitleTxt).isEmpty());
        return a;
    }

    @Test
    public void detailShowsTheArticleItsLinkAndItsRecommendations() {
        NewsDetailActivity a = openDetail("3");
        assertEquals("高原特色农业品牌建设成效显著", text(a, R.id.newsDetailTitleTxt));
        assertEquals("资讯", text(a, R.id.newsDetailTypeTxt));
        assertEquals("2018-12-22 11:39:00", text(a, R.id.newsDetailTimeTxt));
        // Opening the article counts a view, so the test expects a count above zero rather than a
        // fixed value.
        assertTrue(Integer.parseInt(text(a, R.id.newsDetailBrowseTxt)) > 0);
        WebView web = (WebView) a.findViewById(R.id.webView);
        // The article HTML is loaded with a base URL, so the shadow's last loadDataWithBaseURL
        // call holds the content.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<a href=\"http://www.moa.gov.cn/\">"));

        // A link in the content opens DetailContentSearchActivity with the URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.moa.gov.cn/");
        // The tapped URL travels in the "name" extra.
        assertEquals("http://www.moa.gov.cn/", started(a, DetailContentSearchActivity.class).getStringExtra("name"));

        // Recommended articles are of the same channel; a tap opens that article.
        RecyclerView list = (RecyclerView) a.findViewById(R.id.newsDetailList);
        // Article 3 shows four recommendations, and the first of them is article 7.
        assertEquals(4, rows(list));
        // Rows are RippleViews, so a plain click is not enough; tapRipple keeps drawing the ripple
        // until an activity starts.
        NewsUi.tapRipple(row(list, 0), a);
        assertEquals("7", started(a, NewsDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void likeAddsOneOnScreenAndOnTheServerOncePerUser() {
        login("13800008101");
        NewsDetailActivity a = openDetail("6");
        assertEquals("12赞", text(a, R.id.newsDetailPriseCountTxt));
        click(a.findViewById(R.id.newsDetailPriseLayout));
        waitFor(() -> "13赞".equals(text(a, R.id.newsDetailPriseCountTxt)));
        // The server's detail for article 6 also reports 13, so the like was stored and not only
        // drawn.
        assertEquals(13, post(Constant.DETAIL_NEWS, null, "id", "6").getAsJsonObject("data").get("like_count").getAsInt());

        // A second like by the same user fails with a toast and leaves the count at 13.
        click(a.findViewById(R.id.newsDetailPriseLayout));
        waitFor(() -> "点赞失败".equals(lastToast()));
        assertEquals("13赞", text(a, R.id.newsDetailPriseCountTxt));
    }

    @Test
    public void collectNeedsLoginThenShowsCollectedAndListsInMyCollections() {
        NewsDetailActivity a = openDetail("4");
        click(a.findViewById(R.id.img_collect));
        // While logged out, the collect tap only starts LoginActivity for a result.
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        String token = login("13800008102");
        // Logging in alone changes nothing on screen; the login result has to be delivered back
        // before the next tap can collect.
        shadowOf(a).receiveResult(login.intent, NewsDetailActivity.RESULT_OK, null);
        idle();
        click(a.findViewById(R.id.img_collect));
        waitFor(() -> "收藏成功！".equals(lastToast()));
        // The screen now shows it collected and sends no second collect.
        assertEquals(R.mipmap.ic_collected, shadowOf(((ImageView) a.findViewById(R.id.img_collect)).getDrawable()).getCreatedFromResId());
        click(a.findViewById(R.id.img_collect));
        assertEquals("已经收藏过该新闻了", lastToast());
        // The user's collections, queried with rtype 2, must include article 4 under its rid.
        JsonArray mine = post(Constant.COLLECTION, token, "rtype", "2", "p", "1", "psize", "10")
                .getAsJsonObject("data").getAsJsonArray("list");
        boolean listed = false;
        for (JsonElement e : mine) {
            listed |= "4".equals(e.getAsJsonObject().get("rid").getAsString());
        }
        assertTrue(listed);

        // A fresh screen for the same article learns from the server that it is collected, and
        // shows the collected icon before any tap.
        NewsDetailActivity again = openDetail("4");
        ImageView icon = (ImageView) again.findViewById(R.id.img_collect);
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.ic_collected);
        click(icon);
        assertEquals("已经收藏过该新闻了", lastToast());
    }

    @Test
    public void shareFromTheHeaderToolReportsTheShare() {
        String token = login("13800008103");
        NewsDetailActivity a = openDetail("5");
        // The share tool sits in the action bar's custom view, and tapping it opens
        // collectionPopupWindow.
        click(a.getSupportActionBar().getCustomView().findViewById(R.id.tv_tools));
        assertTrue(a.collectionPopupWindow.isShowing());
        click(a.collectionPopupWindow.getContentView().findViewById(R.id.tool_weixin));
        // Picking a share target closes the popup.
        assertFalse(a.collectionPopupWindow.isShowing());
        waitFor(() -> "分享成功！".equals(lastToast()));
        // The server records exactly one news-share task for this user.
        waitFor(() -> tasksDone(token, "CLICK_ACTION_NEWS_SHARE") == 1);
    }
}
