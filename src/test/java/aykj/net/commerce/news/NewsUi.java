/*
 * Shared helpers for the news tests: reaching HomeNewsActivity, finding a channel's DetailFragment
 * and its list, locating a cache file, and tapping RippleView rows. channel and tapRipple both
 * loop until a condition holds. channel must wait because the fragments appear only after the
 * channels load; tapRipple must wait because a ripple row reports its tap only after its animation
 * ends.
 */
package aykj.net.commerce.news;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.andexert.library.RippleView;

import java.io.File;
import java.time.Duration;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.HomeNewsActivity;
import aykj.net.commerce.activities.MainActivity;
import aykj.net.commerce.fragment.DetailFragment;

import static aykj.net.commerce.TestSupport.click;
import static aykj.net.commerce.TestSupport.launch;
import static aykj.net.commerce.TestSupport.open;
import static aykj.net.commerce.TestSupport.started;
import static aykj.net.commerce.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The news screens' own helpers: HomeNewsActivity, its channel pages and their RippleView rows. */
final class NewsUi {
    private NewsUi() {
    }

    /** HomeNewsActivity as MainActivity's centre popup opens it. */
    static HomeNewsActivity homeNewsFromMain() {
        MainActivity a = launch().get();
        // The second child of the bottom tool bar opens the centre popup, and the popup's news
        // icon starts HomeNewsActivity.
        click(((LinearLayout) a.findViewById(R.id.ll_tool_bars)).getChildAt(1));
        click(a.centerToolsPopupWindow.getContentView().findViewById(R.id.img_news));
        return open(HomeNewsActivity.class, started(a, HomeNewsActivity.class));
    }

    /** The channel page of HomeNewsActivity (or any host) that lists the channel, once the channels have come. */
    static DetailFragment channel(android.support.v7.app.AppCompatActivity a, String channel) {
        // A one-slot array lets the lambda store the match, since a local variable it captures
        // must be effectively final.
        DetailFragment[] page = new DetailFragment[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Pages are matched by their news_title argument; if two pages carried the same
                // title, the last one in the manager's list would win.
                if (f instanceof DetailFragment && channel.equals(f.getArguments().getString("news_title"))) {
                    page[0] = (DetailFragment) f;
                }
            }
            // A page is returned only once its view exists, so list can call getView on it.
            return page[0] != null && page[0].getView() != null;
        });
        return page[0];
    }

    static RecyclerView list(DetailFragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.detailList);
    }

    static File cacheFile(String name) {
        // Builds the external storage root, then aykj.net.commerce/, the name, and .cache; for
        // example, "newsTitle" gives <root>/aykj.net.commerce/newsTitle.cache.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aykj.net.commerce/" + name + ".cache");
    }

    /** A tap on a RippleView row: the row reports it when its ripple has been drawn to the end. */
    static void tapRipple(View row, Activity a) {
        // The row may be the RippleView itself, or may contain one with the id itemNewsRippleView.
        RippleView r = row instanceof RippleView ? (RippleView) row : (RippleView) row.findViewById(R.id.itemNewsRippleView);
        long t = SystemClock.uptimeMillis();
        // A down event and then an up event 50 ms later, both at (10, 10), start the ripple.
        r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        r.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The canvas is at least 1×1, so a row that has not been laid out and has zero size can
        // still be drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, r.getWidth()), Math.max(1, r.getHeight()), Bitmap.Config.ARGB_8888));
        // Each pass draws one ripple frame and advances the main looper by 10 ms. The loop stops
        // when an activity has started, or after 200 passes, which is 2 seconds of looper time.
        for (int i = 0; i < 200 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            r.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
