/*
 * Shows one seed production licence record that is fetched from the server by the id in the
 * launching Intent. onCreate binds the views and runs init, which sets up the header, builds the
 * loading dialog, posts the request and prepares the variety list. The success callback parses the
 * JSON reply with Gson and fills the text views and the list adapter. The scroll view reports its
 * offset back here to show or hide the back-to-top image, and tapping that image scrolls to the
 * top. onDestroy cancels a pending request and dismisses the dialog before the views are unbound.
 */
package aykj.net.commerce.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.ProductionDetailAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.ProductionDetailEntity;
import aykj.net.commerce.interfaces.ScrollViewListener;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.widgets.ObservableScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//--------------------种子生产许可详情页面-------------------

public class ProductionDetailActivity extends AppCompatActivity implements ScrollViewListener {

    /**
     * The comparison is inclusive. At a vertical offset of 300 the button shows, and at 299 it
     * hides.
     */
    private static final int HEIGHT_VERTICAL = 300;     // 大于等于300时 返回顶部按钮显示 否则隐藏
    private ProductionDetailAdapter adapter;            // 作物品种列表适配器

    // --------------------------------------------------

    private ZLoadingDialog loading;                       // 加载动画
    /**
     * Kept only so onDestroy can cancel a request that is still running when the screen closes.
     */
    private Callback.Cancelable cancelable;               // 详情请求

    // --------------------------------------------------

    // 资料编号
    @Bind(R.id.productionDetailNumberTxt) TextView numberTxt;
    // 企业名称
    @Bind(R.id.productionDetailEnterpriseNameTxt) TextView enterpriseNameTxt;
    // 企业法人
    @Bind(R.id.productionDetailLegalTxt) TextView legalTxt;
    // 公告号
    @Bind(R.id.productionDetailNoticeTxt) TextView noticeTxt;
    // 发布日期
    @Bind(R.id.productionDetailAssignTimeTxt) TextView issuedTxt;
    // 有效期限
    @Bind(R.id.productionDetailValidityTxt) TextView validityTxt;
    // 许可证编号
    @Bind(R.id.productionDetailLicnumTxt) TextView licnumTxt;
    // 地址
    @Bind(R.id.productionDetailAddress) TextView addressTxt;
    // 经营范围
    @Bind(R.id.productionDetailContentTxt) TextView contentTxt;
    // 保证金
    @Bind(R.id.productionDetailDepositTxt) TextView depositTxt;
    // 序号
    @Bind(R.id.productionDetailIndexTxt) TextView indexTxt;
    // 省份
    @Bind(R.id.productionDetailProvinceTxt) TextView provinceTxt;
    // 年度
    @Bind(R.id.productionDetailLicYearTxt) TextView licYearTxt;
    // ScrollView
    @Bind(R.id.productionDetailScroll) ObservableScrollView scrollView;
    // 品种列表
    @Bind(R.id.productionDetailCropList) RecyclerView cropList;
    // 回到顶部按钮
    @Bind(R.id.productionDetailImg) ImageView back2TopImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_production_detail);
        // Must follow setContentView, because binding looks up views in the layout that was just
        // set.
        ButterKnife.bind(this);

        init();
    }

    // --------------------------------------------------
    // 初始化动作
    private void init() {
        // The order matters: loading() must run before requestData, since requestData calls
        // loading.show().
        initActionBar();
        loading();
        requestData(initData());
        // The adapter is created right after the request is sent. The success callback calls
        // adapter.setData, so the adapter must exist by then.
        initList();
        scrollView.setScrollViewListener(this);
    }
    // 获取Intent数据
    private String initData() {
        // The caller must put the record id under the key "id". That string is sent as the
        // request's id parameter.
        return getIntent().getStringExtra("id");
    }
    // 初始化品种列表
    private void initList() {
        adapter = new ProductionDetailAdapter();

        cropList.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside the scroll view. Turning off its nested scrolling lets the outer
        // view scroll the whole page as one.
        cropList.setNestedScrollingEnabled(false);
        cropList.setAdapter(adapter);
    }
    // 初始化加载动画
    private void loading() {
        loading = new ZLoadingDialog(this);
        // Tapping outside does not close the dialog, so it stays up until a callback dismisses it.
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }
    // 请求网络数据
    private void requestData(String id) {
        // When offline, only a toast appears: no dialog is shown, no request is made and the
        // fields stay empty.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.DETAIL_PRODUCTION, this);
            params.addBodyParameter("id", id);
            
            // The handle is stored so the request can be cancelled in onDestroy.
            cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        // 设置数据
                        Gson gson = new Gson();
                        // The TypeToken gives Gson the full target type to map the JSON onto.
                        Type type = new TypeToken<ProductionDetailEntity>() {}.getType();
                        ProductionDetailEntity entity = gson.fromJson(result, type);
                        if (entity != null) {
                            // Only code 0 fills the page. A null entity or any other code leaves
                            // the views as they are, and the dialog is still dismissed below.
                            if (entity.getCode() == 0) {
                                ProductionDetailEntity.DataBean data = entity.getData();
                                if (data != null) {
                                    scrollView.setVisibility(View.VISIBLE);
                                    // TextUtils.isEmpty is true for both null and "", so a missing
                                    // licence shows as an empty string instead of passing null to
                                    // setText.
                                    numberTxt.setText(TextUtils.isEmpty(data.getLicense()) ? ""
                                            : data.getLicense());
                                    enterpriseNameTxt.setText(TextUtils.isEmpty(data.getCompany()) ? ""
                                            : data.getCompany());
                                    legalTxt.setText(TextUtils.isEmpty(data.getManager()) ? ""
                                            : data.getManager());
                                    noticeTxt.setText(TextUtils.isEmpty(data.getPubnumber()) ? ""
                                            : data.getPubnumber());
                                    issuedTxt.setText(TextUtils.isEmpty(data.getIssued()) ? "" : data.getIssued());
                                    validityTxt.setText(TextUtils.isEmpty(data.getValidto()) ? "" : data.getValidto());
                                    licnumTxt.setText(TextUtils.isEmpty(data.getLicnum()) ? "" : data.getLicnum());
                                    addressTxt.setText(TextUtils.isEmpty(data.getAddress()) ? ""
                                            : data.getAddress());
                                    contentTxt.setText(TextUtils.isEmpty(data.getContent()) ? ""
                                            : data.getContent());
                                    depositTxt.setText(TextUtils.isEmpty(data.getDeposit()) ? ""
                                            : data.getDeposit());
                                    // The index field shows the provincen value from the reply.
                                    indexTxt.setText(TextUtils.isEmpty(data.getProvincen()) ? ""
                                            : data.getProvincen());
                                    provinceTxt.setText(TextUtils.isEmpty(data.getProvince()) ? ""
                                            : data.getProvince());
                                    licYearTxt.setText(TextUtils.isEmpty(data.getLicyear()) ? ""
                                            : data.getLicyear());

                                    // A null or empty variety list leaves the adapter unchanged.
                                    List<ProductionDetailEntity.DataBean.SpeciesBean> list = data.getSpecies();
                                    if (list != null && !list.isEmpty())
                                        adapter.setData(list);
                                }
                                else scrollView.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Reached on every success path, including empty or rejected replies, so the
                    // dialog never stays open after a reply.
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Failures only close the dialog; no message is shown and the views keep their
                    // current state.
                    loading.dismiss();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    loading.dismiss();
                }

                // Nothing happens here because each outcome above already dismisses the dialog.
                @Override
                public void onFinished() { }
            });
        } else {
            AppUtil.showShortToast(getString(R.string.hint_no_data));
        }
    }
    // 初始化ActionBar
    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Relies on the theme providing an action bar; otherwise getSupportActionBar returns null
        // and the calls below throw.
        assert actionBar != null;
        // Setting only DISPLAY_SHOW_CUSTOM clears the other display flags, so the inflated header
        // replaces the default title bar.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);

        TextView titleTxt = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = actionBar.getCustomView().findViewById(R.id.headerBackImg);

        titleTxt.setText(getString(R.string.search_crop));
        // The header's own back image closes the screen.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    // 滚动到顶部
    @OnClick(R.id.productionDetailImg)
    public void onClick(View view) {
        // Only the back-to-top image is handled; other ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.productionDetailImg:
                // Scrolling to offset 0 triggers onScrollChanged with y below 300, which hides the
                // button again.
                scrollView.smoothScrollTo(0, 0);
                break;
        }
    }
    // --------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();

        // Even after finish() the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops a late reply from writing to views that are about to be unbound.
        if (cancelable != null)
            cancelable.cancel();
        if (loading != null)
            loading.dismiss();
        super.onDestroy();
        // Nulls the bound fields, so nothing may use them after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        // For example, scrolling to y 450 shows the button, and returning to y 120 hides it.
        if (y >= HEIGHT_VERTICAL)
            back2TopImg.setVisibility(View.VISIBLE);
        else
            back2TopImg.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 统计
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 统计
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
