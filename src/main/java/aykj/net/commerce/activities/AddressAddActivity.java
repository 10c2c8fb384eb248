/*
 * Screen for entering a delivery address, either new or prefilled from an AddressEntity list item
 * passed in the intent under "addressData". The region comes from a three-column picker fed by
 * province data read from the asset city.json on a background task the first time it is needed.
 * Picked names go into provinceStr, cityStr and countyStr and are shown in tv_address. Saving
 * posts those names, the form fields, the default flag and the existing id (or an empty id)
 * through xUtils. A reply code of 0 sets RESULT_OK and closes the screen; without a stored token
 * LoginActivity opens instead.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.common.util.ConvertUtils;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.AddressEntity;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;
import aykj.net.commerce.wheel.AddressPickTask;
import aykj.net.commerce.wheel.entity.City;
import aykj.net.commerce.wheel.entity.County;
import aykj.net.commerce.wheel.entity.Province;
import aykj.net.commerce.wheel.picker.AddressPicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 新增或修改收货地址的Activity
 */
public class AddressAddActivity extends AppCompatActivity {
    /**
     * Prefix for the log line that prints the save response.
     */
    public static String tag = "AddressAddActivity:";
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.et_receiver)
    EditText et_receiver;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.et_detail)
    EditText et_detail;
    @Bind(R.id.check_defaultflag)
    CheckBox check_defaultflag;
    //省市区默认版本
    private String provinceStr = "云南";
    /**
     * City and district start empty, so saving without picking sends province "云南" with an empty
     * city and district.
     */
    private String cityStr = "";
    private String countyStr = "";
    /**
     * Province tree for the picker, filled once by AddressTask; a non-empty list lets
     * chooseAddress skip reloading the asset.
     */
    ArrayList<Province> areaData = new ArrayList<Province>();

    /**
     * The picker's preselected names. They change only when a pick gives a real name, so they keep
     * the last actual choice while the *Str fields may be cleared to "".
     */
    private String provinceStrDefault = "云南";
    private String cityStrDefault = "全部";
    private String countyStrDefault = "全部";
    /**
     * Shared progress dialog, shown while the asset loads and during the save request.
     */
    private ZLoadingDialog loading;
    /**
     * 传递过来需要修改的地址数据
     */
    AddressEntity.DataBean.ListBean updateData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adress_add);
        ButterKnife.bind(this);
        init();
        //设置上一个页面传递过来需要修改的地址数据
        setUpdateData();
    }

    private void init() {
        // Null when the caller passed no "addressData" extra; the screen then works in add mode
        // and the save sends an empty id.
        updateData = (AddressEntity.DataBean.ListBean) getIntent().getSerializableExtra("addressData");
        initActionBar();
        initLoading();

    }

    /**
     * Runs only in edit mode and overwrites both the current and the default region, so the picker
     * opens on the saved address. The checkbox is only ever set, never cleared, here.
     */
    public void setUpdateData() {
        if (updateData != null) {
            provinceStr = provinceStrDefault = updateData.getProvince();
            cityStr = cityStrDefault = updateData.getCity();
            countyStr = countyStrDefault = updateData.getDistrict();
            // Region text is province, city and district joined by single spaces, matching the
            // picker callback's format.
            tv_address.setText(provinceStr + " " + cityStr + " " + countyStr);
            et_receiver.setText(updateData.getReceiver());
            et_mobile.setText(updateData.getMobile());
            et_detail.setText(updateData.getDetail());
            if ("1".equals(updateData.getDefaultflag())) {
                check_defaultflag.setChecked(true);
            }

        }

    }

    private void initActionBar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        TextView titleTextView = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView imgb = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        titleTextView.setText("新增收货地址");
        imgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The dialog cannot be dismissed by an outside touch, so it stays until a callback dismisses
     * it.
     */
    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(0xffffffff)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(0xffffffff);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view references set by the binder.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking for analytics; paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * actionBar 点击后退键
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Single entry point for both clickable views, dispatched by view id.
     */
    @OnClick({R.id.ll_address_choose, R.id.tv_ok})
    public void regionFun(View view) {
        switch (view.getId()) {
            case R.id.ll_address_choose:
                chooseAddress();
                break;
            case R.id.tv_ok: {
                SaveAddress();
                break;
            }
        }
    }

    private void chooseAddress() {
        // With data already loaded the picker opens at once; otherwise AddressTask loads the asset
        // and opens the same picker from onPostExecute, so the first tap both loads and shows.
        if ((areaData != null) && (areaData.size() > 0)) {
            AddressPicker picker = new AddressPicker(this, areaData);
            picker.setHideProvince(false);
            picker.setHideCounty(false);
            // Weights sum to one: 0.25 + 0.375 + 0.375 = 1.0, giving city and district wider
            // columns than province.
            picker.setColumnWeight(0.25f, 0.375f, 0.375f);
            picker.setSelectedItem(provinceStrDefault, cityStrDefault, countyStrDefault);
            picker.setOnAddressPickListener(new AddressPickTask.Callback() {
                @Override
                public void onAddressInitFailed() {
                    AppUtil.print(getString(R.string.hint_failure_init));
                }

                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // A name equal to the hint_all string counts as no choice and becomes "". For
                    // example, a real province with city "all" gives cityStr "" while
                    // cityStrDefault keeps its previous value.
                    if ((province != null) && !TextUtils.isEmpty(province.getAreaName()) && (TextUtils.equals(getString(R.string.hint_all), province.getAreaName()) == false)) {
                        provinceStr = province.getAreaName();
                    } else {
                        provinceStr = "";
                    }
                    provinceStrDefault = (TextUtils.isEmpty(provinceStr)) ? provinceStrDefault : provinceStr;

                    if ((city != null) && !TextUtils.isEmpty(city.getAreaName()) && (TextUtils.equals(getString(R.string.hint_all), city.getAreaName()) == false)) {
                        cityStr = city.getAreaName();
                    } else {
                        cityStr = "";
                    }
                    cityStrDefault = (TextUtils.isEmpty(cityStr)) ? cityStrDefault : cityStr;

                    if ((county != null) && !TextUtils.isEmpty(county.getAreaName()) && (TextUtils.equals(getString(R.string.hint_all), county.getAreaName()) == false)) {
                        countyStr = county.getAreaName();
                    } else {
                        countyStr = "";
                    }
                    countyStrDefault = (TextUtils.isEmpty(countyStr)) ? countyStrDefault : countyStr;

                    //区域显示
                    tv_address.setText(provinceStr + " " + cityStr + " " + countyStr);

                }
            });

            picker.show();

        } else {
            // AsyncTask reads the asset off the UI thread; its onPostExecute then shows the
            // picker.
            AddressTask task = new AddressTask();
            task.execute();

        }
    }

    private void SaveAddress() {
        String token = SharedpreferncesUtil.getUserToken(this);
        // An empty token means no login, so the form is not sent and the login screen opens
        // instead.
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else {
            if (NetUtil.isNetworkConnected(this)) {

                loading.show();
                // AppUtil builds the request for the add-or-modify endpoint with the token
                // attached.
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.USER_ADDORMODRECEIVINGADDRESS, token);
                // Empty id when adding; when editing, the id of the entry passed in, turned into a
                // string.
                params.addBodyParameter("id", (updateData == null) ? "" : (updateData.getId() + ""));
                params.addBodyParameter("province", String.valueOf(provinceStr));
                params.addBodyParameter("city", String.valueOf(cityStr));
                params.addBodyParameter("district", String.valueOf(countyStr));
                // String.valueOf on the Editable yields the typed text.
                params.addBodyParameter("receiver", String.valueOf(et_receiver.getText()));
                params.addBodyParameter("mobile", String.valueOf(et_mobile.getText()));
                params.addBodyParameter("detail", String.valueOf(et_detail.getText()));
                // Sends "1" or "0", the same encoding setUpdateData reads back when prefilling the
                // checkbox.
                params.addBodyParameter("defaultflag", String.valueOf(check_defaultflag.isChecked() ? "1" : "0"));

                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag, "result:" + result);
                        // An empty body skips parsing but still reaches the dismiss below.
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<CommonEntity>() {

                            }.getType();
                            CommonEntity commonEntity = gson.fromJson(result, type);
                            // Only a parsed reply with code 0 counts as success; a null entity or
                            // any other code shows the failure toast.
                            if ((commonEntity != null) && (commonEntity.getCode() == 0)) {

                                AppUtil.showShortToastSuccess("操作成功！");
                                Intent intent = getIntent();
                                // Returns the launching intent with RESULT_OK so the caller can
                                // tell a save happened.
                                setResult(RESULT_OK, intent);
                                finish();
                                //回退到上一个界面
                            } else {
                                AppUtil.showShortToastSuccess("操作失败！");
                            }


                        }
                        // Dismissed on every onSuccess path, including after finish has been
                        // called.
                        loading.dismiss();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Errors and cancellations only hide the dialog; no message is shown.
                        loading.dismiss();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        loading.dismiss();
                    }

                    @Override
                    public void onFinished() {

                    }
                });


            } else {
                AppUtil.showShortToast(getString(R.string.network_error));
            }
        }

    }

    //后台运行，获取地址的任务
    class AddressTask extends AsyncTask<String, Void, ArrayList<Province>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the dialog can be shown here.
            loading.show();
        }

        @Override
        protected ArrayList<Province> doInBackground(String... params) {
            String cityJson;
            try {
                cityJson = ConvertUtils.toString(
                        getAssets().open("city.json"));
                // Parses the JSON array with fastjson and appends it to the shared areaData; the
                // returned list is that same object. On IOException the list stays empty.
                areaData.addAll(JSON.parseArray(cityJson, Province.class));
            } catch (IOException e) {
                e.printStackTrace();
                loading.dismiss();
            }
            return areaData;

        }

        @Override
        protected void onPostExecute(ArrayList<Province> results) {
            super.onPostExecute(results);
            loading.dismiss();
            // Tests the field rather than results; both refer to the same list.
            if ((areaData != null) && (areaData.size() > 0)) {
                AddressPicker picker = new AddressPicker(AddressAddActivity.this, areaData);
                picker.setHideProvince(false);
                picker.setHideCounty(false);
                picker.setColumnWeight(0.25f, 0.375f, 0.375f);
                picker.setSelectedItem(provinceStrDefault, cityStrDefault, countyStrDefault);
                picker.setOnAddressPickListener(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        AppUtil.print(getString(R.string.hint_failure_init));
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        if ((province != null) && !TextUtils.isEmpty(province.getAreaName()) && (TextUtils.equals(getString(R.string.hint_all), province.getAreaName()) == false)) {
                            provinceStr = province.getAreaName();
                        } else {
                            provinceStr = "";
                        }
                        provinceStrDefault = (TextUtils.isEmpty(provinceStr)) ? provinceStrDefault : provinceStr;

                        if ((city != null) && !TextUtils.isEmpty(city.getAreaName()) && (TextUtils.equals(getString(R.string.hint_all), city.getAreaName()) == false)) {
                            cityStr = city.getAreaName();
                        } else {
                            cityStr = "";
                        }
                        cityStrDefault = (TextUtils.isEmpty(cityStr)) ? cityStrDefault : cityStr;

                        if ((county != null) && !TextUtils.isEmpty(county.getAreaName()) && (TextUtils.equals(getString(R.string.hint_all), county.getAreaName()) == false)) {
                            countyStr = county.getAreaName();
                        } else {
                            countyStr = "";
                        }
                        countyStrDefault = (TextUtils.isEmpty(countyStr)) ? countyStrDefault : countyStr;

                        //区域显示
                        tv_address.setText(provinceStr + " " + cityStr + " " + countyStr);

                    }
                });

                picker.show();

            } else {
                // An empty list shows this toast; the next tap tries the load again because
                // areaData is still empty.
                AppUtil.showShortToast("初始化失败,请稍后重试");
            }

        }
    }
}
