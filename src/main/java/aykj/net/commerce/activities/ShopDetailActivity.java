/*
 * Shows the details of one shop that arrives in the starting Intent as the "item" extra. The
 * screen holds a picture banner or a placeholder image, labelled name, code, type, phone and
 * address lines, and an HTML introduction in a WebView. onCreate binds the views; init then sets
 * up the bar, banner and WebView, fills them from the item and prepares a loading dialog. Clicks
 * all go through onClick: the phone line dials the stored tel, the address opens
 * ShopDetailMapActivity with the stored coordinates, and the code image shows an administrator
 * phone, fetching it over the network first when none is cached. Lifecycle methods start and stop
 * banner autoplay, report page analytics and, on destroy, cancel the request and tear down the
 * WebView.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.GlobalConfigureEntity;
import aykj.net.commerce.entity.ShopEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.GlideImageLoader;
import aykj.net.commerce.utils.HtmlFormatUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 门店详情
 */
public class ShopDetailActivity extends AppCompatActivity {

    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind and set back to
     * null by unbind in onDestroy.
     */
    @Bind(R.id.shopDetailBanner) Banner shopDetailBanner;
    @Bind(R.id.shopDetailImage) ImageView topImage;
    @Bind(R.id.shopDetailTitleTxt) TextView shopDetailTitleTxt;
    @Bind(R.id.shopDetailCodeImg) ImageView shopDetailCodeImg;
    @Bind(R.id.shopDetailNumberTxt) TextView shopDetailNumberTxt;
    @Bind(R.id.shopDetailTypeTxt) TextView shopDetailTypeTxt;
    @Bind(R.id.shopDetailPhoneTxt) TextView shopDetailPhoneTxt;
    @Bind(R.id.shopDetailAddressLayout) LinearLayout shopDetailAddressLayout;
    @Bind(R.id.shopDetailAddressTxt) TextView shopDetailAddressTxt;
    @Bind(R.id.shopDetailTeamWorkTxt) WebView webview;

    private static final String encoding = "utf-8";
    private static final String mimeType = "text/html";
    private static final String ADDRESS_SHOP = "门店地址 : ";
    private static final String CODE_SHOP = "编码 : ";
    private static final String TYPE_SHOP = "类型 : ";
    private static final String PHONE_SHOP = "联系电话 : ";
    private static final String FRANCHISER = "加盟店";
    private static final String STAR_RATE_SHOP = "星级店";
    private static final String FLAGSHIP_SHOP = "旗舰店";

    private ZLoadingDialog loading;
    private Callback.Cancelable globalInfoRequest;
    /**
     * Copied from the item in initData and read later by onClick. When there is no item extra, the
     * coordinates stay 0 and the strings stay null, and both click paths then fall back to a
     * toast.
     */
    private double longitude,latitude;
    private String tel,name,address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
        init();
    }

    /**
     * initBanner must run before initData, because initData calls start() on the banner and needs
     * the image loader already set. setupWebView also comes first so that JavaScript is on before
     * content loads. The loading dialog is built last because only click handlers use it.
     */
    private void init() {
        initActionBar();
        initBanner();
        setupWebView();
        initData();
        initLoading();
    }

    //初始化轮播Banner
    private void initBanner() {
        shopDetailBanner.setImageLoader(new GlideImageLoader());
        shopDetailBanner.setDelayTime(2000);
    }

    private void setupWebView() {
        //把滚动条隐藏掉
        webview.setVerticalScrollBarEnabled(false);
        //启用javascript
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }


    /**
     * When the "item" extra is missing, no view is filled and both the banner and the placeholder
     * keep their layout visibility.
     */
    private void initData() {
        ShopEntity.DataBean.ListBean item = (ShopEntity.DataBean.ListBean) getIntent().getSerializableExtra("item");
        ArrayList<String> bannerList = new ArrayList<>();

        if (item != null) {
            //分割图片地址
            if (!TextUtils.isEmpty(item.getPic())) {
                // A comma-separated value becomes several banner pictures: "a.jpg,b.jpg" gives
                // two. String.split drops trailing empty parts, so "a.jpg," gives one. A value
                // without commas becomes a single picture.
                if (item.getPic().contains(",")) {
                    String[] pitArry = item.getPic().split(",");
                    if (pitArry != null) {
                        bannerList.addAll(Arrays.asList(pitArry));
                    }
                } else {
                    bannerList.add(item.getPic());
                }
            }

            //初始化轮播图
            if (bannerList.size() >= 1) {
                shopDetailBanner.setVisibility(View.VISIBLE);
                topImage.setVisibility(View.GONE);
                shopDetailBanner.setBannerStyle(1);
                shopDetailBanner.setIndicatorGravity(6);
                shopDetailBanner.setImages(bannerList);
                shopDetailBanner.start();
            } else {
                topImage.setVisibility(View.VISIBLE);
                shopDetailBanner.setVisibility(View.GONE);
                AppUtil.loadDrawableRes(R.drawable.bg_load_def_big,topImage);
            }

            //初始化门店信息
            shopDetailTitleTxt.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            shopDetailNumberTxt.setText(CODE_SHOP.concat(TextUtils.isEmpty(item.getCode()) ? "" : item.getCode()));
            // Maps the type code to a label. "0" gives the franchise label, "1" the star-rated
            // label, and any other non-empty value the flagship label. An empty type leaves only
            // the prefix.
            shopDetailTypeTxt.setText(TYPE_SHOP.concat(TextUtils.isEmpty(item.getType()) ? "" : item.getType().equals("0") ? FRANCHISER : item.getType().equals("1") ? STAR_RATE_SHOP : FLAGSHIP_SHOP));
            shopDetailPhoneTxt.setText(PHONE_SHOP.concat(TextUtils.isEmpty(item.getTel()) ? "" : item.getTel()));
            // Kept without the display prefix so that callPhone gets the bare number.
            tel = TextUtils.isEmpty(item.getTel()) ? "" : item.getTel();
            shopDetailAddressTxt.setText(ADDRESS_SHOP.concat(TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress()));
            // x is the longitude and y the latitude, as NearbyShopActivity sends them.
            longitude = item.getX();
            latitude = item.getY();
            name = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
            address = TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress();

            //门店团队加载富文本
            webview.loadDataWithBaseURL(null, HtmlFormatUtil.getNewContent(item.getIntro()), mimeType, encoding, null);
        }
    }

    //初始化带进度条dialog
    private void initLoading() {
        // Built once here and reused by every global-info request. requestGlobalInfo shows it, and
        // its outcome callbacks and onDestroy dismiss it.
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    //初始化工具栏
    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        // Making DISPLAY_SHOW_CUSTOM the only display option replaces the default title and home
        // area with the header layout. Its back image finishes the activity.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        TextView titleTxt = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        titleTxt.setText(getString(R.string.hint_detail_shop));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //单击事件
    @OnClick({R.id.shopDetailCodeImg, R.id.shopDetailPhoneTxt, R.id.shopDetailAddressLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            //二维码
            case R.id.shopDetailCodeImg:
                // The administrator phone is read from preferences first. A network request runs
                // only when no configuration is cached or its phone is empty. A successful request
                // caches the data, so later clicks skip the network.
                GlobalConfigureEntity.DataBean entity = SharedpreferncesUtil.getConfigInfo(this);
                if (entity != null && !TextUtils.isEmpty(entity.getADMIN_PHONE())) {
                    showDialog(entity.getADMIN_PHONE());
                } else {
                    requestGlobalInfo();
                }
                break;
            //电话
            case R.id.shopDetailPhoneTxt:
                callPhone(tel);
                break;
            //门店地址
            case R.id.shopDetailAddressLayout:
                // Both coordinates must be strictly positive and the address non-empty; otherwise
                // a toast is shown. With no item, the coordinates stay 0, so this branch always
                // shows the toast.
                if (longitude > 0 && latitude > 0 && !TextUtils.isEmpty(address)) {
                    Intent intent = new Intent();
                    intent.setClass(this, ShopDetailMapActivity.class);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("name",name);
                    intent.putExtra("address",address);
                    startActivity(intent);
                } else {
                    AppUtil.showLongToast(getString(R.string.hint_no_data_search));
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes the screen on the platform home id; the super call still runs in both cases.
        if (item.getItemId() == android. R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //获取管理员电话
    private void requestGlobalInfo() {
        // Without a connection, nothing is requested and no message appears.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.GLOBAL_CONFIGURE,this);
            params.addBodyParameter("platform", "android");
            // The returned handle is kept so that onDestroy can cancel a request still in flight.
            globalInfoRequest = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // An empty body shows no toast, but the loading dialog below is still
                    // dismissed.
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<GlobalConfigureEntity>() {
                        }.getType();
                        GlobalConfigureEntity entity = gson.fromJson(result, type);
                        // Only code 0 counts as success. The data is saved before showDialog, so
                        // the cache is filled even if the user then cancels the dialog.
                        if (entity != null && entity.getCode() == 0) {
                            SharedpreferncesUtil.saveConfigInfo(ShopDetailActivity.this, entity.getData());
                            showDialog(entity.getData().getADMIN_PHONE());
                        } else {
                            AppUtil.showShortToast("管理员 电话获取失败,请稍后再试 ");
                        }
                    }
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading.dismiss();
                    AppUtil.showShortToast("管理员 电话获取失败,请稍后再试");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    loading.dismiss();
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    //展示dialog
    private void showDialog(final String phoneNumber) {
        // The dialog cannot be cancelled by back or an outside touch; only its two buttons close
        // it, and only the positive one dials.
        MaterialStyledDialog dialog = new MaterialStyledDialog.Builder(this)
                .setTitle(getString(R.string.hint_remind))
                .setDescription(getString(R.string.hint_warming_share).concat(phoneNumber))
                .setIcon(R.mipmap.ic_launcher)
                .setStyle(Style.HEADER_WITH_ICON)
                .setCancelable(false)
                .setPositiveText(getString(R.string.hint_confirm))
                .setNegativeText(getString(R.string.hint_cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        callPhone(phoneNumber);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }

    //打电话
    private void callPhone(String phone) {
        try {
            if (!TextUtils.isEmpty(phone)) {
                // When several numbers are separated by "/", only the first is dialled: "123/456"
                // dials "tel:123". ACTION_DIAL opens the dialer with the number filled in and does
                // not place the call itself.
                if (phone.contains("/")) {
                    String[] array = phone.split("/", -1);
                    if (array.length > 0) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + array[0]);
                        intent.setData(data);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
            } else {
                AppUtil.showLongToast(getString(R.string.hint_phoneNumber_empty));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //广告栏轮播
    @Override
    protected void onStart() {
        super.onStart();
        // onStart follows onCreate, which has already started the banner. Pairing startAutoPlay
        // here with stopAutoPlay in onStop stops scrolling while the screen is hidden.
        shopDetailBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        shopDetailBanner.stopAutoPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟页面埋点
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面埋点
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending and drops the handle, so a second teardown does
        // nothing.
        if (globalInfoRequest != null) {
            globalInfoRequest.cancel();
            globalInfoRequest = null;
        }
        if (loading != null) {
            loading.dismiss();
        }
        if (webview != null) {
            // Clears the content and detaches the WebView from its parent before destroying it.
            // This block must run before ButterKnife.unbind, which nulls webview and would make it
            // skip.
            webview.loadData(null, mimeType, encoding);
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        ButterKnife.unbind(this);
    }
}
