/*
 * Reaches HotSearchActivity through the search icon on MainActivity's CenterFragment, and drives
 * its hot-word list, search box and result list against the test server. Every test first waits
 * for ten hot words. It then searches either by tapping a word or by typing words and tapping the
 * search text. The last test also posts searches directly to SYS_SEARCH to change the hot-word
 * ranking seen by a fresh screen.
 */
package aykj.net.commerce.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.HotSearchActivity;
import aykj.net.commerce.activities.MainActivity;
import aykj.net.commerce.activities.NewsDetailActivity;
import aykj.net.commerce.fragment.CenterFragment;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** HotSearchActivity from the home tab's search icon: hot words, search, results. */
@RunWith(RobolectricTestRunner.class)
public class NewsHotSearchTest {

    @Before
    public void setUp() {
        server();
    }

    private static HotSearchActivity openFromHome() {
        MainActivity main = launch().get();
        click(fragment(main, CenterFragment.class).getView().findViewById(R.id.img_hot_search));
        HotSearchActivity a = open(HotSearchActivity.class, started(main, HotSearchActivity.class));
        RecyclerView hot = (RecyclerView) a.findViewById(R.id.hotList);
        // The screen is returned only once ten hot words are listed, so callers can tap or count
        // them at once.
        waitFor(() -> rows(hot) == 10);
        return a;
    }

    private static void search(HotSearchActivity a, String words) {
        ((EditText) a.findViewById(R.id.edt_search)).setText(words);
        click(a.findViewById(R.id.tv_search));
    }

    @Test
    public void aHotWordSearchesAndAResultOpensItsDetail() {
        HotSearchActivity a = openFromHome();
        RecyclerView hot = (RecyclerView) a.findViewById(R.id.hotList);
        // Each hot word is shown after a numbered "、" prefix, so matching on "、小麦" finds the
        // word's row.
        View word = rowWithText(hot, "、小麦");
        click(word);
        // Tapping a hot word puts the bare word, without its number, into the box and runs the
        // search.
        assertEquals("小麦", ((EditText) a.findViewById(R.id.edt_search)).getText().toString());
        RecyclerView results = (RecyclerView) a.findViewById(R.id.resultList);
        waitFor(() -> rows(results) > 0);
        // Results replace the hot-word panel, which is then hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_hot).getVisibility());
        View row = rowWithText(results, "小麦冬前管理技术要点");
        assertEquals("技术", text(row, R.id.tv_tags));
        click(row.findViewById(R.id.ll_root));
        // The result titled 小麦冬前管理技术要点 is article 17.
        assertEquals("17", started(a, NewsDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void tappingAnotherVideoResultPlaysThatOne() {
        HotSearchActivity a = openFromHome();
        // "讲" matches more than one result, which the video check needs.
        search(a, "讲");
        RecyclerView results = (RecyclerView) a.findViewById(R.id.resultList);
        waitFor(() -> rows(results) > 1);
        lastTappedVideoPlays(results, 0, 1);
    }

    @Test
    public void searchedWordsRiseInTheHotWordsAndEmptyOrUnknownWordsFindNothing() {
        HotSearchActivity a = openFromHome();
        // An empty search is refused with a toast that is already shown, with no wait.
        search(a, "");
        assertEquals("请输入搜索内容", lastToast());
        search(a, "无此内容");
        waitFor(() -> "没有查询到相关数据".equals(lastToast()));
        // Twelve direct SYS_SEARCH posts for 合作社 must lift it to first place among the hot words
        // of a fresh screen, while 玉米 stays in the list.
        for (int i = 0; i < 12; i++) {
            post(aykj.net.commerce.constants.Constant.SYS_SEARCH, null, "q", "合作社", "p", "1", "psize", "10");
        }
        HotSearchActivity again = openFromHome();
        RecyclerView hot = (RecyclerView) again.findViewById(R.id.hotList);
        assertEquals("1、合作社", text(row(hot, 0), R.id.tv_hot_search));
        assertNotNull(rowWithText(hot, "、玉米"));
    }
}
