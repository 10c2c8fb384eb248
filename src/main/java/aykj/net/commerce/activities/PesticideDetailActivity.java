/*
 * Shows one pesticide record fetched from the server by the id passed in the starting intent.
 * onCreate binds the views and runs init, which sets up the header, reads the id, builds the
 * loading dialog and both lists, then posts the request. The response callback parses the JSON and
 * fills the text fields and both list adapters. onSuccess, onError and onCancelled each dismiss
 * the dialog. onDestroy cancels the pending request before the views are unbound, since the
 * success callback writes to them.
 */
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
import android.widget.ScrollView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.DosageAdapter;
import aykj.net.commerce.adapter.FormAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.PesticideDetailEntity;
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

public class PesticideDetailActivity extends AppCompatActivity {

    @Bind(R.id.pesticideDetailScrollview)
    ScrollView scrollview;
    @Bind(R.id.pesticideDetailNumberTxt)
    TextView numberTxt;
    @Bind(R.id.pesticideDetailNameTxt)
    TextView nameTxt;
    @Bind(R.id.pesticideDetailToxicTxt)
    TextView toxicTxt;
    @Bind(R.id.pesticideDetailFormsTxt)
    TextView formsTxt;
    @Bind(R.id.pesticideDetailFactoryTxt)
    TextView factoryTxt;
    @Bind(R.id.pesticideDetailInfoTxt)
    TextView infoTxt;
    @Bind(R.id.pesticideDetailFormList)
    RecyclerView formList;
    @Bind(R.id.pesticideDetailFormInfoList)
    RecyclerView infoList;

    /**
     * Created in initLoading and shown only while a request is running; onDestroy dismisses it
     * whatever state it is in.
     */
    private ZLoadingDialog loading;
    /**
     * Handle of the running post, kept so onDestroy can cancel it; it stays null when no network
     * was found.
     */
    private Callback.Cancelable request;

    private FormAdapter adapter;
    private DosageAdapter dosageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks the annotated views up
        // in it.
        setContentView(R.layout.activity_pesticide_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar();
        String id = initData();
        initLoading();
        // The adapters are created before requestData because the response callback calls setData
        // on them.
        initList();
        requestData(id);
    }

    private void initList() {
        adapter = new FormAdapter();
        formList.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so that both lists move with the surrounding ScrollView instead
        // of scrolling on their own.
        formList.setNestedScrollingEnabled(false);
        formList.setAdapter(adapter);

        dosageAdapter = new DosageAdapter();
        infoList.setLayoutManager(new LinearLayoutManager(this));
        infoList.setNestedScrollingEnabled(false);
        infoList.setAdapter(dosageAdapter);
    }

    private void requestData(String id) {
        // Without a connection nothing is requested and nothing is shown to the user: the dialog
        // never opens and the error text only goes to AppUtil.print.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.DETAIL_PESTICIDE, this);
            params.addBodyParameter("id", id);
            request = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        AppUtil.print(result);
                        // The TypeToken names a plain class, so this parses the same as passing
                        // PesticideDetailEntity.class.
                        Type type = new TypeToken<PesticideDetailEntity>() {
                        }.getType();
                        PesticideDetailEntity entity = gson.fromJson(result, type);
                        // A null entity or a code other than 0 falls through silently; only a code
                        // of 0 with null data shows the failure toast.
                        if (entity != null && entity.getCode() == 0) {
                            PesticideDetailEntity.DataBean item = entity.getData();
                            if (item != null) {
                                // The scroll view is made visible only here, once data has
                                // arrived.
                                scrollview.setVisibility(View.VISIBLE);
                                // Null or empty strings are shown as empty text.
                                numberTxt.setText(TextUtils.isEmpty(item.getPid()) ? "" : item.getPid());
                                nameTxt.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
                                toxicTxt.setText(TextUtils.isEmpty(item.getToxic()) ? "" : item.getToxic());
                                formsTxt.setText(TextUtils.isEmpty(item.getForms()) ? "" : item.getForms());
                                factoryTxt.setText(TextUtils.isEmpty(item.getFactory()) ? "" : item.getFactory());
                                List<PesticideDetailEntity.DataBean.PartBean> partDataList = item.getPart();
                                // A null or empty list leaves the adapter's earlier contents
                                // untouched instead of clearing them.
                                if (partDataList != null && partDataList.size() > 0) {
                                    adapter.setData(partDataList);
                                }
                                List<PesticideDetailEntity.DataBean.InfoBean> infoDataList = item.getInfo();
                                if (infoDataList != null && infoDataList.size() > 0) {
                                    dosageAdapter.setData(infoDataList);
                                }
                            } else {
                                AppUtil.showShortToast(getString(R.string.hint_failure_request));
                            }
                        }
                    }
                    // Runs for empty responses and non-zero codes as well, so the dialog closes
                    // whenever onSuccess returns normally.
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
            AppUtil.print(getString(R.string.network_error));
        }
    }

    private String initData() {
        // Returns null when the intent carries no "id" extra, and that value is posted unchanged.
        return getIntent().getStringExtra("id");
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
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        // The custom header layout replaces the standard title, so the title text and back image
        // are found inside it.
        actionBar.setCustomView(R.layout.header);
        final TextView title = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        final ImageView back = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText(getString(R.string.hint_info_register));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing on the home item still passes the item to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is tracked under the class's simple name; onPause ends it under the same name,
        // so start and end pair up.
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
        // Cancelling before unbind nulls the views stops a late response from being handled
        // against them.
        if (request != null) {
            request.cancel();
        }
        // dismiss also runs when the dialog was never shown, for example when there was no
        // network.
        loading.dismiss();
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
