/*
 * Opens the image viewer with three server image URLs and position 1. It checks that the pager
 * holds all three, starts on the second, moves to the third, and that tapping a page's root view
 * finishes the screen.
 */
package aykj.net.commerce.video_qa_mine;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.ImagesViewActivity;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The image viewer, opened as AnswerDetailActivity opens it (position, imageList). */
@RunWith(RobolectricTestRunner.class)
public class VqmImagesViewTest {
    @Before
    public void setUp() {
        server();
    }

    @Test
    public void startsAtThePositionPagesAndClosesOnATap() {
        String base = server().baseUrl() + "video_qa/pic/";
        Intent intent = new Intent()
                .putExtra("position", 1)
                .putStringArrayListExtra("imageList", new ArrayList<>(Arrays.asList(base + "1.png", base + "2.png", base + "3.png")));
        ImagesViewActivity activity = open(ImagesViewActivity.class, intent);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());

        // getChildAt(0) is the first page view the pager holds, which after the move need not be
        // page 0. The tap is expected to close the viewer whichever page it is.
        pager.getChildAt(0).findViewById(R.id.ll_root).performClick();
        assertTrue(activity.isFinishing());
    }
}
