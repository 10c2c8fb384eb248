package aykj.net.commerce.shell_user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.MainActivity;
import aykj.net.commerce.fragment.CenterFragment;
import aykj.net.commerce.fragment.UserCenterFragment;
import aykj.net.commerce.utils.AppUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** View and server helpers of the shell_user tests. */
final class ShellUi {
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    static {
        // The server prints each SMS code to its log; the tests read it there as a user reads the SMS.
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (LOG) {
                    LOG.write(b);
                }
            }

            @Override
            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                synchronized (LOG) {
                    LOG.write(b, off, len);
                }
            }
        }, true));
    }

    private ShellUi() {
    }

    /** The last SMS code the server sent to the number. */
    static String smsCode(String mobile) {
        String log;
        synchronized (LOG) {
            log = new String(LOG.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("SMS to " + mobile + ": (\\d{6})").matcher(log);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** MainActivity as the launcher starts it, with its first requests answered. */
    static ActivityController<MainActivity> launch() {
        TestSupport.server();
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        idle();
        return c;
    }

    static CenterFragment center(AppCompatActivity a) {
        return fragment(a, CenterFragment.class);
    }

    static UserCenterFragment userTab(MainActivity a) {
        click(((LinearLayout) a.findViewById(R.id.ll_tool_bars)).getChildAt(2));
        return fragment(a, UserCenterFragment.class);
    }

    static <T extends Fragment> T fragment(AppCompatActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view and lets the click's posted work (ButterKnife's debouncer) run. */
    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        idle();
    }

    /** Taps the row that shows the text: the nearest ancestor of it that has a click listener. */
    static void tap(View root, String text) {
        View v = withText(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next activity the screen started, checked against the expected class. */
    static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen with the Intent its caller sent. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The laid-out row at an adapter position, after scrolling it into view. */
    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth() > 0 ? rv.getWidth() : 720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight() > 0 ? rv.getHeight() : 1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos + " not laid out", h);
        return h.itemView;
    }

    /** The laid-out row of the list that shows the text. */
    static View rowWithText(RecyclerView rv, String text) {
        for (int pos = 0; pos < count(rv); pos++) {
            View r = row(rv, pos);
            if (withText(r, text) != null) {
                return r;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The first view under root showing exactly the text. */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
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

    static ViewPager pager(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = pager(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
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

    /** Text of the latest toast (AppUtil's and the login screens' toasts carry it in a custom view). */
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
