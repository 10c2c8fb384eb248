package aykj.net.commerce.demonstration;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.DemonstrationDetailActivity;
import aykj.net.commerce.activities.DetailContentSearchActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.widgets.ObservableScrollView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11, job 3: DemonstrationDetailActivity shows a field's page, follows its links, collects and shares. */
@RunWith(RobolectricTestRunner.class)
public class DemonstrationDetailTest {
    private DemonstrationDetailActivity activity;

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

    /** As DemonstrationActivity opens it from its list: id and title. */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemonstrationDetailActivity.class);
        intent.putExtra("id", "102");
        intent.putExtra("title", "五华区马铃薯有机肥示范田（02）");
        activity = Robolectric.buildActivity(DemonstrationDetailActivity.class, intent).setup().get();
    }

    private WebView webView() {
        return (WebView) ((ObservableScrollView) activity.findViewById(R.id.demonstrationDetailScrollview)).getChildAt(0);
    }

    private View popupItem(int id) {
        activity.getSupportActionBar().getCustomView().findViewById(R.id.tv_tools).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void showsTheFieldsPageAndOpensItsLinks() {
        open();
        ShadowWebView web = shadowOf(webView());
        TestSupport.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("五华区马铃薯有机肥示范田（02）"));

        String link = "http://agri.example/tech/马铃薯";
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView(), link));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailContentSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("name"));
    }

    @Test
    public void collectingNeedsALogin() {
        open();
        popupItem(R.id.tool_collect).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectsWhenLoggedIn() {
        String token = TestSupport.login("13900001201");
        open();
        TestSupport.waitFor(() -> shadowOf(webView()).getLastLoadDataWithBaseURL() != null);
        popupItem(R.id.tool_collect).performClick();
        TestSupport.waitFor(() -> "收藏成功！".equals(lastToast()));
        assertEquals(102, isCollected(token, "102"));
    }

    @Test
    public void sharesToWeChat() {
        open();
        TestSupport.waitFor(() -> shadowOf(webView()).getLastLoadDataWithBaseURL() != null);
        popupItem(R.id.tool_weixin).performClick();
        TestSupport.waitFor(() -> "分享成功！".equals(lastToast()));
    }

    /** Text of the latest toast (AppUtil's toasts carry it in a custom view). */
    private static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toastHintTxt)).getText().toString();
    }

    /** ISCOLLECTED for a field (rtype 1): 102 once the user has collected it. */
    private static int isCollected(String token, String rid) {
        RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.ISCOLLECTED, token);
        params.addBodyParameter("rid", rid);
        params.addBodyParameter("rtype", "1");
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
        return new JsonParser().parse(answer[0]).getAsJsonObject().get("code").getAsInt();
    }
}
