/*
 * Robolectric tests of the tools grid: one tile that shows only for a logged-in account, and the
 * scan button, whose result is handled in three ways. A trace-code URL opens a trace page, a plain
 * code offers a copy action, and any other URL offers to open it. Each scan goes through the
 * private scan helper, which drives the capture screen and hands its result back to the grid. The
 * tests then check the latest dialog or the next started activity. The server is started, and
 * pending frames are drained, by ToolsTestBase.
 */
package aykj.net.commerce.search_tools;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.DetailContentSearchActivity;
import aykj.net.commerce.activities.ScanResultActivity;
import aykj.net.commerce.activities.ToolsActivity;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The tools grid and its scan button. */
@RunWith(RobolectricTestRunner.class)
public class ToolsGridScanTest extends ToolsTestBase {

    @Test
    public void trackingTileOnlyForSaltOneUser() {
        // Logged out first, so the grid is built without an account and withText must find no
        // tracking tile.
        logout();
        ToolsActivity tools = open(ToolsActivity.class, null);
        // Lets the grid's list lay out its tiles before they are searched by title.
        idleFrames();
        assertNull(withText(tools.findViewById(R.id.toolList), "示范田跟踪"));

        // The seeded record keeper (README) has salt 1.
        login("13800000001");
        // A fresh grid is opened after login, because the first instance was built while logged
        // out.
        tools = open(ToolsActivity.class, null);
        idleFrames();
        assertNotNull(withText(tools.findViewById(R.id.toolList), "示范田跟踪"));
    }

    /** Taps the scan button, types the code into the scanner and returns it to the grid. */
    private ToolsActivity scan(String code) {
        ToolsActivity tools = open(ToolsActivity.class, null);
        idleFrames();
        // The scan button starts the capture screen for a result, which pickFor then takes up.
        tools.findViewById(R.id.toolScanBtn).performClick();
        pickFor(tools, (CaptureActivity capture) -> {
            // The code is typed into the capture screen's EditText and confirmed with its 确定
            // button, so no camera frame is needed.
            EditText edit = find(capture.getWindow().getDecorView(), EditText.class);
            edit.setText(code);
            withText(capture.getWindow().getDecorView(), "确定").performClick();
        });
        // The grid is returned because each test checks what it did with the result: a dialog or a
        // newly started screen.
        return tools;
    }

    @Test
    public void traceCodeOpensItsTracePage() {
        // The expected URL keeps only the 16-digit tail of the scanned code and puts it under the
        // app's /weixin/lchk/ path.
        ToolsActivity tools = scan("http://zs.trace.example/1234567890123456");
        ScanResultActivity trace = follow(tools);
        WebView web = find(trace.findViewById(R.id.scanResultContent), WebView.class);
        assertEquals("http://app.example/weixin/lchk/1234567890123456", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void plainTextCanBeCopied() {
        scan("6901234567892");
        // A bare number is not a URL, so the grid answers with a MaterialDialog whose NEUTRAL
        // button copies the text.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6901234567892", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void otherUrlOffersToOpenIt() {
        ToolsActivity tools = scan("http://www.example.com/page");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // POSITIVE on the URL dialog should start DetailContentSearchActivity.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailContentSearchActivity.class.getName(), open.getComponent().getClassName());
        // The URL is carried under the extra key "name", as the code stands.
        assertEquals("http://www.example.com/page", open.getStringExtra("name"));
    }
}
