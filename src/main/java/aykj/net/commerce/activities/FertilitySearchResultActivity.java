/*
 * Shows a fertilizer calculation for the crop, region and yield passed in as intent extras.
 * onCreate binds the views, then init sets up the action bar and loading dialog, reads the extras,
 * builds the list and its header, and posts the request. This order matters: setHeadView reads the
 * extra fields and requestData uses the adapter. A successful reply is parsed with Gson. The N/P/K
 * totals go into the header and the per-item list goes to the adapter. A pull-down refresh reruns
 * the whole request, and onDestroy cancels any request still in flight.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.FertilityAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.FertilityEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 施肥-查询结果
 */
public class FertilitySearchResultActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener {
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind and set back to null by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.manureResultRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.manureResultList)
    RecyclerView list;

    private FertilityAdapter adapter;
    private ZLoadingDialog loading;
    static final String tag = "FertilitySearchResult";
    /**
     * These stay null when the activity starts without an extras bundle, and are then sent to the
     * server as they are.
     */
    private String crop_id,crop_name;
    /**
     * The empty defaults only last when no bundle arrives; a present bundle replaces each one with
     * whatever getString returns for its key.
     */
    private String provinceStr="",cityStr="",countyStr="";
    private String num;
    /**
     * Handle of the latest POST. Each requestData call overwrites it, and onDestroy cancels it.
     */
    private Callback.Cancelable cancelable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fertility_result);
        ButterKnife.bind(this);
        init();
    }

    /**
     * initData must run before initList, because initList calls setHeadView, which reads
     * crop_name, the region and num.
     */
    private void init(){
        initActionBar();
        initLoading();
        initData();
        initList();
        requestData();
    }


    private void initData(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle != null){
            crop_id = bundle.getString("crop_id");
            crop_name = bundle.getString("crop_name");
            provinceStr = bundle.getString("provinceStr");
            cityStr = bundle.getString("cityStr");
            countyStr = bundle.getString("countyStr");
            num = bundle.getString("num");

            Log.i(tag,crop_id+"-"+crop_name+"-"+provinceStr+"-"+cityStr+"-"+countyStr+"-"+num);
        }

    }

    //设置头部
    public View headview;
    /**
     * Built once here, then shown by requestData and dismissed by every callback path and by
     * onDestroy.
     */
    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    private void initList() {
        adapter = new FertilityAdapter();
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // Pull-up loading is switched on here, but onLoadMore has an empty body, so a pull up
        // starts no request.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // Both overrides only call super, so scrolling adds no behaviour of its own.
        xRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Registers this activity so that onRefresh(boolean) runs requestData on a pull-down.
        xRefreshView.setXRefreshViewListener(this);
        // Installs the header at once with only crop, region and yield; the N/P/K totals are
        // filled in later when a reply arrives.
        setHeadView(null);
    }


    /**
     * Inflates the header once and reuses it on every later call. The crop, region and yield texts
     * are set on every call, while the totals are set only when bean is non-null. The header is
     * handed to the adapter again each time. Any exception is logged and otherwise ignored.
     */
    public void setHeadView(FertilityEntity.DataBean bean){
        try {
            if(headview == null) {
                headview = LayoutInflater.from(this).inflate(R.layout.header_fertility, null);
            }

            TextView tv_crop_name = headview.findViewById(R.id.tv_crop_name);
            tv_crop_name.setText(crop_name);

            TextView tv_region = headview.findViewById(R.id.tv_region);
            // Joins the three region parts with single spaces, e.g. "A", "B", "C" gives "A B C".
            tv_region.setText(provinceStr+" "+cityStr+" "+countyStr);

            TextView tv_num = headview.findViewById(R.id.tv_num);
            tv_num.setText(num);

            if(bean != null){
                TextView tv_total_n = headview.findViewById(R.id.tv_total_n);
                tv_total_n.setText(bean.getN());

                TextView tv_total_p = headview.findViewById(R.id.tv_total_p);
                tv_total_p.setText(bean.getP());

                TextView tv_total_k = headview.findViewById(R.id.tv_total_k);
                tv_total_k.setText(bean.getK());
            }
            adapter.setHeaderView(headview);
        } catch (Exception e) {
            Log.i(tag,e.toString());
        }
    }

    /**
     * Does nothing but show a toast and stop the refresh when offline. Otherwise it shows the
     * dialog, empties the list and posts crop id, region and yield. The callbacks below then fill
     * the header and list and end the refresh.
     */
    private void requestData() {
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            // The list is cleared before the reply comes back, so a failed request leaves it
            // empty.
            adapter.clearData();

            RequestParams params = AppUtil.generateRequestParams(Constant.CALCFERTILIZER, this);

            params.addBodyParameter("cropid", crop_id);
            params.addBodyParameter("province", provinceStr);
            params.addBodyParameter("city", cityStr);
            params.addBodyParameter("county", countyStr);
            params.addBodyParameter("yield", num);

            cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    loading.dismiss();
                    // An empty body skips parsing and only stops the refresh at the end of the
                    // method.
                    if (!TextUtils.isEmpty(result)) {
                        //处理返回的数据
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<FertilityEntity>() {
                        }.getType();
                        FertilityEntity entity = gson.fromJson(result, type);
                        // Code 0 is the only case that fills the header and list. The list comes
                        // from data.fert and is null when data is absent, in which case the
                        // no-data toast is shown.
                        if (entity != null && entity.getCode() == 0) {
                            setHeadView(entity.getData());
                            List<FertilityEntity.DataBean.Data> list = entity.getData() != null ? entity.getData().getFert() : null;
                            Log.i(tag,(list == null ? 0 : list.size())+"");
                            if(list != null && !list.isEmpty() && list.size()>0) {
                                adapter.setData(list);
                            } else {
                                AppUtil.showShortToast(getString(R.string.hint_no_data));
                            }

                            xRefreshView.setLoadComplete(true);
                        }
                        // For code 600 the server's own message is shown, and the method returns
                        // early after stopping the refresh.
                        if(entity.getCode() == 600){
                            AppUtil.showShortToast(entity.getMsg());
                            xRefreshView.stopRefresh();
                            return;
                        }
                    }
                    xRefreshView.stopRefresh();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                    AppUtil.showShortToast(getString(R.string.hint_no_data_search));
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    // Reached when onDestroy cancels the request; the view field is checked before
                    // use.
                    if (xRefreshView != null) {
                        xRefreshView.stopRefresh();
                    }
                    loading.dismiss();
                }

                @Override
                public void onFinished() {

                }
            });
        }else{
            AppUtil.showShortToast(getString(R.string.network_error));
            xRefreshView.stopRefresh();
        }

    }
    /**
     * Replaces the action bar content with the shared header layout, sets the title text and makes
     * the back image close the activity.
     */
    private void initActionBar() {
        /*设置标题*/
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView ActionBarTitle = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView headerBackImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        ActionBarTitle.setText(getString(R.string.hint_query_result));

        headerBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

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
        // Page-start and resume events are paired with the page-end and pause events in onPause
        // for Umeng analytics.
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
        // The pending request is cancelled before the views are unbound, so its callbacks still
        // find xRefreshView set.
        if (cancelable != null) {
            cancelable.cancel();
        }
        loading.dismiss();
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
