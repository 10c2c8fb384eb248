package aykj.net.commerce.demonstration;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.DemonstrateActivity;
import aykj.net.commerce.activities.MyReleaseActivity;
import aykj.net.commerce.activities.UserPublishDetailActivity;
import aykj.net.commerce.adapter.MyPublishAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.fragment.MyDemonstrateFragment;
import aykj.net.commerce.utils.AppUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, the 示范田跟踪 tab of My releases (MyDemonstrateFragment): GZPAGE paged, edit, detail, GZDELETE. */
@RunWith(RobolectricTestRunner.class)
public class MyDemonstrateTabTest {
    private MyReleaseActivity activity;
    private String token;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.logout();
    }

    /** ButterKnife's click debouncing re-enables clicks from a posted task: let it run before the next test. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As the user tab opens My releases (logged in), then the third tab. */
    private MyDemonstrateFragment openTab() {
        activity = Robolectric.buildActivity(MyReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyReleaseActivity.class)).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        TestSupport.waitFor(() -> records() != null && records().getView() != null);
        return records();
    }

    private MyDemonstrateFragment records() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDemonstrateFragment) {
                return (MyDemonstrateFragment) f;
            }
        }
        return null;
    }

    private static View row(MyDemonstrateFragment tab, int position) {
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.lifeList);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void myRecordsArePagedTwentyAtATime() {
        token = TestSupport.login("13900001501");
        for (int i = 1; i <= 21; i++) {
            newRecord(token, "记录" + i);
        }
        MyDemonstrateFragment tab = openTab();
        MyPublishAdapter adapter = tab.adapter;
        TestSupport.waitFor(() -> adapter.getAdapterItemCount() == 20);
        assertEquals("记录21", adapter.getItem(0).getTitle());
        ((BaseRecyclerAdapter) adapter).getCustomLoadMoreView().performClick();
        TestSupport.waitFor(() -> adapter.getAdapterItemCount() == 21);
        assertEquals("记录1", adapter.getItem(20).getTitle());
    }

    @Test
    public void tapOpensTheDetailAndLongPressOffersEdit() {
        token = TestSupport.login("13900001502");
        String id = newRecord(token, "编辑我");
        MyDemonstrateFragment tab = openTab();
        TestSupport.waitFor(() -> tab.adapter.getAdapterItemCount() == 1);

        row(tab, 0).findViewById(R.id.ll_root).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserPublishDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getExtras().getString("id"));

        assertEquals(View.GONE, row(tab, 0).findViewById(R.id.tv_edt).getVisibility());
        row(tab, 0).findViewById(R.id.ll_root).performLongClick();
        TestSupport.waitFor(() -> row(tab, 0).findViewById(R.id.tv_edt).getVisibility() == View.VISIBLE);
        row(tab, 0).findViewById(R.id.tv_edt).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(DemonstrateActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getExtras().getString("id"));
    }

    @Test
    public void deleteAsksThenRemovesTheRecord() {
        token = TestSupport.login("13900001503");
        newRecord(token, "留下");
        String gone = newRecord(token, "删掉");
        MyDemonstrateFragment tab = openTab();
        TestSupport.waitFor(() -> tab.adapter.getAdapterItemCount() == 2);
        assertEquals("删掉", tab.adapter.getItem(0).getTitle());

        row(tab, 0).findViewById(R.id.ll_root).performLongClick();
        TestSupport.waitFor(() -> row(tab, 0).findViewById(R.id.tv_del).getVisibility() == View.VISIBLE);
        row(tab, 0).findViewById(R.id.tv_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_ok).performClick();
        TestSupport.waitFor(() -> tab.adapter.getAdapterItemCount() == 1);
        assertEquals("留下", tab.adapter.getItem(0).getTitle());
        assertEquals(1, post(Constant.GZDETAIL, token, "id", gone).get("code").getAsInt());
    }

    @Test
    public void noRecordsShowThePlaceholder() {
        TestSupport.login("13900001504");
        MyDemonstrateFragment tab = openTab();
        TestSupport.waitFor(() -> tab.getView().findViewById(R.id.ll_no_address).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.lifeRefresh).getVisibility());
    }

    /** POSTs form fields (name, value, ...) to an endpoint, signed as the app signs, and answers the JSON. */
    private static JsonObject post(String url, String token, String... fields) {
        RequestParams params = AppUtil.generateRequestParamsWithToken(url, token);
        for (int i = 0; i < fields.length; i += 2) {
            params.addBodyParameter(fields[i], fields[i + 1]);
        }
        String[] answer = new String[1];
        x.http().post(params, new Callback.CommonCallback<String>() {
            public void onSuccess(String result) {
                answer[0] = result;
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                answer[0] = "{\"code\":-1}";
            }

            public void onCancelled(CancelledException cex) {
            }

            public void onFinished() {
            }
        });
        TestSupport.waitFor(() -> answer[0] != null);
        return new JsonParser().parse(answer[0]).getAsJsonObject();
    }

    /** A new record of the token's user (its first step saved), as the wizard's first step creates it. */
    private static String newRecord(String token, String title) {
        return post(Constant.GZSUMMARY, token, "title", title, "code", "C-" + title, "summary", "概述",
                "cover", "http://uploads.example/cover.png").getAsJsonObject("data").get("id").getAsString();
    }
}
