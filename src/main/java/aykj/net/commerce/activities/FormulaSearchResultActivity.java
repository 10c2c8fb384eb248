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
import aykj.net.commerce.adapter.FormulaAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.FormulaEntity;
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
 * 配方计算结果: the schemes that blend a bag of the N-P-K percentages and weight picked in
 * FormulaSearchActivity (bundle strings n, p, k, weight), as CALCFORMULA computes them.
 */
public class FormulaSearchResultActivity extends AppCompatActivity {
    @Bind(R.id.formulaResultTitleTxt)
    TextView titleTxt;
    @Bind(R.id.formulaResultList)
    RecyclerView list;

    private FormulaAdapter adapter;
    private ZLoadingDialog loading;
    private String n = "";
    private String p = "";
    private String k = "";
    private String weight = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formula_search_result);
        ButterKnife.bind(this);
        initActionBar();
        initLoading();
        initData();
        initList();
        requestData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            n = bundle.getString("n", "");
            p = bundle.getString("p", "");
            k = bundle.getString("k", "");
            weight = bundle.getString("weight", "");
        }
        titleTxt.setText(getString(R.string.st_formula_result_title, n, p, k, weight));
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

    private void initList() {
        adapter = new FormulaAdapter();
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private void requestData() {
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.CALCFORMULA, this);
            params.addBodyParameter("n", n);
            params.addBodyParameter("p", p);
            params.addBodyParameter("k", k);
            params.addBodyParameter("weight", weight);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    loading.dismiss();
                    if (!TextUtils.isEmpty(result)) {
                        Type type = new TypeToken<FormulaEntity>() {
                        }.getType();
                        FormulaEntity entity = new Gson().fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            List<FormulaEntity.Data> data = entity.getData();
                            if (data != null && !data.isEmpty()) {
                                adapter.setData(data);
                            } else {
                                AppUtil.showShortToast(getString(R.string.hint_no_data));
                            }
                        } else if (entity != null) {
                            AppUtil.showShortToast(entity.getMsg());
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

    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = (TextView) bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = (ImageView) bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText(getString(R.string.hint_query_result));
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
