/*
 * Shows the page for a scanned id inside a WebView. onCreate binds the container, sets a header
 * with an empty title, reads the id extra, builds a WebView with JavaScript enabled and adds it to
 * contentLayout, then loads a fixed address with the id appended. The WebView is made in code, so
 * binding must happen before init. onDestroy loads empty content into it, removes it from its
 * parent and destroys it.
 */
package aykj.net.commerce.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class ScanResultActivity extends AppCompatActivity {

    /**
     * Encoding and MIME type passed when onDestroy loads empty content into the WebView.
     */
    private static final String encoding = "utf-8";
    private static final String mimeType = "text/html";
    private WebView webview;
    private String id;
    @Bind(R.id.scanResultContent)
    LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar();
        initData();
        setUpWebView();
        // The intent must carry an id; String.concat throws NullPointerException if the extra is
        // missing.
        webview.loadUrl("http://app.example/weixin/lchk/".concat(id));
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);

        // The title is left blank; only the back image gets a click handler.
        title.setText("");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void setUpWebView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills the container, with 10 px kept free below the WebView.
        lp.setMargins(0, 0, 0, 10);
        // Built with the application context and attached to the bound contentLayout.
        webview = new WebView(getApplicationContext());
        webview.setVerticalScrollBarEnabled(false);
        webview.setLayoutParams(lp);
        webview.getSettings().setJavaScriptEnabled(true);
        contentLayout.addView(webview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from contentLayout before it is destroyed, and the field is then
        // nulled.
        if (webview != null) {
            webview.loadData(null, mimeType, encoding);
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        ButterKnife.unbind(this);
    }
}
