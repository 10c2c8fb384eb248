package aykj.net.commerce.search_tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.ToolsActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the search_tools tests share: the tools grid, following started screens, lists, toasts. */
public abstract class ToolsTestBase {

    @Before
    public void startServer() {
        TestSupport.server();
    }

    /** Lets ButterKnife's click debouncing re-enable itself (it posts to the main looper) before the next test. */
    @After
    public void settle() {
        idle();
    }

    /** Opens ToolsActivity as the centre popup does and taps the tile with this title. */
    static Activity openTool(String title) {
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        idle();
        RecyclerView grid = tools.findViewById(R.id.toolList);
        View tile = findText(grid, title);
        assertNotNull("tile " + title, tile);
        tap(tile);
        return follow(tools);
    }

    /** Taps a view as a finger does: the nearest view (it or a parent) that listens for clicks gets it. */
    static void tap(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Launches the screen started last (by a screen or, for the adapters, by the application), with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return launch(next);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent next) {
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            T a = Robolectric.buildActivity(cls, next).setup().get();
            idle();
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
        T child = launch(req.intent);
        pick.accept(child);
        assertTrue("picker still open", child.isFinishing());
        shadowOf(from).receiveResult(req.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
        return child;
    }

    /** Lets the screen's answer from the server arrive: waits until the list holds n rows (footer excluded). */
    static void waitRows(RecyclerView list, int n) {
        TestSupport.waitFor(() -> rows(list) == n);
    }

    static int rows(RecyclerView list) {
        RecyclerView.Adapter a = list.getAdapter();
        return a instanceof BaseRecyclerAdapter ? ((BaseRecyclerAdapter) a).getAdapterItemCount() : a.getItemCount();
    }

    /** Pull-up: scrolls to the end and taps the load-more footer. */
    static void loadMore(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        ((BaseRecyclerAdapter) list.getAdapter()).getCustomLoadMoreView().performClick();
    }

    /** Types into the search box and taps its right-hand icon. */
    static void search(EditText edit, String text) {
        edit.setText(text);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, edit.getWidth() - 4, edit.getHeight() / 2f, 0);
        edit.dispatchTouchEvent(down);
    }

    /** The row view at this adapter position (laid out). */
    static View row(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        idle();
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root that shows exactly this text. */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The first view of this type under root. */
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                V v = find(g.getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Text of the latest toast (AppUtil's toasts carry it in a custom view). */
    static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        View v = t.getView();
        return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(R.id.toastHintTxt)).getText().toString();
    }

    /** Runs what is due on the main looper, frames (layout) included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }
}
