/*
 * Builds a search query from a crop and a region, then opens the result list with them. The crop
 * comes back from SchemeCropsListActivity through onActivityResult. The region comes from an
 * address picker whose data is read once from the city.json asset on a background task and cached
 * in areaData, so later taps open the picker at once. okFun puts the crop name and the province,
 * city and county strings into a bundle for SchemeSearchResultListActivity. The province, city and
 * county strings hold the query values, where empty means no restriction. The matching Default
 * fields remember the last concrete choice so the picker can preselect it.
 */
package aykj.net.commerce.activities;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import aykj.net.commerce.widgets.QueryCropsPopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;

public class SchemeSearchActivity extends AppCompatActivity {


    /**
     * Log tag used by okFun and its exception handler.
     */
    static final String tag = "SchemeSearchActivity";

    /**
     * Request code for the crop list; 0x00 is 0, and it is the only code onActivityResult handles.
     */
    static final int CROP_RQ_CODE = 0x00;

    /**
     * Crop chosen in the crop list; it stays null until a result comes back, and okFun sends it as
     * it stands.
     */
    private String crop_name;

    private ZLoadingDialog loading;

    /**
     * Query region values; before any pick, the search targets the initial province with an empty
     * city and county.
     */
    private String provinceStr = "云南";
    private String cityStr = "";
    private String countyStr = "";


    /**
     * Province tree parsed from city.json; it is empty until AddressTask fills it, and its
     * emptiness decides whether a region tap loads the data or shows the picker.
     */
    ArrayList<Province> areaData = new ArrayList<Province>();

    /**
     * Names preselected when the picker opens; each one changes only when a pick yields a
     * non-empty value at that level.
     */
    private String provinceStrDefault = "云南";
    private String cityStrDefault = "全部";
    private String countyStrDefault = "全部";

    QueryCropsPopupWindow popupWindow = null;//农作物品种

    @Bind(R.id.tv_crops_type)
    TextView tv_crops_type;

    @Bind(R.id.tv_region)
    TextView tv_region;

    @Bind(R.id.btn_ok)
    TextView btn_ok;

    @Bind(R.id.root_view)
    LinearLayout root_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_search);
        ButterKnife.bind(this);

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        //初始化actionbar
        initActionBar();

        //初始化加载
        initLoading();
    }

    /**
     * 初始化加载
     */
    private void initLoading() {
        loading = new ZLoadingDialog(this);
        // Touching outside does not close the dialog, so it stays up until AddressTask dismisses
        // it.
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
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);

        TextView titleTxtView = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImageView = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        titleTxtView.setText(this.getString(R.string.hint_programme));
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 品种
     */
    @OnClick(R.id.ll_crop)
    public void cropFun(View view) {
        // The crop list is started for a result under CROP_RQ_CODE, and the chosen crop arrives in
        // onActivityResult.
        Intent intent = new Intent();
        intent.setClass(this, SchemeCropsListActivity.class);
        startActivityForResult(intent, CROP_RQ_CODE);
    }

    /**
     * 区域
     */
    @OnClick(R.id.ll_region)
    public void regionFun(View view) {
        // Either shows the picker at once or loads the area data first; chooseAddress makes that
        // choice.
        chooseAddress();
    }

    /**
     * 确定
     */
    @OnClick(R.id.btn_ok)
    public void okFun(View view) {

        try {
            // Logs the three region values joined by pipes; for example, province P with city and
            // county left at all logs as P||.
            Log.i(tag, provinceStr + "|" + cityStr + "|" + countyStr);
            Intent intent = new Intent();
            intent.setClass(this, SchemeSearchResultListActivity.class);

            Bundle bundle = new Bundle();
            // crop is null here if no crop has been chosen yet.
            bundle.putString("crop", crop_name);
            bundle.putString("provinceStr", provinceStr);
            bundle.putString("cityStr", cityStr);
            bundle.putString("countyStr", countyStr);
            intent.putExtras(bundle);

            startActivity(intent);
        } catch (Exception ex) {
            Log.i(tag, ex.toString());
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the crop request is handled; any other request code is ignored.
        switch (requestCode) {
            case CROP_RQ_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The result intent carries the selected item as a Serializable under crop;
                    // its crop name is both kept for the query and shown.
                    QueryCropsEntity.DataBean dataBean = (QueryCropsEntity.DataBean) data.getSerializableExtra("crop");
                    crop_name = dataBean.getCrop();
                    Log.i("crop_name", crop_name);
                    tv_crops_type.setText(crop_name);
                }

                break;
        }

    }

    //region

    /**
     * 选择地址
     */
    private void chooseAddress() {
        // If the data is already loaded, the picker is shown right away; otherwise AddressTask
        // loads city.json and then shows the same picker.
        if (areaData != null && areaData.size() > 0) {
            AddressPicker picker = new AddressPicker(this, areaData);
            picker.setHideProvince(false);
            picker.setHideCounty(false);
            // Column widths in eighths: 2/8 = 0.25 for province and 3/8 = 0.375 each for city and
            // county, which sums to 1.
            picker.setColumnWeight(2 / 8.0f, 3 / 8.0f, 3 / 8.0f);
            // Preselects the last concrete choice, or the initial default strings before any pick.
            picker.setSelectedItem(provinceStrDefault, cityStrDefault, countyStrDefault);
            picker.setOnAddressPickListener(new AddressPickTask.Callback() {
                @Override
                public void onAddressInitFailed() {
                    AppUtil.print(getString(R.string.hint_failure_init));
                }

                @Override
                public void onAddressPicked(Province province, City city, County county) {

                    // A level counts only when its name is non-empty and differs from the hint_all
                    // string; otherwise its query value becomes empty.
                    if (province != null &&
                            !TextUtils.isEmpty(province.getAreaName()) && !TextUtils.equals(SchemeSearchActivity.this.getString(R.string.hint_all), province.getAreaName())) {
                        provinceStr = province.getAreaName();
                    } else {
                        provinceStr = "";
                    }
                    // The default follows only non-empty picks, so choosing the all entry keeps
                    // the previous name preselected next time.
                    provinceStrDefault = TextUtils.isEmpty(provinceStr) ? provinceStrDefault : provinceStr;

                    if (city != null &&
                            !TextUtils.isEmpty(city.getAreaName()) && !TextUtils.equals(SchemeSearchActivity.this.getString(R.string.hint_all), city.getAreaName())) {
                        cityStr = city.getAreaName();
                    } else {
                        cityStr = "";
                    }

                    cityStrDefault = TextUtils.isEmpty(cityStr) ? cityStrDefault : cityStr;

                    if (county != null &&
                            !TextUtils.isEmpty(county.getAreaName()) && !TextUtils.equals(SchemeSearchActivity.this.getString(R.string.hint_all), county.getAreaName())) {
                        countyStr = county.getAreaName();
                    } else {
                        countyStr = "";
                    }

                    countyStrDefault = TextUtils.isEmpty(countyStr) ? countyStrDefault : countyStr;

                    // Empty levels still leave their separating spaces; for example, province P
                    // with city and county both at all shows as P followed by two spaces.
                    tv_region.setText(provinceStr + " " + cityStr + " " + countyStr);

                }
            });
            picker.show();
        } else {
            // The area data is loaded off the UI thread, and the task shows the picker itself when
            // it finishes.
            new AddressTask().execute();
        }
    }


    /**
     * Reads city.json into areaData on a background thread, shows the loading dialog meanwhile,
     * and then opens the same address picker that chooseAddress builds.
     */
    class AddressTask extends AsyncTask<String, Void, ArrayList<Province>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the dialog is shown before any background
            // work starts.
            loading.show();
        }

        @Override
        protected ArrayList<Province> doInBackground(String... params) {
            try {
                // The whole asset is read into a string, parsed with fastjson into Province
                // objects, and appended to the shared areaData list.
                String json = ConvertUtils.toString(getAssets().open("city.json"));
                areaData.addAll(JSON.parseArray(json, Province.class));
            } catch (IOException e) {
                e.printStackTrace();
                loading.dismiss();
            }
            // Returns the shared list itself; onPostExecute checks areaData directly rather than
            // result.
            return areaData;
        }

        @Override
        protected void onPostExecute(ArrayList<Province> result) {
            super.onPostExecute(result);
            loading.dismiss();

            // The picker setup and pick handling here repeat those in chooseAddress, so any change
            // to one must also be made to the other.
            if (areaData != null && areaData.size() > 0) {
                AddressPicker picker = new AddressPicker(SchemeSearchActivity.this, areaData);
                picker.setHideProvince(false);
                picker.setHideCounty(false);
                picker.setColumnWeight(2 / 8.0f, 3 / 8.0f, 3 / 8.0f);
                picker.setSelectedItem(provinceStrDefault, cityStrDefault, countyStrDefault);
                picker.setOnAddressPickListener(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        AppUtil.print(getString(R.string.hint_failure_init));
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {

                        if (province != null &&
                                !TextUtils.isEmpty(province.getAreaName()) && !TextUtils.equals(SchemeSearchActivity.this.getString(R.string.hint_all), province.getAreaName())) {
                            provinceStr = province.getAreaName();
                        } else {
                            provinceStr = "";
                        }
                        provinceStrDefault = TextUtils.isEmpty(provinceStr) ? provinceStrDefault : provinceStr;

                        if (city != null &&
                                !TextUtils.isEmpty(city.getAreaName()) && !TextUtils.equals(SchemeSearchActivity.this.getString(R.string.hint_all), city.getAreaName())) {
                            cityStr = city.getAreaName();
                        } else {
                            cityStr = "";
                        }

                        cityStrDefault = TextUtils.isEmpty(cityStr) ? cityStrDefault : cityStr;

                        if (county != null &&
                                !TextUtils.isEmpty(county.getAreaName()) && !TextUtils.equals(SchemeSearchActivity.this.getString(R.string.hint_all), county.getAreaName())) {
                            countyStr = county.getAreaName();
                        } else {
                            countyStr = "";
                        }

                        countyStrDefault = TextUtils.isEmpty(countyStr) ? countyStrDefault : countyStr;

                        tv_region.setText(provinceStr + " " + cityStr + " " + countyStr);

                    }
                });
                picker.show();
            } else {
                // Reached when city.json could not be read or parsed to an empty list.
                AppUtil.showShortToast("初始化失败,请稍后重试");
            }
        }
    }

    //endregion
}
