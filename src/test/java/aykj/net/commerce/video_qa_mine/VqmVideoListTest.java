/*
 * Tests the video list screen. setUp opens it with no extras and stores the screen, its list and
 * its adapter once the first page has arrived. The tests cover paging, the cover tap that fetches
 * a play URL and shows the player, the title tap that opens the detail with the video's id,
 * leaving while loading, and a tap on another video playing that one.
 */
package aykj.net.commerce.video_qa_mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.VideoDetailActivity;
import aykj.net.commerce.activities.VideoListActivity;
import aykj.net.commerce.adapter.VideoAdapter;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The video list (MainActivity's centre popup opens it with no extras). */
@RunWith(RobolectricTestRunner.class)
public class VqmVideoListTest {
    private VideoListActivity activity;
    private RecyclerView list;
    private VideoAdapter adapter;

    @Before
    public void setUp() {
        server();
        activity = open(VideoListActivity.class, new Intent());
        list = activity.findViewById(R.id.manureResultList);
        adapter = (VideoAdapter) list.getAdapter();
        waitFor(() -> adapter.getAdapterItemCount() > 0);
    }

    @Test
    public void pagesTwentyAtATimeUntilTheLastPage() {
        assertEquals(20, adapter.getAdapterItemCount());
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString().contains("第1讲"));
        loadMore(list);
        waitFor(() -> adapter.getAdapterItemCount() == 40);
        loadMore(list);
        // Pages of 20 give 20, then 40, then a last page of 5 gives 45, so item 44 is the 45th
        // video.
        waitFor(() -> adapter.getAdapterItemCount() == 45);
        assertTrue(adapter.getItem(44).getTitle().contains("第45讲"));
        // On the last page load-more sends nothing more.
        loadMore(list);
        // Lets any request the third load-more might send finish before the count is checked
        // again.
        idle();
        assertEquals(45, adapter.getAdapterItemCount());
    }

    @Test
    public void tappingTheCoverFetchesThePlayUrlAndTheTitleOpensTheDetail() {
        row(list, 0).findViewById(R.id.img_play).performClick();
        // The play URL stays null until the cover tap fetches it, so it is awaited before its path
        // is checked.
        waitFor(() -> adapter.getItem(0).getPlayURL() != null);
        assertTrue(adapter.getItem(0).getPlayURL().endsWith("/video_qa/video/1.mp4"));
        View player = row(list, 0).findViewById(R.id.videoplayer);
        waitFor(() -> player.getVisibility() == View.VISIBLE);

        row(list, 1).findViewById(R.id.tv_title).performClick();
        Intent next = started(activity, VideoDetailActivity.class);
        // Row 1 is the second video, so its id extra is "2".
        assertEquals("2", next.getStringExtra("id"));
    }

    @Test
    public void leavingTheListWhileItLoadsIsSafe() {
        leaveWhileLoading(VideoListActivity.class, new Intent());
    }

    @Test
    public void tappingAnotherVideoPlaysThatOne() {
        lastTappedVideoPlays(list, 0, 1);
    }
}
