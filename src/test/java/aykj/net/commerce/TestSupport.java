package aykj.net.commerce;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import aykj.net.commerce.activities.MainActivity;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.UserInfo;
import aykj.net.commerce.fragment.UserCenterFragment;
import aykj.net.commerce.server.StubServer;
import aykj.net.commerce.server.User;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts stubs/server in-process (before Constant reads its URL) and waits for the app's answers; with the view,
 * screen and request helpers that the area tests share.
 */
public final class TestSupport {
    private static final StubServer SERVER;
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    static {
        try {
            SERVER = StubServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("aykj.server.url", SERVER.baseUrl());
        // The server prints each SMS code to its log; smsCode reads it there as a user reads the SMS.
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

    private TestSupport() {
    }

    /** The running server; call it first in a test (before anything loads Constant). */
    public static StubServer server() {
        return SERVER;
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs a user in as LoginActivity leaves it: the token stored, and the user as USER_INFORMATION stores it. */
    public static String login(String mobile) {
        User u = SERVER.userByMobile(mobile);
        String token = SERVER.issueToken(u);
        Context context = RuntimeEnvironment.getApplication();
        SharedpreferncesUtil.saveUserToken(context, token);
        UserInfo info = new UserInfo();
        info.setToken(token);
        UserInfo.DataBean data = new UserInfo.DataBean();
        data.setNickname(u.nickname);
        data.setMobile(u.mobile);
        data.setSns_wx_openid(u.sns_wx_openid);
        data.setScore(u.score);
        data.setPic(u.pic);
        data.setSalt(u.salt);
        data.setSex(u.sex);
        data.setBirthday(u.birthday);
        info.setData(data);
        SharedpreferncesUtil.saveAppUser(context, info);
        return token;
    }

    public static void logout() {
        Context context = RuntimeEnvironment.getApplication();
        SharedpreferncesUtil.clearByKey("user_token", context);
        SharedpreferncesUtil.clearByKey("app_user", context);
    }

    /** The last SMS code the server sent to the number. */
    public static String smsCode(String mobile) {
        String log;
        synchronized (LOG) {
            log = new String(LOG.toByteArray(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("SMS to " + mobile + ": (\\d{6})").matcher(log);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** POSTs form fields (name, value, ...) to an endpoint signed as the app signs, and answers the JSON. */
    public static JsonObject post(String url, String token, String... fields) {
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
        waitFor(() -> answer[0] != null);
        return new JsonParser().parse(answer[0]).getAsJsonObject();
    }

    /** Today's count of the task (its client tag), as the server's task list reports it. */
    public static int tasksDone(String token, String tag) {
        for (JsonElement g : post(Constant.SCORE_SCORETASK, token).getAsJsonArray("data")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("taskList")) {
                if (tag.equals(t.getAsJsonObject().get("tag").getAsString())) {
                    return t.getAsJsonObject().get("completeTimes").getAsInt();
                }
            }
        }
        return -1;
    }

    // ---- screens ----

    /** Runs what is due now on the main looper (a click's posted work, ButterKnife's debouncer). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what falls due on the main looper within 20 ms, frames (layout) included. */
    public static void idleFrames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** MainActivity as the launcher starts it, with its first requests answered. */
    public static ActivityController<MainActivity> launch() {
        server();
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        waitFor(() -> SERVER.quietFor(150));
        idle();
        return c;
    }

    /** MainActivity's user tab, as a tap on the bottom bar shows it. */
    public static UserCenterFragment userTab(MainActivity a) {
        click(((LinearLayout) a.findViewById(R.id.ll_tool_bars)).getChildAt(2));
        return fragment(a, UserCenterFragment.class);
    }

    /** Opens the screen with the Intent its caller sent. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** Opens the screen, leaves it (back) before its first answers come, then lets them arrive. */
    public static <T extends Activity> void leaveWhileLoading(Class<T> cls, Intent intent) {
        SERVER.hold();
        try {
            Robolectric.buildActivity(cls, intent).setup().pause().stop().destroy();
        } finally {
            SERVER.release();
        }
        waitFor(() -> SERVER.quietFor(150));
        idle();
    }

    /** Taps play on the later video row, then on the earlier one: the row tapped last is the one that plays. */
    public static void lastTappedVideoPlays(RecyclerView list, int earlier, int later) {
        for (int pos : new int[]{later, earlier}) {
            click(row(list, pos).findViewById(R.id.img_play));
            waitFor(() -> row(list, pos).findViewById(R.id.videoplayer).getVisibility() == View.VISIBLE);
        }
        assertSame(row(list, earlier).findViewById(R.id.videoplayer), JCVideoPlayerManager.getCurrentJcvd());
    }

    /** The next activity the screen started, checked against the expected class. */
    public static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The activity's fragment of the class, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** Text of the latest toast (AppUtil's and the login screens' toasts carry it in a custom view). */
    public static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        View v = t.getView();
        View txt = v == null ? null : v.findViewById(R.id.toastHintTxt);
        return txt == null ? ShadowToast.getTextOfLatestToast() : ((TextView) txt).getText().toString();
    }

    // ---- views ----

    /** Clicks a view and lets the click's posted work (ButterKnife's debouncer) run. */
    public static void click(View v) {
        assertNotNull(v);
        v.performClick();
        idle();
    }

    /** Taps the view that shows the text as a finger does: the nearest ancestor of it that has a click listener. */
    public static void tap(View root, String text) {
        View v = withText(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Every view of the type under root (root included), in layout order. */
    public static <V extends View> List<V> all(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The first view of the type under root, or null. */
    public static <V extends View> V find(View root, Class<V> type) {
        List<V> found = all(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every text shown under the view. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : all(root, TextView.class)) {
            out.add(t.getText().toString());
        }
        return out;
    }

    /** The first view under root showing exactly the text, or null. */
    public static View withText(View root, String text) {
        for (TextView t : all(root, TextView.class)) {
            if (text.equals(t.getText().toString())) {
                return t;
            }
        }
        return null;
    }

    /** The first view under root whose text contains the text, or null. */
    public static View containing(View root, String text) {
        for (TextView t : all(root, TextView.class)) {
            if (t.getText().toString().contains(text)) {
                return t;
            }
        }
        return null;
    }

    /** The wheels of a picker dialog while it shows. */
    public static List<NumberPicker> wheels(Dialog d) {
        return d != null && d.isShowing() && d.getWindow() != null
                ? all(d.getWindow().getDecorView(), NumberPicker.class) : new ArrayList<>();
    }

    /** Turns a wheel as a fling does: the value changes and its listener hears of it. */
    public static void turn(NumberPicker wheel, int value) {
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        idle();
    }

    // ---- lists ----

    /** Adapter positions of the list (headers and footers included). */
    public static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Data rows of the list (an XRefreshView list's load-more footer and header left out). */
    public static int rows(RecyclerView rv) {
        RecyclerView.Adapter a = rv.getAdapter();
        return a instanceof BaseRecyclerAdapter ? ((BaseRecyclerAdapter) a).getAdapterItemCount() : count(rv);
    }

    /** The laid-out row at an adapter position, after scrolling it into view. */
    public static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        idle();
        waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth() > 0 ? rv.getWidth() : 720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight() > 0 ? rv.getHeight() : 1600, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Row pos of the list, created and bound by its adapter as the RecyclerView does (not laid out). */
    @SuppressWarnings("unchecked")
    public static View boundRow(RecyclerView rv, int pos) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** The laid-out row of the list that shows the text somewhere in it. */
    public static View rowWithText(RecyclerView rv, String text) {
        for (int pos = 0; pos < rows(rv); pos++) {
            View r = row(rv, pos);
            if (containing(r, text) != null) {
                return r;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the list's load-more footer, as the user does at the end of the list. */
    public static void loadMore(RecyclerView rv) {
        click(((BaseRecyclerAdapter) rv.getAdapter()).getCustomLoadMoreView());
    }
}
