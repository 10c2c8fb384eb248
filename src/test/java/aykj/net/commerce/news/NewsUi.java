package aykj.net.commerce.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.time.Duration;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.HomeNewsActivity;
import aykj.net.commerce.activities.MainActivity;
import aykj.net.commerce.fragment.DetailFragment;
import aykj.net.commerce.utils.AppUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** View and server helpers of the news tests. */
final class NewsUi {
    private NewsUi() {
    }

    /** MainActivity as the launcher starts it. */
    static MainActivity launchMain() {
        TestSupport.server();
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        return a;
    }

    /** HomeNewsActivity as MainActivity's centre popup opens it. */
    static HomeNewsActivity homeNewsFromMain() {
        MainActivity a = launchMain();
        click(((LinearLayout) a.findViewById(R.id.ll_tool_bars)).getChildAt(1));
        click(a.centerToolsPopupWindow.getContentView().findViewById(R.id.img_news));
        return open(HomeNewsActivity.class, started(a, HomeNewsActivity.class));
    }

    /** The channel page of HomeNewsActivity (or any host) that lists the channel. */
    static DetailFragment channel(android.support.v7.app.AppCompatActivity a, String channel) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DetailFragment && channel.equals(f.getArguments().getString("news_title"))) {
                return (DetailFragment) f;
            }
        }
        throw new AssertionError("no channel " + channel);
    }

    static RecyclerView list(DetailFragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.detailList);
    }

    static File cacheFile(String name) {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aykj.net.commerce/" + name + ".cache");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        idle();
    }

    /** A tap on a RippleView row: the row reports it when its ripple has been drawn to the end. */
    static void tapRipple(View row, Activity a) {
        RippleView r = row instanceof RippleView ? (RippleView) row : (RippleView) row.findViewById(R.id.itemNewsRippleView);
        long t = SystemClock.uptimeMillis();
        r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        r.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, r.getWidth()), Math.max(1, r.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            r.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Data rows of an XRefreshView list (without its load-more footer). */
    static int rows(RecyclerView rv) {
        return ((BaseRecyclerAdapter) rv.getAdapter()).getAdapterItemCount();
    }

    /** The laid-out row at an adapter position, after scrolling it into view. */
    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos + " not laid out", h);
        return h.itemView;
    }

    /** The laid-out row of the list that shows the text somewhere in it. */
    static View rowWithText(RecyclerView rv, String text) {
        for (int pos = 0; pos < rows(rv); pos++) {
            View r = row(rv, pos);
            if (withText(r, text) != null) {
                return r;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The first view under v whose text contains the text. */
    static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the list's load-more footer, as the user does at the end of the list. */
    static void loadMore(RecyclerView list) {
        ((BaseRecyclerAdapter) list.getAdapter()).getCustomLoadMoreView().performClick();
    }

    /** POSTs form fields (name, value, ...) to an endpoint signed as the app signs, and answers the JSON. */
    static JsonObject post(String url, String token, String... fields) {
        RequestParams params = AppUtil.generateRequestParamsWithToken(url, token);
        for (int i = 0; i < fields.length; i += 2) {
            params.addBodyParameter(fields[i], fields[i + 1]);
        }
        final String[] answer = new String[1];
        x.http().post(params, new Callback.CommonCallback<String>() {
            public void onSuccess(String result) {
                answer[0] = result;
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                answer[0] = "{\"code\":-1,\"msg\":\"" + ex + "\"}";
            }

            public void onCancelled(CancelledException cex) {
            }

            public void onFinished() {
            }
        });
        TestSupport.waitFor(() -> answer[0] != null);
        return new JsonParser().parse(answer[0]).getAsJsonObject();
    }

    /** Text of the latest toast (AppUtil's toasts carry it in a custom view). */
    static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        View v = t.getView();
        View txt = v == null ? null : v.findViewById(R.id.toastHintTxt);
        return txt == null ? ShadowToast.getTextOfLatestToast() : ((TextView) txt).getText().toString();
    }
}
