/*
 * Checks a channel's article list, the DetailFragment pages inside HomeNewsActivity, against the
 * test server. It covers paging by ten, filtering by channel, pull-to-refresh, the cached first
 * page, and a tap through to the detail. firstChannel finds the 推荐 page and waits for a given row
 * count, and most tests treat that count as the sign that the first page is in. External storage
 * is reported as mounted so the first page can be cached online and read back offline.
 */
package aykj.net.commerce.news;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.XRefreshViewFooter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.HomeNewsActivity;
import aykj.net.commerce.activities.NewsDetailActivity;
import aykj.net.commerce.fragment.DetailFragment;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A channel's article list (DetailFragment): pages, refresh, the cached first page, a tap. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    @Before
    public void setUp() {
        server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns the 推荐 list once it holds exactly the given number of rows.
     */
    private static RecyclerView firstChannel(HomeNewsActivity a, int rows) {
        RecyclerView list = NewsUi.list(NewsUi.channel(a, "推荐"));
        waitFor(() -> rows(list) == rows);
        return list;
    }

    @Test
    public void loadMoreAppendsPagesOfTenUntilTheLastPage() {
        HomeNewsActivity a = NewsUi.homeNewsFromMain();
        RecyclerView list = firstChannel(a, 10);
        loadMore(list);
        waitFor(() -> rows(list) == 20);
        loadMore(list);
        // The 推荐 channel has 28 articles, arriving as pages of 10, 10 and 8.
        waitFor(() -> rows(list) == 28);
        // The last page is known: the footer says so and a further pull asks for nothing.
        XRefreshViewFooter footer = (XRefreshViewFooter) ((com.andview.refreshview.recyclerview.BaseRecyclerAdapter) list.getAdapter()).getCustomLoadMoreView();
        // This pull comes after the short last page, so the list stays at 28 rows and the footer
        // stays in its complete state.
        loadMore(list);
        idle();
        assertEquals(28, rows(list));
        assertEquals(XRefreshViewFooter.STATE_COMPLETE, footer.getState());
    }

    @Test
    public void aChannelListsOnlyItsOwnArticles() {
        HomeNewsActivity a = NewsUi.homeNewsFromMain();
        firstChannel(a, 10);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) a.findViewById(R.id.homeViewpager);
        // The pager is moved to 政策, at index 2, so that channel's page is created and loads.
        pager.setCurrentItem(2);
        RecyclerView list = NewsUi.list(NewsUi.channel(a, "政策"));
        // That channel has four articles, and every one is tagged 政策.
        waitFor(() -> rows(list) == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals("政策", text(row(list, i), R.id.itemNewsTypeTxt));
        }
    }

    @Test
    public void pullDownReloadsTheFirstPageAfterLoadMore() {
        HomeNewsActivity a = NewsUi.homeNewsFromMain();
        DetailFragment f = NewsUi.channel(a, "推荐");
        RecyclerView list = firstChannel(a, 10);
        loadMore(list);
        waitFor(() -> rows(list) == 20);
        // Calling onRefresh directly triggers the refresh a pull-down would. It reloads page one
        // and drops the appended page, taking the list from 20 rows back to 10.
        f.onRefresh(true);
        waitFor(() -> rows(list) == 10);
    }

    @Test
    public void theCachedFirstPageShowsWhileOffline() {
        HomeNewsActivity online = NewsUi.homeNewsFromMain();
        RecyclerView first = firstChannel(online, 10);
        // The first row's type text from the online load is kept for comparison with the offline
        // screen.
        String title = text(row(first, 0), R.id.itemNewsTypeTxt);
        assertNotNull(title);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The offline screen has only what the online screen cached: the channel titles and the
        // first page.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeNewsActivity offline = open(HomeNewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeNewsActivity.class));
        RecyclerView list = firstChannel(offline, 10);
        assertEquals(title, text(row(list, 0), R.id.itemNewsTypeTxt));
    }

    @Test
    public void tappingAnArticleOpensItsDetail() {
        HomeNewsActivity a = NewsUi.homeNewsFromMain();
        RecyclerView list = firstChannel(a, 10);
        NewsUi.tapRipple(row(list, 0), a);
        Intent detail = started(a, NewsDetailActivity.class);
        // The first 推荐 row is article 19.
        assertEquals("19", detail.getStringExtra("id"));
    }
}
