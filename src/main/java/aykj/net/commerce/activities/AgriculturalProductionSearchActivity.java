/*
 * Shows a line chart of prices for farm products, with one tab per product. On creation it sets up
 * the header, the loading dialog and the current month label, then fetches the product list. The
 * response fills the tabs, and selecting a tab maps the tab's name to a product code, posts that
 * code, and passes the returned price points and rounded max and min to setUpChart. The product
 * list, the month string and the bound views are shared between these callbacks. The views become
 * null after onDestroy unbinds them, and the response handlers check for that. A failed product
 * list load closes the screen through a dialog, while a price request made without a network only
 * shows a toast.
 */
package aykj.net.commerce.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.ChartDataEntity;
import aykj.net.commerce.entity.TitleChartEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 农产品生产查询
 */
public class AgriculturalProductionSearchActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, LineChartOnValueSelectListener {
    @Bind(R.id.agriculturalTabLayout)
    TabLayout newsTabLayout;
    @Bind(R.id.agriculturalTitleTxt)
    TextView titleTxt;
    @Bind(R.id.agriculturalChart)
    LineChartView chart;
    /**
     * Shown when each request starts and dismissed in that request's success, error or cancel
     * callback.
     */
    private ZLoadingDialog loading;
    /**
     * Product entries from the title request, which onTabSelected searches by tab text to find the
     * code to post; it stays empty until a successful response arrives.
     */
    private List<TitleChartEntity.DataBean> titleList = new ArrayList<>();
    private static final int SIZE_TXT = 12;//文字大小
    private static final int COLOR_AXIS_Y = Color.parseColor("#333333");//x y轴坐标颜色
    private static final int COLOR_AXIS_X = Color.parseColor("#5C7E7F");//x y轴坐标颜色
    private static final int COLOR_LINE = Color.parseColor("#5C7E7F");//线的颜色
    private static final int WIDTH_STROKE_CHART = 2;//点 线的宽度
    private static final int SIZE_RADIUS_CHART = 6;//点 的半径
    private static final int COLOR_BALL = Color.parseColor("#5C7E7F");//点 的颜色
    private static final int COUNT_TXT_AXIS_Y = 4;//y轴坐标最多4个文字

    /**
     * Formatted once in initDate and put in front of the chart title on every tab selection, so it
     * does not move to a new month while the screen stays open.
     */
    private String date = "";
    private static final String TYPE_DATE = "yyyy年MM月";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agricultural_production_search);
        ButterKnife.bind(this);

        init();
    }

    /**
     * The loading dialog must exist before requestTitle shows it, and the date must be set before
     * any tab selection uses it. The listener is attached after the request starts, but the
     * response comes back asynchronously, so the listener is already in place when the tabs are
     * added.
     */
    private void init() {
        initActionBar();
        initLoading();
        initDate();
        requestTitle();

        newsTabLayout.setOnTabSelectedListener(this);
    }

    private void initDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TYPE_DATE);
        date = simpleDateFormat.format(new Date());
    }

    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    private void requestTitle() {
        // Being offline leads to the same blocking dialog as a failed response, so either way the
        // screen closes without data.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.TITLE_AGRICULTURAL_PRODUCTION, this);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // An empty body only dismisses the loading dialog. A code other than 0 shows
                    // the failure dialog. A code of 0 with an empty list leaves the tab bar empty.
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<TitleChartEntity>() {
                        }.getType();
                        TitleChartEntity entity = gson.fromJson(result, type);
                        if (null != entity && entity.getCode() == 0) {
                            List<TitleChartEntity.DataBean> list = entity.getData();
                            if (null != list && !list.isEmpty()) {
                                // Stored before initTabs runs because adding the first tab can
                                // trigger onTabSelected, which reads titleList.
                                titleList = list;
                                initTabs(titleList);
                            }
                        } else {
                            showTitleLoadFailureDialog(getString(R.string.hint_seach_failure));
                        }
                    }
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    loading.dismiss();
                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            showTitleLoadFailureDialog(getString(R.string.network_error));
        }
    }

    /**
     * The dialog cannot be cancelled and both buttons finish the activity, so after a product list
     * failure the user can only leave the screen.
     */
    private void showTitleLoadFailureDialog(String msg) {
        MaterialStyledDialog dialog = new MaterialStyledDialog.Builder(this)
                .setTitle(getString(R.string.hint_remind))
                .setDescription(msg)
                .setIcon(R.mipmap.ic_launcher)
                .setStyle(Style.HEADER_WITH_ICON)
                .setCancelable(false)
                .setPositiveText(getString(R.string.hint_confirm))
                .setNegativeText(getString(R.string.hint_cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * 根据标题获取对应名称的数据
     *
     * @param code 农副产品编码
     */
    private void requestDataByTitle(String code) {
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.PRICE_AGRICULTURAL_PRODUCTION, this);
            params.addBodyParameter("farmproducecode", code);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // chart is null once onDestroy has unbound the views, so a response that
                    // arrives after the screen has closed stops here before touching any view.
                    if (null == chart) {
                        return;
                    }
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ChartDataEntity>() {
                        }.getType();
                        ChartDataEntity entity = gson.fromJson(result, type);
                        if (null != entity && entity.getCode() == 0) {
                            List<ChartDataEntity.DataBean.ListBean> list = entity.getData().getList();
                            // The cast truncates toward zero. Adding 0.5 rounds a positive max
                            // half up, and subtracting 0.5 before truncating pushes the min down.
                            // For example, a max of 57.3 gives 57 and a min of 12.4 gives 11.
                            int max_y = (int) (Double.valueOf(entity.getData().getMax()) + 0.5);//最大值 四舍五入
                            int min_y = (int) (Double.valueOf(entity.getData().getMin()) - 0.5);//最小值
                            // A non-empty list shows the chart and rebuilds it. An empty list
                            // hides the chart, and the computed bounds go unused.
                            if (null != list && !list.isEmpty()) {
                                chart.setVisibility(View.VISIBLE);
                                setUpChart(list, max_y, min_y);
                            } else {
                                chart.setVisibility(View.GONE);
                            }
                        }
                    }
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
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

    private void initTabs(List<TitleChartEntity.DataBean> list) {
        if (null == newsTabLayout) {
            return;
        }
        // Tabs are appended rather than replaced, and their titles are the product names in list
        // order; onTabSelected relies on those same names to find codes. In the design library,
        // adding the first tab to an empty TabLayout selects it and notifies the listener, so the
        // first product's prices load without a tap.
        for (int i = 0; i < list.size(); i++) {
            newsTabLayout.addTab(newsTabLayout.newTab().setText(list.get(i).getFarmproducename()));
        }
        newsTabLayout.setOnTabSelectedListener(this);
    }

    /**
     * 设置图表
     *
     * @param list  list
     * @param max_y y轴最大值
     * @param min_y y轴最小值
     */
    private void setUpChart(List<ChartDataEntity.DataBean.ListBean> list, int max_y, int min_y) {
        chart.setInteractive(true);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        List<AxisValue> axisValues = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        // Each entry becomes the point (i, price) and x-axis label i showing its nick, so x
        // positions are list indices rather than dates.
        for (int i = 0; i < list.size(); i++) {
            ChartDataEntity.DataBean.ListBean listBean = list.get(i);
            axisValues.add(new AxisValue(i).setLabel(listBean.getNick()));
            values.add(new PointValue(i, Float.valueOf(listBean.getPrice())));
        }
        Line line = new Line(values);
        line.setColor(COLOR_BALL);
        line.setPointRadius(SIZE_RADIUS_CHART);
        line.setStrokeWidth(WIDTH_STROKE_CHART);
        line.setHasLabels(true);

        List<Line> lines = new ArrayList<>();
        lines.add(line);

        LineChartData lineData = new LineChartData(lines);
        lineData.setAxisXBottom(new Axis(axisValues).setHasLines(true).setTextColor(COLOR_AXIS_X).setTextSize(SIZE_TXT).setLineColor(COLOR_LINE).setHasTiltedLabels(true).setName(""));//x轴小标题
        lineData.setValueLabelBackgroundEnabled(false);
        lineData.setValueLabelsTextColor(COLOR_AXIS_Y);
        lineData.setValueLabelTextSize(SIZE_TXT);

        line.setPointColor(COLOR_BALL);
        line.setHasLabels(true);
        line.setHasLines(true);//true:显示连线
        // The constructor argument is the number of decimal digits, so point labels show two
        // decimals; the stroke width constant supplies that count.
        line.setFormatter(new SimpleLineChartValueFormatter(WIDTH_STROKE_CHART));

        Axis axisY = new Axis();
        axisY.setHasLines(true);
        axisY.setName(getString(R.string.unit));
        axisY.setLineColor(COLOR_LINE);
        axisY.setTextColor(COLOR_AXIS_Y);
        axisY.setMaxLabelChars(COUNT_TXT_AXIS_Y);
        axisY.setHasTiltedLabels(true);

        List<AxisValue> values2 = new ArrayList<>();
        // The y-axis step n and the raised top max_y depend on the digit count and the leading
        // digit of the spread max_y - min_y. Labels always start at 0, not at min_y.
        int length = String.valueOf(max_y - min_y).length();
        int p = Integer.parseInt(String.valueOf(max_y - min_y).substring(0, 1));
        int pp = 1;
        int max = max_y;
        int n = 1;
        AppUtil.print("max = " + max_y + " min = " + min_y + " length = " + length);

        // One digit: the step is 1 for spreads up to 4 and 3 otherwise, plus one unit of headroom.
        // For example, max 8 and min 2 give spread 6, n 3, top 9 and labels 0, 3, 6.
        if (length == 1) {
            if (max_y - min_y <= 4) {
                n = 1;
            } else {
                n = 3;
            }
            max_y += 1;
        } else if (length == 2) {
            if (p == pp) {
                n = 4;
                max_y += n;
            } else {
                if (p <= 4) {
                    n = (max_y - min_y) / 10 + 2;
                    max_y += n;
                } else {
                    n = (max_y - min_y) / 5 + 9;
                    max_y += 0;
                }
            }
        } else if (length == 3) {
            if (p == pp) {
                n = 30;
            } else {
                n = max / 10 + 20;
            }
            max_y += n * 10;
        } else if (length == 4) {
            if (p == pp) {
                n = 300;
            } else {
                n = max / 10 + 200;
            }
            max_y += n * 100;
        }
        // Spreads of five or more digits match no branch, so n stays 1 and the loop adds one label
        // per unit up to max_y. The bound is exclusive, so the top value itself gets no label.
        for (int i = 0; i < max_y; i += n) {
            AxisValue axisValue = new AxisValue(i);
            String s = String.valueOf(i);
            axisValue.setLabel(s);
            values2.add(axisValue);
        }
        axisY.setValues(values2);
        lineData.setAxisYLeft(axisY);
        chart.setLineChartData(lineData);

        // With viewport calculation off, the chart does not fit its own range to the data, so the
        // fixed viewport set below holds: x runs from 0 to the last index and y from 0 to max_y.
        chart.setViewportCalculationEnabled(false);
        Viewport v = new Viewport(0, max_y, list.size() - 1, 0);
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
        chart.setZoomType(ZoomType.HORIZONTAL_AND_VERTICAL);

        line.setCubic(false);

        chart.setOnValueTouchListener(this);
    }

    /**
     * Replaces the action bar content with the custom header layout. The header's back image
     * finishes the activity, as the home item does in onOptionsItemSelected.
     */
    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText(getString(R.string.hint_agricultural_production));

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String title = tab.getText().toString();

        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(date.concat(title).concat("价格"));
            String code = "";
            // This is a linear search by name. If two products share a name, the later one's code
            // wins, and a name with no match leaves code empty, so no request is made.
            for (int i = 0; i < titleList.size(); i++) {
                TitleChartEntity.DataBean bean = titleList.get(i);
                String farmProduceName = bean.getFarmproducename();
                String farmProduceCode = bean.getFarmproducecode();
                if (farmProduceName.equals(title)) {
                    code = farmProduceCode;
                }
            }
            if (!TextUtils.isEmpty(code)) {
                requestDataByTitle(code);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Point touches registered in setUpChart have no effect here.
     */
    @Override
    public void onValueSelected(int lineIndex, int pointIndex, PointValue pointValue) {

    }

    @Override
    public void onValueDeselected() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Page start and resume here pair with page end and pause in onPause, keyed by the simple
     * class name, so each visit to this screen is tracked as one page view.
     */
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

    /**
     * Unbinding sets the bound views to null, and the null checks on chart and newsTabLayout in
     * the network callbacks depend on this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
