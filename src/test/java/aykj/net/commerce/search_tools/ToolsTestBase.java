package aykj.net.commerce.search_tools;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.ToolsActivity;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the search_tools tests share: the tools grid, following started screens, searching a list. */
public abstract class ToolsTestBase {

    @Before
    public void startServer() {
        server();
    }

    /** Lets ButterKnife's click debouncing re-enable itself (it posts to the main looper) before the next test. */
    @After
    public void settle() {
        idleFrames();
    }

    /** Opens ToolsActivity as the centre popup does and taps the tile with this title. */
    static Activity openTool(String title) {
        ToolsActivity tools = open(ToolsActivity.class, null);
        idleFrames();
        tap(tools.findViewById(R.id.toolList), title);
        return follow(tools);
    }

    /** Launches the screen started last (by a screen or, for the adapters, by the application), with its intent. */
    static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return openIntent(next);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T openIntent(Intent next) {
        try {
            T a = open((Class<T>) Class.forName(next.getComponent().getClassName()), next);
            idleFrames();
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the screen this one started for a result, lets pick act on it, and hands its result back. */
    static <T extends Activity> T pickFor(Activity from, java.util.function.Consumer<T> pick) {
        ShadowActivity.IntentForResult req = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", req);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        T child = openIntent(req.intent);
        pick.accept(child);
        assertTrue("picker still open", child.isFinishing());
        shadowOf(from).receiveResult(req.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idleFrames();
        return child;
    }

    /** Lets the screen's answer from the server arrive: waits until the list holds n rows (footer excluded). */
    static void waitRows(RecyclerView list, int n) {
        waitFor(() -> rows(list) == n);
    }

    /** Types into the search box and taps its right-hand icon. */
    static void search(EditText edit, String text) {
        edit.setText(text);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, edit.getWidth() - 4, edit.getHeight() / 2f, 0);
        edit.dispatchTouchEvent(down);
    }
}
