package aykj.net.commerce.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import aykj.net.commerce.R;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * 功能：显示传入的 name：网址则打开该网页，其它文字（如扫码结果）则原样显示
 */
public class DetailContentSearchActivity extends HeaderActivity {

    @Bind(R.id.detailContentWebView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_content_search);
        ButterKnife.bind(this);
        initActionBar(R.string.detail_content_title);
        String name = getIntent().getStringExtra("name");
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed inside the page load in this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(name) && (name.startsWith("http://") || name.startsWith("https://"))) {
            webView.loadUrl(name);
        } else {
            // Escaping keeps markup literal, so a&b<i> is shown as typed; a null name gives an
            // empty paragraph.
            webView.loadDataWithBaseURL(null, "<p>" + Html.escapeHtml(name == null ? "" : name) + "</p>",
                    "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
