/*
 * Lets the user choose N, P and K amounts on three number pickers and a weight option in a radio
 * group. OK then opens FormulaSearchResultActivity with these choices as string extras. Each
 * picker allows 0 to 99 and starts at 1. The activity is the pickers' formatter, value listener
 * and scroll listener. onValueChange lowers the upper bounds of the later pickers so that the
 * three values cannot add up to more than 100. Divider colour is set by reflection on the platform
 * NumberPicker.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.ui.CustomerNumberPicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

/**
 * 施肥-查询
 */
public class FormulaSearchActivity extends AppCompatActivity implements NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener, NumberPicker.Formatter {
    private ZLoadingDialog loading;
    static final String tag = "FormulaSearchActivity";
    static final int CROP_RQ_CODE = 0;

    @Bind(R.id.btn_ok)
    TextView btn_ok;

    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;

    @Bind(R.id.num_one)
    CustomerNumberPicker num_one;

    @Bind(R.id.num_two)
    CustomerNumberPicker num_two;

    @Bind(R.id.num_three)
    CustomerNumberPicker num_three;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while setting the layout, binding or initialising is only logged, and the
        // activity stays open.
        try {
            setContentView(R.layout.activity_formula_search);
            ButterKnife.bind(this);

            init();
        } catch (Exception e) {
            Log.i(tag,e.toString());
        }
    }

    private void init(){
        try {
            initActionBar();
            initLoading();

            initNumpick();
        } catch (Exception e) {
            Log.i(tag,e.toString());
        }
    }


    /**
     * The maximum is set before the minimum and value so that the value 1 falls in range. setValue
     * does not fire onValueChange, so num_two and num_three keep a maximum of 99 until the user
     * moves num_one or num_two.
     */
    public void initNumpick() {
        try {
            num_one.setFormatter(this);
            num_one.setOnValueChangedListener(this);
            num_one.setOnScrollListener(this);
            num_one.setMaxValue(99);
            num_one.setMinValue(0);
            num_one.setValue(1);
            setNumberPickerDividerColor(num_one);

            num_two.setFormatter(this);
            num_two.setOnValueChangedListener(this);
            num_two.setOnScrollListener(this);
            num_two.setMaxValue(99);
            num_two.setMinValue(0);
            num_two.setValue(1);
            setNumberPickerDividerColor(num_two);

            num_three.setFormatter(this);
            num_three.setOnValueChangedListener(this);
            num_three.setOnScrollListener(this);
            num_three.setMaxValue(99);
            num_three.setMinValue(0);
            num_three.setValue(1);
            setNumberPickerDividerColor(num_three);
        } catch (Exception e) {
            Log.i(tag,e.toString());
        }
    }

    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    private void initActionBar() {
        /*设置标题*/
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView ActionBarTitle = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView headerBackImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        ActionBarTitle.setText(getString(R.string.hint_calculator_formula));

        headerBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Maps the checked radio button to a weight. If no button is checked or the id is not listed,
     * the default of 25 is used. For example, radio_3 with pickers at 15, 15 and 15 sends n="15",
     * p="15", k="15" and weight="50".
     */
    @OnClick(R.id.btn_ok)
    public void okFun(View view){
        int weight = 25;
        switch (radiogroup.getCheckedRadioButtonId()){
            case R.id.radio_1:
                weight = 25;
                break;
            case R.id.radio_2:
                weight = 40;
                break;
            case R.id.radio_3:
                weight = 50;
                break;
            case R.id.radio_4:
                weight = 1000;
                break;
        }
        Log.i(tag, "重量：" + weight);

        Intent intent = new Intent();
        intent.setClass(FormulaSearchActivity.this, FormulaSearchResultActivity.class);
        Bundle bundle = new Bundle();
        // All values travel as strings, so the result screen has to parse them back.
        bundle.putString("n",num_one.getValue()+"");
        bundle.putString("p",num_two.getValue()+"");
        bundle.putString("k",num_three.getValue()+"");
        bundle.putString("weight",weight+"");
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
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
        // Views are unbound after super.onDestroy, so the binder's fields are null from then on.
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (picker.getId()){
            case R.id.num_one:
                Log.i(tag, "oldVal:" + oldVal + ",newVal:" + newVal);

                int maxsecond = 100-newVal;
                num_two.setMaxValue(maxsecond);
                num_three.setMaxValue(maxsecond-num_two.getValue());
                break;
            case R.id.num_two:
                int maxthree = 100-num_one.getValue()-newVal;
                num_three.setMaxValue(maxthree);
                break;
        }
    }

    @Override
    public String format(int value) {
        return value + "";
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        switch (scrollState) {
            case 0://停止滚动
                break;
            case 1://手指接触后还未离手，进行了滚动
                break;
            case 2://松手后惯性滚动
                break;
        }
    }

    /*
         * 设置 NumberPicker 分隔线的颜色值。
         */
    private void setNumberPickerDividerColor(NumberPicker number_picker) {
        NumberPicker picker = number_picker;
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(
                            this.getResources().getColor(R.color.colorFormulaLine));
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
        }
    }
}
