/*
 * Shows the details of one scheme: the id passed in the launching intent is posted to the scheme
 * detail endpoint, and the JSON reply fills six text views and renders the scheme's HTML in a
 * WebView. onCreate binds the views, then init runs setup in a fixed order so the loading dialog
 * and the id exist before the request is sent. The loading dialog is shown when the request starts
 * and is dismissed on success, error, cancel, or when the WebView finishes the page. Links tapped
 * inside the HTML open a search screen instead of navigating. onDestroy cancels the request and
 * tears the WebView down.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.SchemeResultDetailEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SchemeDetailActivity extends AppCompatActivity {

    /**
     * Log tag used for every message this screen logs.
     */
    public static String tag = "SchemeDetailActivity";

    /**
     * MIME type and charset passed to WebView.loadData along with the scheme HTML.
     */
    private static final String mimeType = "text/html";

    private static final String encoding = "utf-8";

    @Bind(R.id.scrollview)
    ScrollView scrollview;

    @Bind(R.id.tv_crop)
    TextView tv_crop;

    @Bind(R.id.tv_crop_name)
    TextView tv_crop_name;

    @Bind(R.id.tv_note)
    TextView tv_note;

    @Bind(R.id.tv_ferttimes)
    TextView tv_ferttimes;

    @Bind(R.id.tv_basearea)
    TextView tv_basearea;

    @Bind(R.id.tv_area)
    TextView tv_area;

    @Bind(R.id.wbview)
    WebView webview;

    /**
     * Scheme id read from the launch extras; it stays null when the intent carries no extras.
     */
    private String id;

    private ZLoadingDialog loading;

    /**
     * Handle of the pending detail request, kept so onDestroy can cancel it.
     */
    private Callback.Cancelable cancelable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from inflating, binding or setup is only logged, and the activity is not
        // finished.
        try {
            setContentView(R.layout.activity_scheme_detail);
            ButterKnife.bind(this);

            init();
        } catch (Exception ex) {
            Log.i(tag, ex.toString());
        }
    }

    private void init() {

        // The order matters: initLoading must come before setupWebView and requestData, which use
        // the dialog, and initData must come before requestData so the id is set before it is
        // posted.
        try {
            //初始化actionbar
            initActionBar();

            //初始化加载
            initLoading();

            //初始化数据
            initData();

            //WebView中显示Html格式的信息
            setupWebView();

            //数据请求
            requestData();
        } catch (Exception ex) {
            Log.i(tag, ex.toString());
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Without a connection only a toast is shown and no request is made, so the loading dialog
        // never appears.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams requestParams = AppUtil.generateRequestParams(Constant.SCHEMECLISTDETAIL, this);
            requestParams.addBodyParameter("id", id);
            // The returned Cancelable is stored so the post can be cancelled if the activity is
            // destroyed first.
            cancelable = x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    loading.dismiss();
                    // The reply can arrive after onDestroy has nulled the bound views and the
                    // WebView; returning here keeps the callback from touching them.
                    if (tv_crop == null || webview == null) {
                        return;
                    }
                    Log.i(tag, "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass captures the full entity type for Gson.
                        Type type = new TypeToken<SchemeResultDetailEntity>() {
                        }.getType();
                        SchemeResultDetailEntity schemeResultDetailEntity = gson.fromJson(result, type);

                        // When the reply has no data object, nothing is filled in and the views
                        // keep their layout contents.
                        if (schemeResultDetailEntity.getData() != null) {
                            //设置textview
                            setTvData(schemeResultDetailEntity.getData());

                            Log.i(tag, "data:" + schemeResultDetailEntity.getData().getScheme());
                            //设置webview内容
                            webview.loadData(schemeResultDetailEntity.getData().getScheme(), mimeType, encoding);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading.dismiss();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    loading.dismiss();
                }

                // Completion needs no work here, because each outcome callback already dismisses
                // the dialog.
                @Override
                public void onFinished() {
                }
            });
        } else {
            AppUtil.showShortToast(this.getString(R.string.network_error));
        }
    }

    /**
     * 设置textview的内容
     */
    public void setTvData(SchemeResultDetailEntity.DataBean dataBean) {
        // Copies the six text fields of the data bean into their views, passing each getter's
        // value straight to setText.
        tv_crop.setText(dataBean.getCrop());
        tv_crop_name.setText(dataBean.getCropname());
        tv_ferttimes.setText(dataBean.getFerttimes());
        tv_basearea.setText(dataBean.getBasearea());
        tv_area.setText(dataBean.getArea());
        tv_note.setText(dataBean.getNote());
    }

    /**
     * WebView中显示Html格式的信息
     */
    private void setupWebView() {
        webview.setVerticalScrollBarEnabled(false);
        webview.setWebViewClient(new WebViewClient() {
            // Every link the loaded HTML tries to open is passed as the name extra to
            // DetailContentSearchActivity; returning true stops the WebView from loading the link
            // itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent();
                intent.setClass(SchemeDetailActivity.this, DetailContentSearchActivity.class);
                intent.putExtra("name", url);
                startActivity(intent);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismisses the dialog once the HTML has rendered; this also runs after onSuccess
                // has already dismissed it.
                loading.dismiss();
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * 初始化加载
     */
    private void initLoading() {
        loading = new ZLoadingDialog(this);
        // The dialog cannot be closed by touching outside it, so it stays up until a callback
        // dismisses it.
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(14)//设置字体大小
                .setHintTextColor(Color.WHITE);
    }

    /**
     * 设置toolbar信息
     */
    private void initActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        // Only the custom view is shown in the action bar, so the header layout supplies both the
        // title and the back image.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);

        TextView titleTxtView = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImageView = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        titleTxtView.setText("营养方案查询结果");
        // The header's back image finishes the activity, just as the home item does in
        // onOptionsItemSelected.
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The pending request is cancelled first so its callbacks do not run against a torn-down
        // screen.
        if (cancelable != null) {
            cancelable.cancel();
        }
        if (loading != null) {
            loading.dismiss();
        }
        super.onDestroy();

        if (webview != null) {
            // The WebView is cleared and detached from its parent before destroy, and the field is
            // nulled so that a late onSuccess returns early.
            webview.loadData(null, "text/html", "utf-8");
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }

        // unbind nulls the remaining bound fields through the view binder.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume are reported to MobclickAgent under the class's simple name;
        // onPause sends the matching onPageEnd and onPause calls.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

}
