/*
 * Shows the blending schemes the server returns for one N-P-K and weight choice. onCreate binds
 * the views and builds the loading dialog. It then copies the four bundle strings into fields and
 * the title and attaches the adapter. Only after that does it post the request, because
 * requestData reads those fields, shows the dialog and fills the adapter. A reply with code 0 and
 * items fills the list; other outcomes end in a toast, or in nothing shown for an empty reply.
 */
package aykj.net.commerce.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.FormulaAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.FormulaEntity;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 配方计算结果: the schemes that blend a bag of the N-P-K percentages and weight picked in
 * FormulaSearchActivity (bundle strings n, p, k, weight), as CALCFORMULA computes them.
 */
public class FormulaSearchResultActivity extends HeaderActivity {
    @Bind(R.id.formulaResultTitleTxt)
    TextView titleTxt;
    @Bind(R.id.formulaResultList)
    RecyclerView list;

    private FormulaAdapter adapter;
    private String n = "";
    private String p = "";
    private String k = "";
    private String weight = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formula_search_result);
        ButterKnife.bind(this);
        initActionBar(R.string.hint_query_result);
        initLoading();
        initData();
        initList();
        requestData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the four values stay empty strings, so the title shows blanks and the
        // request sends empty parameters.
        if (bundle != null) {
            n = bundle.getString("n", "");
            p = bundle.getString("p", "");
            k = bundle.getString("k", "");
            weight = bundle.getString("weight", "");
        }
        // The title string resource takes n, p, k and weight as its four format arguments, in that
        // order.
        titleTxt.setText(getString(R.string.st_formula_result_title, n, p, k, weight));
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
            // The four values are sent as body parameters exactly as the previous screen passed
            // them, with no parsing or checks here.
            params.addBodyParameter("n", n);
            params.addBodyParameter("p", p);
            params.addBodyParameter("k", k);
            params.addBodyParameter("weight", weight);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    loading.dismiss();
                    // An empty reply only closes the dialog; the list stays empty and no toast is
                    // shown.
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
                    // The dialog is closed here and in every other outcome, because onFinished
                    // does nothing.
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
}
