package aykj.net.commerce.activities;

import android.content.Intent;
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
import aykj.net.commerce.adapter.CropAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.QueryCropsEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Crops the fertilizer calculator has nutrient data for (LIST_CROP).
 * A tapped crop goes back to the caller as the Serializable extra "crop" with RESULT_OK.
 */
public class QueryCropsListActivity extends AppCompatActivity implements CropAdapter.CropItemsOnClickListener {
    @Bind(R.id.queryCropsList)
    RecyclerView list;

    private CropAdapter adapter;
    private ZLoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_crops_list);
        ButterKnife.bind(this);
        initActionBar();
        initLoading();
        adapter = new CropAdapter();
        adapter.setListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        requestData();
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

    private void requestData() {
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.LIST_CROP, this);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    loading.dismiss();
                    if (!TextUtils.isEmpty(result)) {
                        Type type = new TypeToken<QueryCropsEntity>() {
                        }.getType();
                        QueryCropsEntity entity = new Gson().fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            List<QueryCropsEntity.DataBean> data = entity.getData();
                            if (data != null && !data.isEmpty()) {
                                adapter.setData(data);
                            } else {
                                AppUtil.showShortToast(getString(R.string.hint_no_data));
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading.dismiss();
                    AppUtil.showShortToast(getString(R.string.hint_failure_request));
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

    @Override
    public void itemCropOnClick(QueryCropsEntity.DataBean bean) {
        Intent intent = new Intent();
        intent.putExtra("crop", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = (TextView) bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = (ImageView) bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText(getString(R.string.st_hint_select_crop));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
        ButterKnife.unbind(this);
    }
}
