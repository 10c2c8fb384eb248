/*
 * Shows the details of one agricultural-supplies business license. The name and id come from the
 * launching intent: the name becomes the action bar title, and the id is posted to the license
 * detail endpoint. The JSON reply is parsed into a ManagerDetailEntity, and its fields are copied
 * into text views that ButterKnife binds after the layout is set. A loading dialog covers the
 * request. The pending request is cancelled in onDestroy, and onResume and onPause report page
 * visits to the analytics agent.
 */
package aykj.net.commerce.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.ManagerDetailEntity;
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

 /**
 * 农资经营许可
 * ManagerLicenseDetailActivity.java
 *
 */
public class ManagerLicenseDetailActivity extends AppCompatActivity{
    @Bind(R.id.managerDetailScrollview)
    ScrollView scrollview;
    @Bind(R.id.managerDetailEnterpriseNameTxt)
    TextView enterpriseNameTxt;
    @Bind(R.id.managerDetailAddressTxt)
    TextView enterpriseAddressTxt;
    @Bind(R.id.managerDetailLegalPersonTxt)
    TextView legalPersonTxt;
    @Bind(R.id.managerDetailDepositTxt)
    TextView depositTxt;
    @Bind(R.id.managerDetailOfficeTxt)
    TextView officeTxt;
    @Bind(R.id.managerDetailManagerRangeTxt)
    TextView managerRangeTxt;
    @Bind(R.id.managerDetailManagerStyleTxt)
    TextView managerStyleTxt;
    @Bind(R.id.managerDetailAreaTxt)
    TextView managerAreaTxt;
    @Bind(R.id.managerDetailValidYearTxt)
    TextView validYearTxt;
    @Bind(R.id.managerDetailNumberTxt)
    TextView numberTxt;
    @Bind(R.id.managerDetailLicnumTxt)
    TextView licnumTxt;
    @Bind(R.id.managerDetailNoticeTxt)
    TextView noticeTxt;
    @Bind(R.id.managerDetailIndexTxt)
    TextView indexTxt;
    @Bind(R.id.managerDetailProvinceTxt)
    TextView provinceTxt;
    @Bind(R.id.managerDetailLicyearTxt)
    TextView licYearTxt;
    @Bind(R.id.managerDetailNoteTxt)
    TextView noteTxt;

    /**
     * Comes from the intent extra "name" and is used only as the header title; it is null if the
     * extra is absent.
     */
    private String cropName;
    /**
     * Comes from the intent extra "id" and is sent as the "id" body parameter of the detail
     * request.
     */
    private String cropId;
    private ZLoadingDialog loading;
    /**
     * Set only when a request is actually sent; it stays null when there is no network, which is
     * why onDestroy checks it first.
     */
    private Callback.Cancelable requestCancelable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_license_detail);
        // The layout has to be set before binding; otherwise the lookups in the binder find no
        // views.
        ButterKnife.bind(this);
        // Calls initData, initActonBar, initLoading and requestData in a fixed order: the title
        // needs cropName from initData, and requestData calls loading.show(), so the dialog must
        // already exist.
        init();
    }

    private void init() {
        initData();
        initActonBar();
        initLoading();
        requestData();
    }

    private void initData() {
        cropName  = getIntent().getStringExtra("name");
        cropId = getIntent().getStringExtra("id");
    }

    private void initActonBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        // Both views are looked up inside the custom header layout set just above, not in the
        // activity's content view.
        TextView headerTxt = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView headerBackImg = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        headerTxt.setText(cropName);
        headerBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * 初始化加载
     */
    private void initLoading() {
        loading = new ZLoadingDialog(this);
        // The dialog cannot be closed by tapping outside it, so it stays visible until one of the
        // request callbacks dismisses it.
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);

    }
    private void requestData() {
        // Without a connection no request is sent and no dialog is shown; the user only sees a
        // network error toast.
        if (NetUtil.isNetworkConnected(this)){
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.DETAIL_MANAGER,this);
            params.addBodyParameter("id",cropId);
            // The returned handle is kept so onDestroy can cancel the call if the screen closes
            // while it is still running.
            requestCancelable = org.xutils.x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // An empty reply skips parsing, and the dialog is still dismissed at the end
                    // of this method.
                    if (!TextUtils.isEmpty(result)){
                        Gson gson = new Gson();
                        Type type = new TypeToken<ManagerDetailEntity>(){}.getType();
                        ManagerDetailEntity entity = gson.fromJson(result, type);
                        if (entity != null ){
                            // Only code 0 fills the screen; any other code, or an entity that
                            // parsed to null, leaves the views unchanged with no message.
                            if (entity.getCode() == 0){
                                ManagerDetailEntity.DataBean data = entity.getData();
                                // With data present the scroll view is shown and filled; with data
                                // null it is hidden and a no-data toast appears.
                                if (data != null){
                                    scrollview.setVisibility(View.VISIBLE);
                                    // TextUtils.isEmpty is true for both null and "", so a missing
                                    // value, for example getCompany() returning null, is shown as
                                    // an empty text instead of being passed on to setText.
                                    enterpriseNameTxt.setText(TextUtils.isEmpty(data.getCompany()) ? "": data.getCompany());
                                    enterpriseAddressTxt.setText(TextUtils.isEmpty(data.getAddress()) ? "": data.getAddress());
                                    legalPersonTxt.setText(TextUtils.isEmpty(data.getManager()) ? "": data.getManager());
                                    depositTxt.setText(TextUtils.isEmpty(data.getDeposit()) ? "" : data.getDeposit());
                                    managerRangeTxt.setText(TextUtils.isEmpty(data.getScope()) ? "" : data.getScope());
                                    managerStyleTxt.setText(TextUtils.isEmpty(data.getDealing()) ? "" : data.getDealing());
                                    managerAreaTxt.setText(TextUtils.isEmpty(data.getValidarea()) ? "" : data.getValidarea());
                                    validYearTxt.setText(TextUtils.isEmpty(data.getValidto()) ? "" : data.getValidto());
                                    numberTxt.setText(TextUtils.isEmpty(data.getLicense()) ? "" : data.getLicense());
                                    licnumTxt.setText(TextUtils.isEmpty(data.getLicnum()) ? "" : data.getLicnum());
                                    noticeTxt.setText(TextUtils.isEmpty(data.getPubnumber()) ? "" : data.getPubnumber());
                                    // indexTxt shows the value from getProvincen, while
                                    // provinceTxt below shows getProvince.
                                    indexTxt.setText(TextUtils.isEmpty(data.getProvincen()) ? "" : data.getProvincen());
                                    licYearTxt.setText(TextUtils.isEmpty(data.getLicyear()) ? "" : data.getLicyear());
                                    noteTxt.setText(TextUtils.isEmpty(data.getNote()) ? "" : data.getNote());
                                    provinceTxt.setText(TextUtils.isEmpty(data.getProvince()) ? "" : data.getProvince());
                                    officeTxt.setText(TextUtils.isEmpty(data.getOfficer()) ? "" : data.getOfficer());
                                }else {
                                    scrollview.setVisibility(View.GONE);
                                    AppUtil.showShortToast(getString(R.string.hint_no_data));
                                }
                            }
                        }
                    }
                    // Every path through onSuccess reaches this line, so the dialog closes whether
                    // or not the data was usable.
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On failure the dialog is only closed; no message is shown and the views keep
                    // their layout state.
                    loading.dismiss();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    // Runs when onDestroy cancels a request that is still running.
                    loading.dismiss();
                }

                @Override
                public void onFinished() {

                }
            });
        }else {
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Finishes the screen for the home item, but still passes the item to the superclass.
        if (id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (requestCancelable != null) {
            requestCancelable.cancel();
        }
        // loading is always created in onCreate, so it can be dismissed here without a null check.
        loading.dismiss();
        super.onDestroy();
        // Clears the bound view fields through the binder's unbind method.
        ButterKnife.unbind(this);
    }
     @Override
     protected void onResume() {
         super.onResume();
         // Page timing uses the simple class name, so the same name must be passed to onPageEnd in
         // onPause for the pair to match.
         MobclickAgent.onPageStart(getClass().getSimpleName());
         MobclickAgent.onResume(this);
     }

     @Override
     protected void onPause() {
         super.onPause();
         MobclickAgent.onPageEnd(getClass().getSimpleName());
         MobclickAgent.onPause(this);
     }
 }
