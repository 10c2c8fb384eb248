/*
 * Collects a crop, a province, city and county, and a target yield, then opens
 * FertilitySearchResultActivity with them in a Bundle. The crop comes back through
 * onActivityResult from QueryCropsListActivity. The region comes from an AddressPicker, whose data
 * AddressTask reads in the background from the city.json asset and keeps in areaData for later
 * picks. Pick callbacks write provinceStr, cityStr and countyStr, which okFun checks before
 * starting the result screen. The last named choice at each level is also kept as a default that
 * preselects the picker next time.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.common.util.ConvertUtils;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.QueryCropsEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.wheel.AddressPickTask;
import aykj.net.commerce.wheel.entity.City;
import aykj.net.commerce.wheel.entity.County;
import aykj.net.commerce.wheel.entity.Province;
import aykj.net.commerce.wheel.picker.AddressPicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;

public class FertilitySearchActivity extends AppCompatActivity {
    /**
     * Log tag for the messages this activity writes.
     */
    static final String tag = "FertilitySearchAct";
    @Bind(R.id.tv_crops_type)
    TextView tv_crops_type;
    @Bind(R.id.tv_region)
    TextView tv_region;
    @Bind(R.id.edt_num)
    EditText edt_num;
    @Bind(R.id.btn_ok)
    TextView btn_ok;
    /**
     * Built in initLoading during onCreate. AddressTask shows it while the area data loads and
     * dismisses it afterward.
     */
    private ZLoadingDialog loading;
    /**
     * Passed to startActivityForResult in cropFun and matched in onActivityResult.
     */
    static final int CROP_RQ_CODE = 0;
    /**
     * provinceStr starts non-empty while city and county start empty, so okFun asks for a city
     * until a region has been picked.
     */
    private String provinceStr = "云南";
    private String cityStr = "";
    private String countyStr = "";
    /**
     * AddressTask fills this once, and later picks reuse it. While it stays empty, every
     * chooseAddress call starts a new load.
     */
    ArrayList<Province> areaData = new ArrayList<>();
    /**
     * These three defaults preselect the picker. A pick replaces a default only when that level
     * got a real name, so choosing the hint_all entry keeps the earlier default.
     */
    private String provinceStrDefault = "云南";
    private String cityStrDefault = "全部";
    private String countyStrDefault = "全部";
    /**
     * Starts empty, so okFun asks for a crop until one is chosen and crop_name is set.
     */
    private String crop_id = "";
    /**
     * okFun overwrites this from edt_num on every valid tap, so this initial value is never what
     * gets sent.
     */
    private String num = "1000";
    /**
     * Set together with crop_id from the crop returned by QueryCropsListActivity, and shown in
     * tv_crops_type.
     */
    private String crop_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fertility_search);
        // Binding must come before init and before any tap, since the handlers and callbacks read
        // the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar();
        // loading must exist before AddressTask runs, because its onPreExecute calls show on it.
        initLoading();
    }

    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
                .setCanceledOnTouchOutside(false)//cancel with touch outside
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }


    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        // The header layout replaces the default title bar. Its back image finishes the activity,
        // as the home item in onOptionsItemSelected does.
        bar.setCustomView(R.layout.header);
        final TextView title = (TextView) bar.getCustomView()
                .findViewById(R.id.headerTitleTxt);
        final ImageView backImg = (ImageView) bar.getCustomView()
                .findViewById(R.id.headerBackImg);

        title.setText(getString(R.string.hint_calculator_fertility));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.ll_crop)
    public void cropFun(View view) {
        Intent intent = new Intent();
        intent.setClass(this, QueryCropsListActivity.class);
        // The chosen crop comes back in onActivityResult under CROP_RQ_CODE.
        startActivityForResult(intent, CROP_RQ_CODE);
    }

    @OnClick(R.id.ll_region)
    public void regionFun(View view) {
        chooseAddress();
    }

    @OnClick(R.id.btn_ok)
    public void okFun(View view) {
        // Checks run in a fixed order: province, city, county, crop, then yield. Only the first
        // missing value is reported with a toast. Example: a region whose county was set to the
        // hint_all entry leaves countyStr empty, so the county prompt shows even when a crop is
        // chosen.
        try {
            if (TextUtils.isEmpty(provinceStr)) {
                AppUtil.showShortToast(getString(R.string.hint_please_select_province));
            } else if (TextUtils.isEmpty(cityStr)) {
                AppUtil.showShortToast(getString(R.string.hint_please_select_city));
            } else if (TextUtils.isEmpty(countyStr)) {
                AppUtil.showShortToast(getString(R.string.hint_please_select_county));
            } else if (TextUtils.isEmpty(crop_id)) {
                AppUtil.showShortToast("请选择作物");
            } else {
                // The yield is taken as text and never parsed. Any non-empty input passes,
                // including spaces, because TextUtils.isEmpty checks only for null or zero length.
                num = edt_num.getText().toString();
                if (TextUtils.isEmpty(num)) {
                    AppUtil.showShortToast("请填写目标产量！");
                } else {
                    Log.i(tag, provinceStr + "|" + cityStr + "|" + countyStr);
                    Intent intent = new Intent();
                    intent.setClass(this, FertilitySearchResultActivity.class);
                    Bundle bundle = new Bundle();
                    // The result screen must read these six values by these exact keys.
                    bundle.putString("crop_id", crop_id);
                    bundle.putString("crop_name", crop_name);
                    bundle.putString("provinceStr", provinceStr);
                    bundle.putString("cityStr", cityStr);
                    bundle.putString("countyStr", countyStr);
                    bundle.putString("num", num);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // The home item is not consumed here, so the event still reaches the superclass after
        // finish.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page and session calls are paired across onResume and onPause, using the
        // class's simple name as the page name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated ViewBinder.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CROP_RQ_CODE:
                // A cancelled pick leaves crop_id, crop_name and the label unchanged. A successful
                // result must carry a serializable "crop" extra of type QueryCropsEntity.DataBean.
                if (resultCode == RESULT_OK) {
                    QueryCropsEntity.DataBean entity = (QueryCropsEntity.DataBean) data.getSerializableExtra("crop");
                    crop_id = entity.getId();
                    crop_name = entity.getCrop();
                    Log.i("crop_id", crop_id);
                    Log.i("crop_name", crop_name);
                    tv_crops_type.setText(crop_name);
                }
                break;
            default:
                break;
        }
    }


    /**
     * When area data is already loaded, the picker shows at once. Otherwise AddressTask loads the
     * data and shows the picker from onPostExecute.
     */
    private void chooseAddress() {
        if (areaData != null && areaData.size() > 0) {
            AddressPicker picker = new AddressPicker(this, areaData);
            picker.setHideProvince(false);
            picker.setHideCounty(false);
            // Weights 2/8, 3/8 and 3/8 give the province column 0.25 of the width and the city and
            // county columns 0.375 each, summing to 1.
            picker.setColumnWeight(2 / 8.0f, 3 / 8.0f, 3 / 8.0f);
            picker.setSelectedItem(provinceStrDefault, cityStrDefault, countyStrDefault);
            picker.setOnAddressPickListener(new AddressPickTask.Callback() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // A null level, a blank name or the hint_all entry all map to an empty string,
                    // which okFun treats as not selected.
                    if (province == null ||
                            TextUtils.isEmpty(province.getAreaName()) ||
                            TextUtils.equals(getString(R.string.hint_all), province.getAreaName())) {
                        provinceStr = "";
                    } else {
                        provinceStr = province.getAreaName();
                    }

                    // Example: picking a named province A makes A the next default. Picking the
                    // hint_all entry clears provinceStr but leaves the default at its previous
                    // value.
                    provinceStrDefault = TextUtils.isEmpty(provinceStr) ? provinceStrDefault : provinceStr;

                    if (city == null ||
                            TextUtils.isEmpty(city.getAreaName()) ||
                            TextUtils.equals(getString(R.string.hint_all), city.getAreaName())) {
                        cityStr = "";
                    } else {
                        cityStr = city.getAreaName();
                    }

                    cityStrDefault = TextUtils.isEmpty(cityStr) ? cityStrDefault : cityStr;

                    if (county == null ||
                            TextUtils.isEmpty(county.getAreaName()) ||
                            TextUtils.equals(getString(R.string.hint_all), county.getAreaName())) {
                        countyStr = "";
                    } else {
                        countyStr = county.getAreaName();
                    }
                    countyStrDefault = TextUtils.isEmpty(countyStr) ? countyStrDefault : countyStr;
                    // Cleared levels still add their separating spaces, so a province with city
                    // and county set to hint_all shows as the province name followed by two
                    // spaces.
                    tv_region.setText(provinceStr + " " + cityStr + " " + countyStr);
                }

                @Override
                public void onAddressInitFailed() {
                    // Only prints a message. The selection fields and label keep their previous
                    // values.
                    AppUtil.print(getString(R.string.hint_failure_init));
                }
            });
            picker.show();
        } else {
            // The load runs asynchronously, so this call returns before the picker appears.
            new AddressTask().execute();
        }
    }

    /**
     * A non-static inner task, so it reads and fills the activity's areaData and loading fields
     * directly.
     */
    class AddressTask extends AsyncTask<String, Void, ArrayList<Province>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.show();
        }

        @Override
        protected ArrayList<Province> doInBackground(
                String... params) {
            try {
                // Reads the whole asset into a string, parses it as a JSON array of Province
                // objects, and appends them to the shared areaData list.
                String city = ConvertUtils.toString(getAssets().open("city.json"));
                areaData.addAll(JSON.parseArray(city, Province.class));
            } catch (IOException e) {
                e.printStackTrace();
                loading.dismiss();
            }
            // Returns the shared list itself. onPostExecute reads areaData rather than its results
            // argument.
            return areaData;
        }

        @Override
        protected void onPostExecute(ArrayList<Province> results) {
            super.onPostExecute(results);
            loading.dismiss();
            // This picker setup and its callback repeat those in chooseAddress, so a change to
            // either must be made to both.
            if (areaData != null && areaData.size() > 0) {
                AddressPicker picker = new AddressPicker(FertilitySearchActivity.this, areaData);
                picker.setHideProvince(false);
                picker.setHideCounty(false);
                picker.setColumnWeight(2 / 8.0f, 3 / 8.0f, 3 / 8.0f);
                picker.setSelectedItem(provinceStrDefault, cityStrDefault, countyStrDefault);
                picker.setOnAddressPickListener(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        if (province == null ||
                                TextUtils.isEmpty(province.getAreaName()) ||
                                TextUtils.equals(getString(R.string.hint_all), province.getAreaName())) {
                            provinceStr = "";
                        } else {
                            provinceStr = province.getAreaName();
                        }

                        provinceStrDefault = TextUtils.isEmpty(provinceStr) ? provinceStrDefault : provinceStr;

                        if (city == null ||
                                TextUtils.isEmpty(city.getAreaName()) ||
                                TextUtils.equals(getString(R.string.hint_all), city.getAreaName())) {
                            cityStr = "";
                        } else {
                            cityStr = city.getAreaName();
                        }

                        cityStrDefault = TextUtils.isEmpty(cityStr) ? cityStrDefault : cityStr;

                        if (county == null ||
                                TextUtils.isEmpty(county.getAreaName()) ||
                                TextUtils.equals(getString(R.string.hint_all), county.getAreaName())) {
                            countyStr = "";
                        } else {
                            countyStr = county.getAreaName();
                        }
                        countyStrDefault = TextUtils.isEmpty(countyStr) ? countyStrDefault : countyStr;
                        tv_region.setText(provinceStr + " " + cityStr + " " + countyStr);
                    }

                    @Override
                    public void onAddressInitFailed() {
                        AppUtil.print(getString(R.string.hint_failure_init));
                    }
                });
                picker.show();
            } else {
                // Shown when loading produced no provinces. The next tap on the region row starts
                // the load again.
                AppUtil.showShortToast("初始化失败,请稍后重试");
            }
        }
    }
}
