/*
 * Drives HomeNewsActivity under Robolectric against the test server started in setUp, and checks
 * its channel tabs. One test reaches the screen through MainActivity and checks three things: the
 * pager's page titles, the tab strip, and the JSON channel list written to the newsTitle cache
 * file. Another test removes the active network so the screen starts with nothing cached and must
 * show its retry dialog; it then restores the network and retries. Each test starts with the cache
 * file deleted, so the channels can come only from the server.
 */
package aykj.net.commerce.news;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.HomeNewsActivity;
import aykj.net.commerce.activities.MainActivityback;
import aykj.net.commerce.utils.FileUtils;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The channel tabs of HomeNewsActivity, from the server or the cache, and the offline retry. */
@RunWith(RobolectricTestRunner.class)
public class NewsChannelsTest {
    /**
     * Expected channel titles in page order. Both the pager titles and the cached JSON array are
     * compared against this order, and its length gives the expected page count of six.
     */
    private static final String[] CHANNELS = {"推荐", "资讯", "政策", "技术", "生活", "段子"};

    @Before
    public void setUp() {
        server();
        // The cache file lives under external storage, so storage must be reported as mounted for
        // it to be written or read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Deleting the cache makes every test start with nothing cached; the offline test relies
        // on this to reach the retry dialog instead of showing cached channels.
        NewsUi.cacheFile("newsTitle").delete();
    }

    @Test
    public void channelsShowAsTabsWithOnePagePerChannelAndAreCached() throws Exception {
        HomeNewsActivity a = NewsUi.homeNewsFromMain();
        ViewPager pager = (ViewPager) a.findViewById(R.id.homeViewpager);
        // Channels arrive asynchronously, so the pager is polled until its adapter exists and
        // holds all six pages.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == CHANNELS.length);
        for (int i = 0; i < CHANNELS.length; i++) {
            assertEquals(CHANNELS[i], pager.getAdapter().getPageTitle(i));
        }
        SlidingTabLayout tabs = (SlidingTabLayout) a.findViewById(R.id.homeTabLayout);
        assertNotNull(containing(tabs, "段子"));
        // The cache holds the titles as a JSON array, in the same order as the pages.
        assertEquals("[\"推荐\",\"资讯\",\"政策\",\"技术\",\"生活\",\"段子\"]",
                FileUtils.getContent(NewsUi.cacheFile("newsTitle")));
        // Showing the channels also loads the first channel's first page of ten articles.
        waitFor(() -> rows(NewsUi.list(NewsUi.channel(a, "推荐"))) == 10);
    }

    @Test
    public void offlineWithoutCacheShowsRetryDialogAndRetryLoadsTheChannels() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the same value can be restored before the retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network and the cache deleted, the screen has nothing to show and opens
        // the retry dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeNewsActivity a = open(HomeNewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeNewsActivity.class));
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(containing(d.getWindow().getDecorView(), "网络异常,点击重试"));

        // The network must be back before the retry is clicked, or the retry would find the device
        // offline again.
        shadowOf(cm).setActiveNetworkInfo(online);
        click(d.getActionButton(DialogAction.POSITIVE));
        ViewPager pager = (ViewPager) a.findViewById(R.id.homeViewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == CHANNELS.length);
        assertEquals(Arrays.asList(CHANNELS).get(1), pager.getAdapter().getPageTitle(1));
    }

    @Test
    public void leavingTheOlderHomeTabWhileItsChannelsLoadIsSafe() {
        // Gives the older main screen class and an empty intent to the shared helper, which leaves
        // that screen while its channels are still loading.
        leaveWhileLoading(MainActivityback.class, new Intent());
    }
}
