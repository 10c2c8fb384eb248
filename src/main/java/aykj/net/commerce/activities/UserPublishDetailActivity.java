/*
 * Shows the full record of one published demonstration planting, fetched by the id passed in the
 * launching intent. onCreate binds the views, installs a custom action bar, builds the loading
 * dialog and posts a request carrying the user token and that id. A successful reply with code 0
 * goes to setMainDetail. It fills the text views and splits the two fertilizer strings into
 * horizontal lists. It sorts the detail items by pitid into design, observation and analysis
 * lists, and shows design items grouped by groupid in ascending key order. Scrolling past 300
 * shows a back-to-top image that scrolls home on tap, and onDestroy cancels the request, dismisses
 * the dialog and unbinds the views.
 */
package aykj.net.commerce.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.GzAnalysisDetailAdapter;
import aykj.net.commerce.adapter.GzDesignDetailAdapter;
import aykj.net.commerce.adapter.GzObserveDetailAdapter;
import aykj.net.commerce.adapter.MyPublishDetailImageAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.DesignDetailResultItem;
import aykj.net.commerce.entity.GzDetailEntity;
import aykj.net.commerce.interfaces.ScrollViewListener;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.ListGroupsUtils;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;
import aykj.net.commerce.widgets.ObservableScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的发布－－－示范种植各项指标
 */
public class UserPublishDetailActivity extends AppCompatActivity implements ScrollViewListener{
    @Bind(R.id.demonstrationDetailImg)
    ImageView back2TopImg;
    @Bind(R.id.demonstrationDetailScrollview)
    ObservableScrollView scrollview;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.summary)
    TextView summary;
    @Bind(R.id.competedate)
    TextView competedate;
    @Bind(R.id.posttime)
    TextView posttime;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.staff)
    TextView staff;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.last_crop)
    TextView last_crop;
    @Bind(R.id.fertility)
    TextView fertility;
    @Bind(R.id.phval)
    TextView phval;
    @Bind(R.id.ecval)
    TextView ecval;
    @Bind(R.id.coordinate)
    TextView coordinate;
    @Bind(R.id.crop)
    TextView crop;
    @Bind(R.id.varieti)
    TextView varieti;
    @Bind(R.id.fertilizerA)
    RecyclerView fertilizerA;
    @Bind(R.id.fertilizerB)
    RecyclerView fertilizerB;
    @Bind(R.id.design)
    TextView design;
    @Bind(R.id.re_design)
    RecyclerView re_design;
    @Bind(R.id.re_observe)
    RecyclerView re_observe;
    @Bind(R.id.analysis)
    TextView analysis;
    @Bind(R.id.re_analysis)
    RecyclerView re_analysis;
    @Bind(R.id.conclusion)
    TextView conclusion;
    /**
     * Taken from the "id" intent extra and sent as the "id" body parameter; it is null when the
     * extra is absent.
     */
    private String id;
    /**
     * Vertical scroll offset at or past which the back-to-top image is shown.
     */
    private static final int HEIGHT_VERTICAL = 300;
    public static final String tag = "UserPublishDetail:";
    private ZLoadingDialog loading;
    /**
     * Kept so onDestroy can stop a request still in flight.
     */
    private Callback.Cancelable cancelable;
    GzDesignDetailAdapter adapterDesign;
    GzObserveDetailAdapter adapterObserve;
    GzAnalysisDetailAdapter adapterAnalysis;
    /**
     * Filled only by getTypeItemsList and read by the three adapters; they are appended to and
     * never cleared.
     */
    List<DesignDetailResultItem> listDesign = new ArrayList<>();
    List<DesignDetailResultItem> listObserve = new ArrayList<>();
    List<DesignDetailResultItem> listAnalysis = new ArrayList<>();
    MyPublishDetailImageAdapter adapterFA;
    MyPublishDetailImageAdapter adapterFB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_detail);
        // Binding has to come before init, because init calls setScrollViewListener on the bound
        // scrollview.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar();
        id = getIntent().getStringExtra("id");
        // The dialog must exist before requestData, which calls loading.show().
        initLoading();
        requestData();
        scrollview.setScrollViewListener(this);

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

    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        // Passing only DISPLAY_SHOW_CUSTOM switches off the default title and home options, so the
        // header layout set below is all the bar shows.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText(getString(R.string.hint_detail_demonstration));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.demonstrationDetailImg})
    public void onClick(View view) {
        // Only the back-to-top image is routed here, through the bound click listener.
        switch (view.getId()) {
            case R.id.demonstrationDetailImg://滑动至顶部
                scrollview.smoothScrollTo(0, 0);
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity but still reaches super, whose return value is
        // passed back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before unbinding stops a pending request from later reaching fields that
        // unbind has set to null.
        if (cancelable != null) {
            cancelable.cancel();
        }
        if (loading != null) {
            loading.dismiss();
        }
        super.onDestroy();
        // Unbinding after super.onDestroy nulls every bound field, so nothing may use them
        // afterward.
        ButterKnife.unbind(this);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // With the threshold of 300, y = 299 hides the image and y = 300 shows it; GONE also
        // removes it from layout.
        if (y >= HEIGHT_VERTICAL) {
            back2TopImg.setVisibility(View.VISIBLE);
        } else {
            back2TopImg.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session statistics; each start here is paired with the end call in
        // onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
    /**
     * Without a connection it only shows a toast, so the dialog is never shown and the screen
     * stays empty.
     */
    private void requestData() {
        //判断网络状态
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            //发起请求
            String token = SharedpreferncesUtil.getUserToken(this);
            RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZDETAIL,token);
            params.addBodyParameter("id", id);
            cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag, result);
                    // An empty body is skipped without parsing, but the dialog is still dismissed
                    // below.
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<GzDetailEntity>() {
                        }.getType();
                        GzDetailEntity entity = gson.fromJson(result, type);
                        if (entity != null) {
                            int code = entity.getCode();
                            // Only code 0 fills the views; any other code just dismisses the
                            // dialog and leaves the screen blank.
                            if (code == 0) {
                                setMainDetail(entity.getData());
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
                public void onCancelled(Callback.CancelledException cex) {
                    loading.dismiss();
                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            AppUtil.showLongToast(getString(R.string.network_error));
        }

    }

    /**
     * Everything runs inside one try, so a null main, detail list or fertilizer string is logged
     * and the views after that point stay unset. getTypeItemsList has to run first because
     * getDesignData and the observation and analysis adapters read the lists it fills.
     */
    public void setMainDetail(GzDetailEntity.Data data) {
        try {
            GzDetailEntity.Data.Main main = data.getMain();
            //得到指标列表
            getTypeItemsList(data.getDetail());
            title.setText(main.getTitle());
            name.setText(main.getName());
            summary.setText(main.getSummary());
            competedate.setText(main.getCompetedate());
            posttime.setText(main.getPosttime());
            address.setText(main.getAddress());
            staff.setText(main.getStaff());
            phone.setText(main.getPhone());
            last_crop.setText(main.getLast_crop());
            fertility.setText(main.getFertility());
            phval.setText(main.getPhval());
            ecval.setText(main.getEcval());
            coordinate.setText(main.getCoordinate());
            crop.setText(main.getCrop());
            varieti.setText(main.getVarieti());
            //化肥使用情况
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            fertilizerA.setHasFixedSize(true);
            fertilizerA.setLayoutManager(manager);
            adapterFA = new MyPublishDetailImageAdapter();
            // Splitting "a.jpg,b.jpg" gives two entries, while an empty string gives one empty
            // entry. Arrays.asList returns a fixed-size list, so the adapter cannot add to or
            // remove from it.
            List<String> lista = Arrays.asList(main.getFertilizerA().split(","));
            adapterFA.setData(lista);
            fertilizerA.setAdapter(adapterFA);
            LinearLayoutManager managerb = new LinearLayoutManager(this);
            managerb.setOrientation(LinearLayoutManager.HORIZONTAL);
            fertilizerB.setHasFixedSize(true);
            fertilizerB.setLayoutManager(managerb);
            adapterFB = new MyPublishDetailImageAdapter();
            List<String> listb = Arrays.asList(main.getFertilizerB().split(","));
            adapterFB.setData(listb);
            fertilizerB.setAdapter(adapterFB);
            //示范种植设计
            design.setText(main.getDesign());
            re_design.setHasFixedSize(true);
            re_design.setLayoutManager(new LinearLayoutManager(this));
            adapterDesign = new GzDesignDetailAdapter();
            // The design list is passed as groups from getDesignData, unlike the observation and
            // analysis lists below, which go to their adapters flat.
            adapterDesign.setData(getDesignData());
            re_design.setAdapter(adapterDesign);
            //指标观测情况
            re_observe.setHasFixedSize(true);
            re_observe.setLayoutManager(new LinearLayoutManager(this));
            adapterObserve = new GzObserveDetailAdapter(this);
            adapterObserve.setData(listObserve);
            re_observe.setAdapter(adapterObserve);
            //成效分析
            analysis.setText(main.getAnalysis());
            re_analysis.setHasFixedSize(true);
            re_analysis.setLayoutManager(new LinearLayoutManager(this));
            adapterAnalysis = new GzAnalysisDetailAdapter(this);
            adapterAnalysis.setData(listAnalysis);
            Log.i(tag, "listAnalysis:"+listAnalysis.toString());
            re_analysis.setAdapter(adapterAnalysis);
            //示范种植成效结论
            conclusion.setText(main.getConclusion());

        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    /**
     * Items are sorted by pitid: "1" goes to design, "2" to observation and "3" to analysis. Any
     * other value, null included, is dropped because equals is called on the literal. A null list
     * throws here, which setMainDetail's try catches.
     */
    public void getTypeItemsList(List<DesignDetailResultItem> list) {
        for (DesignDetailResultItem item : list) {
            if ("1".equals(item.getPitid())) {//示范设计指标
                listDesign.add(item);
            } else if ("2".equals(item.getPitid())) {//观测指标
                listObserve.add(item);
            } else if ("3".equals(item.getPitid())) {//分析指标
                listAnalysis.add(item);
            }

        }
    }

    /**
     * Groups listDesign by groupid through ListGroupsUtils and returns one inner list per group in
     * ascending key order. For groupids "2", "1", "2" the result holds two inner lists, with group
     * "1" first. If any step throws, the error is logged and the list built so far is returned.
     */
    public List<List<DesignDetailResultItem>> getDesignData() {
        //按组分类
        List<List<DesignDetailResultItem>> list = new ArrayList<>();
        try {
            Map<String, List<DesignDetailResultItem>> result = ListGroupsUtils.group(listDesign, new ListGroupsUtils.GroupBy<String>() {
                @Override
                public String groupby(Object obj) {
                    DesignDetailResultItem d = (DesignDetailResultItem) obj;
                    return d.getGroupid();
                }
            });
            Log.i("group by ", result.toString());
            //对Map进行排序
            Map<String, List<DesignDetailResultItem>> resultMap = sortMapByKey(result);
            for (Map.Entry<String, List<DesignDetailResultItem>> entry : resultMap.entrySet()) {
                String key = entry.getKey().toString();
                String value = entry.getValue().toString();
                System.out.println("key=" + key + " value=" + value);
                list.add(entry.getValue());
            }
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }

        return list;
    }

    /**
     * 对Map 按组的id号进行排序
     */
    public Map<String, List<DesignDetailResultItem>> sortMapByKey(Map<String, List<DesignDetailResultItem>> map) {
        Map<String, List<DesignDetailResultItem>> sortMap = null;
        try {
            if (map == null || map.isEmpty()) {
                return null;
            }
            //自定义一个带比较器的Map
            sortMap = new TreeMap<String, List<DesignDetailResultItem>>(new MapKeyComparator());
            //把带对象的Map填加到这个新Map中然后再取出对象
            sortMap.putAll(map);
        } catch (Exception e) {
            Log.i(tag, e.toString());
            sortMap = null;
        }
        return sortMap;
    }

    /**
     * Orders keys by String.compareTo, character by character on UTF-16 code units, which is the
     * same order a TreeMap uses with no comparator.
     */
    class MapKeyComparator implements Comparator<String> {

        @Override
        public int compare(String str1, String str2) {

            return str1.compareTo(str2);
        }
    }
}
