/*
 * Robolectric tests of DemonstrationDetailActivity, each opened with the id "102" and a title, as
 * the list screen passes them. The page is loaded through the WebView inside the
 * ObservableScrollView, and tests wait for loadDataWithBaseURL before checking content or using
 * the tools popup. Link handling is checked by calling the WebViewClient directly, and collecting
 * and sharing go through items of the popup opened from the action bar's tv_tools view.
 */
package aykj.net.commerce.demonstration;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.DemonstrationDetailActivity;
import aykj.net.commerce.activities.DetailContentSearchActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.widgets.ObservableScrollView;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DemonstrationDetailActivity shows a field's page, follows its links, collects and shares. */
@RunWith(RobolectricTestRunner.class)
public class DemonstrationDetailTest {
    private DemonstrationDetailActivity activity;

    @Before
    public void setUp() {
        server();
        logout();
    }

    /** ButterKnife's click debouncing re-enables clicks from a posted task: let it run before the next test. */
    @After
    public void idleMainLooper() {
        idle();
    }

    /** As DemonstrationActivity opens it from its list: id and title. */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemonstrationDetailActivity.class);
        // The title is expected in the loaded page data, so it must match the test server's record
        // 102.
        intent.putExtra("id", "102");
        intent.putExtra("title", "五华区马铃薯有机肥示范田（02）");
        activity = TestSupport.open(DemonstrationDetailActivity.class, intent);
    }

    private WebView webView() {
        // The WebView has no id of its own; it is taken as the scroll view's first child.
        return (WebView) ((ObservableScrollView) activity.findViewById(R.id.demonstrationDetailScrollview)).getChildAt(0);
    }

    private View popupItem(int id) {
        // Each call opens the popup anew, checks that it is showing and then looks up the item
        // inside its content view.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.tv_tools).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void showsTheFieldsPageAndOpensItsLinks() {
        open();
        ShadowWebView web = shadowOf(webView());
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("五华区马铃薯有机肥示范田（02）"));

        String link = "http://agri.example/tech/马铃薯";
        // A true return means the activity handled the link itself: it starts
        // DetailContentSearchActivity and passes the whole URL as "name".
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView(), link));
        Intent next = started(activity, DetailContentSearchActivity.class);
        assertEquals(link, next.getStringExtra("name"));
    }

    @Test
    public void collectingNeedsALogin() {
        open();
        // With no login, collecting starts LoginActivity instead of collecting.
        popupItem(R.id.tool_collect).performClick();
        started(activity, LoginActivity.class);
    }

    @Test
    public void collectsWhenLoggedIn() {
        String token = login("13900001201");
        open();
        // Waits for the page to load before collecting, as the share test does too.
        waitFor(() -> shadowOf(webView()).getLastLoadDataWithBaseURL() != null);
        popupItem(R.id.tool_collect).performClick();
        waitFor(() -> "收藏成功！".equals(lastToast()));
        // Asks the server directly, with the same token, about record 102 with rtype 1; the test
        // expects code 102 in the reply.
        assertEquals(102, post(Constant.ISCOLLECTED, token, "rid", "102", "rtype", "1").get("code").getAsInt());
    }

    @Test
    public void sharesToWeChat() {
        open();
        waitFor(() -> shadowOf(webView()).getLastLoadDataWithBaseURL() != null);
        popupItem(R.id.tool_weixin).performClick();
        // Sharing succeeds without a login and shows the 分享成功！ toast.
        waitFor(() -> "分享成功！".equals(lastToast()));
    }
}
