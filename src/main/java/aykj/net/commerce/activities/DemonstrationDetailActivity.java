/*
 * Shows one demonstration item's HTML content in a WebView placed inside an observable scroll
 * view, with a header button that opens a popup for collecting or sharing the item. onCreate binds
 * the views, then init reads the id and title extras, builds the WebView and the loading dialog,
 * and posts a request whose reply fills the WebView and stores the link used for sharing. Scroll
 * events show or hide a back-to-top image. Collecting needs a stored user token, and onDestroy
 * tears down the WebView before unbinding the views.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.entity.DemonstrationDetailEntity;
import aykj.net.commerce.interfaces.ScrollViewListener;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.HtmlFormatUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;
import aykj.net.commerce.widgets.CollectionPopupWindow;
import aykj.net.commerce.widgets.ObservableScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Type;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DemonstrationDetailActivity extends AppCompatActivity
  implements ScrollViewListener {
  /**
   * Scroll offset at which the back-to-top image appears: y of 299 hides it and y of 300 shows it.
   */
  private static final int HEIGHT_VERTICAL = 300;
  @Bind(R.id.root_view) RelativeLayout root_view;
  @Bind(R.id.demonstrationDetailScrollview) ObservableScrollView scrollview;
  @Bind(R.id.demonstrationDetailImg) ImageView back2TopImg;
  CollectionPopupWindow collectionPopupWindow;
  public static String tag = "DemonstrationDetail:";
  private WebView webview;
  private static final String mimeType = "text/html";
  private static final String encoding = "utf-8";
  private ZLoadingDialog loading;
  /**
   * id and title come from the intent extras.
   */
  private String id;
  private String title;
  /**
   * url is set only when a detail reply has code 0, and shareFun uses it as the shared link.
   */
  private String url;
  /**
   * Sent as rtype with every collect request.
   */
  private String rtype = "1";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_demonstration_detail);
    ButterKnife.bind(this);
    init();
  }

  /**
   * Order matters here. setupWebView needs the bound scrollview. requestData needs both loading
   * and webview, because its callback shows content in one and dismisses the other.
   */
  private void init() {
    initActionBar();
    id = getIntent().getStringExtra("id");
    title = getIntent().getStringExtra("title");
    setupWebView();
    initLoading();
    requestData();
    scrollview.setScrollViewListener(this);
    initPopCollect();
  }

  public void initPopCollect() {
    collectionPopupWindow =
        new CollectionPopupWindow(DemonstrationDetailActivity.this,
            collectOnclick);
  }

  /**
   * Each branch dismisses the popup after acting; any other id only dismisses it.
   */
  public View.OnClickListener collectOnclick = new View.OnClickListener() {
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.tool_collect:
          addCollect();
          collectionPopupWindow.dismiss();
          break;
        case R.id.tool_weixin:
          shareFun(SHARE_MEDIA.WEIXIN);
          collectionPopupWindow.dismiss();
          break;
        case R.id.tool_qq:
          shareFun(SHARE_MEDIA.QQ);
          collectionPopupWindow.dismiss();
          break;
        default:
          collectionPopupWindow.dismiss();
          break;
      }
    }
  };

  private void setupWebView() {
    LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT);
    // The WebView is built in code with the application context and added to the scroll view,
    // rather than inflated from the layout.
    webview = new WebView(getApplicationContext());
    webview.setLayoutParams(layoutparams);
    webview.setVerticalScrollBarEnabled(false);
    webview.setWebViewClient(new WebViewClient() {
      //重写如何加载新的url
      @Override public boolean shouldOverrideUrlLoading(WebView view,
          String url) {
        // Every link navigation inside the page is intercepted. The URL goes to the search
        // activity as the "name" extra, and returning true stops the WebView from loading it
        // itself.
        Intent intent = new Intent();
        intent.setClass(DemonstrationDetailActivity.this,
            DetailContentSearchActivity.class);
        intent.putExtra("name", url);
        startActivity(intent);
        return true;
      }
    });
    // Wrapping the WebView in the observable scroll view is what lets page scrolling reach
    // onScrollChanged.
    scrollview.addView(webview);
    webview.getSettings().setJavaScriptEnabled(true);
  }

  /**
   * 初始化loading
   */
  private void initLoading() {
    loading = new ZLoadingDialog(this);
    // setCanceledOnTouchOutside(false) means a touch outside the dialog does not close it. Only
    // the request and share callbacks dismiss it.
    loading.setLoadingBuilder(Constant.TYPE_LOADING)
        .setCanceledOnTouchOutside(false)
        .setLoadingColor(Color.WHITE)
        .setHintText("加载中...")
        .setHintTextSize(14)
        .setHintTextColor(Color.WHITE);
  }

  /**
   * 初始化标题栏
   */
  private void initActionBar() {
    ActionBar actionBar = getSupportActionBar();
    assert actionBar != null;
    // Passing only DISPLAY_SHOW_CUSTOM clears the other display options, so just the custom header
    // layout is shown.
    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    actionBar.setDisplayShowCustomEnabled(true);
    actionBar.setCustomView(R.layout.header_tools);
    TextView headerTitleTxt =
        (TextView) actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
    ImageView headerBackImg =
        (ImageView) actionBar.getCustomView().findViewById(R.id.headerBackImg);
    headerTitleTxt.setText(getString(R.string.hint_detail_demonstration));
    headerBackImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    TextView tv_tools =
        (TextView) actionBar.getCustomView().findViewById(R.id.tv_tools);
    tv_tools.setVisibility(View.VISIBLE);
    tv_tools.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The popup is anchored to the bottom of the root view. It exists by the time of any tap,
        // because init creates it after initActionBar.
        collectionPopupWindow.showAtLocation(root_view, Gravity.BOTTOM, 0, 0);
      }
    });
  }

  /**
   * 请求数据
   */
  private void requestData() {
    // When offline, only a toast appears; no request is sent and the WebView stays empty.
    if (NetUtil.isNetworkConnected(this)) {
      loading.show();
      RequestParams params = AppUtil.generateRequestParams(Constant.DETAIL_DEMONSTRATE, this);
      params.addBodyParameter("id", id);
      x.http().post(params, new Callback.CommonCallback<String>() {
        @Override public void onSuccess(String result) {
          Log.i(tag, result);
          // An empty reply skips parsing, but the dialog is still dismissed below. A code other
          // than 0 leaves the WebView blank and url unset. The webview null check covers a reply
          // that arrives after onDestroy has cleared it.
          if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            Type type =
                new TypeToken<DemonstrationDetailEntity>() {}.getType();
            DemonstrationDetailEntity detailEntity = gson.fromJson(result, type);
            if (detailEntity != null && detailEntity.getCode() == 0 && webview != null) {
              url = detailEntity.getData().getUrl();
              // The content is passed through HtmlFormatUtil.getNewContent first, then loaded as
              // HTML text with no base URL and no history URL.
              webview.loadDataWithBaseURL(null,
                  HtmlFormatUtil.getNewContent(detailEntity.getData().getContent()), mimeType,
                  encoding, null);
            }
          }
          loading.dismiss();
        }

        // Errors and cancellations only dismiss the dialog; the user sees no message.
        @Override public void onError(Throwable ex, boolean isOnCallback) {
          loading.dismiss();
        }

        @Override public void onCancelled(CancelledException cex) {
          loading.dismiss();
        }

        @Override public void onFinished() {
        }
      });
    } else {
      AppUtil.showLongToast(getString(R.string.network_error));
    }
  }

  /**
   * 点击事件
   *
   * @param view
   */
  @OnClick(R.id.demonstrationDetailImg) public void onClick(View view) {
    // Only the back-to-top image is registered for this handler. Tapping it smooth-scrolls the
    // page back to the top.
    switch (view.getId()) {
      case R.id.demonstrationDetailImg:
        scrollview.smoothScrollTo(0, 0);
        break;
      default:
        break;
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // The home item finishes the activity, but super is still called for every item.
    if (itemId == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (webview != null) {
      // The WebView is cleared, detached from its scroll view parent, destroyed and then nulled. A
      // late detail reply sees the null and skips loading.
      webview.loadData(null, mimeType, encoding);
      ((ViewGroup) webview.getParent()).removeView(webview);
      webview.destroy();
      webview = null;
    }
    // Unbinding comes last and nulls the bound view fields.
    ButterKnife.unbind(this);
  }

  @Override
  public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
      int oldx, int oldy) {
    // Example: scrolling to y 450 shows the image; scrolling back to y 120 hides it again.
    if (y >= HEIGHT_VERTICAL) {
      back2TopImg.setVisibility(View.VISIBLE);
    } else {
      back2TopImg.setVisibility(View.GONE);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Page tracking uses the class's simple name and is paired with the onPageEnd call in onPause.
    MobclickAgent.onPageStart(getClass().getSimpleName());
    MobclickAgent.onResume(this);
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(getClass().getSimpleName());
    MobclickAgent.onPause(this);
  }

  /**
   * Without a stored token the login screen opens and nothing is sent. When offline, a short toast
   * is shown instead.
   */
  public void addCollect() {
    String token = SharedpreferncesUtil.getUserToken(this);
    if (TextUtils.isEmpty(token)) {
      Intent intent = new Intent();
      intent.setClass(this, LoginActivity.class);
      startActivity(intent);
    } else {
      if (NetUtil.isNetworkConnected(this)) {
        loading.show();
        RequestParams params =
            AppUtil.generateRequestParamsWithToken(Constant.ADDCOLLECTION, token);
        // The item is identified by its id sent as rid, together with the fixed resource type.
        params.addBodyParameter("rid", id);
        params.addBodyParameter("rtype", rtype);
        x.http().post(params, new Callback.CommonCallback<String>() {
          @Override public void onSuccess(String result) {
            if (!TextUtils.isEmpty(result)) {
              Gson gson = new Gson();
              Type type = new TypeToken<CommonEntity>() {}.getType();
              CommonEntity commonEntity = gson.fromJson(result, type);
              // A reply with code 0 shows a success toast, and any other parsed reply shows a
              // failure toast. An empty reply shows neither.
              if (commonEntity != null && commonEntity.getCode() == 0) {
                AppUtil.showShortToastSuccess("收藏成功！");
              } else {
                AppUtil.showLongToast("收藏失败！");
              }
            }
            loading.dismiss();
          }

          @Override public void onError(Throwable ex, boolean isOnCallback) {
            loading.dismiss();
            // Network errors are printed through AppUtil.print, unlike the offline case, which
            // shows a toast.
            AppUtil.print(getString(R.string.network_error));
          }

          @Override public void onCancelled(CancelledException cex) {
            loading.dismiss();
          }

          @Override public void onFinished() {
          }
        });
      } else {
        AppUtil.showShortToast(getString(R.string.network_error));
      }
    }
  }

  public void shareFun(SHARE_MEDIA share_media) {
    try {
      // The share is a web link built from url, with title used as both its title and description.
      // Any exception is only logged.
      UMWeb web = new UMWeb(url);
      web.setTitle(title);//标题
      web.setDescription(title);//描述
      new ShareAction(DemonstrationDetailActivity.this).setPlatform(
          share_media).withMedia(web).setCallback(shareListener).share();
    } catch (Exception e) {
      Log.i(tag, e.toString());
    }
  }

  /**
   * The loading dialog shows when a share starts and is dismissed on every outcome. Only a
   * successful result shows a toast.
   */
  public UMShareListener shareListener = new UMShareListener() {
    @Override public void onStart(SHARE_MEDIA platform) {
      loading.show();
    }

    @Override public void onResult(SHARE_MEDIA platform) {
      AppUtil.showShortToastSuccess("分享成功！");
      loading.dismiss();
    }

    @Override public void onError(SHARE_MEDIA platform, Throwable t) {
      loading.dismiss();
    }

    @Override public void onCancel(SHARE_MEDIA platform) {
      loading.dismiss();
    }
  };

  @Override protected void onActivityResult(int requestCode, int resultCode,
      Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Activity results are forwarded to the share API so that outcomes of shares started in other
    // apps can reach shareListener.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }
}
