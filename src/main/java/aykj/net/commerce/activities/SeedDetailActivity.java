/*
 * Shows the details of one certified seed variety fetched by id. `onCreate` binds the views, then
 * `init` reads the `id` and `name` intent extras, puts the name in a custom header, builds the
 * loading dialog and posts the id to the detail endpoint. A reply with code 0 makes the scroll
 * view visible and fills ten text fields. Any other parsed reply hides the scroll view.
 * `onDestroy` cancels the pending request, dismisses the dialog and unbinds the views.
 */
package aykj.net.commerce.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.SeedInfoEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @Description: 认定品种详情
 */
public class SeedDetailActivity extends AppCompatActivity {

    /**
     * Created in `initLoading` and used by `requestData` and `onDestroy`, so it must exist before
     * either runs.
     */
    private ZLoadingDialog loading;
    /**
     * Overwritten by `initData` with the `id` extra, which is null when the extra is absent.
     */
    private String seedId = "";
    private String seedJudgeCode = "";
    /**
     * Handle on the in-flight detail request, kept so `onDestroy` can cancel it.
     */
    private Callback.Cancelable detailRequest;

    @Bind(R.id.seedDetailNameTxt)
    TextView cropNameTxt;
    @Bind(R.id.seedDetailCropTypeTxt)
    TextView cropTypeTxt;
    @Bind(R.id.seedDetailJudgeCodeTxt)
    TextView judgeCodeTxt;
    @Bind(R.id.seedDetailJudgeUnitTxt)
    TextView judgeUnitTxt;
    @Bind(R.id.seedDetailChooseUnitTxt)
    TextView chooseUnitTxt;
    @Bind(R.id.seedDetailSourceTxt)
    TextView sourceTxt;
    @Bind(R.id.seedDetailTransgenicTxt)
    TextView transgenicTxt;
    @Bind(R.id.seedDetailFeatureTxt)
    TextView featureTxt;
    @Bind(R.id.seedDetailOutputTxt)
    TextView outputTxt;
    @Bind(R.id.seedDetailProperAreaTxt)
    TextView properAreaTxt;
    @Bind(R.id.seedDetailScrollview)
    ScrollView scrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_detail);
        // Binding must come before `init`, because the request callback and `setData` write to the
        // bound views.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Order matters: `initData` fills `seedJudgeCode` before `initActionBar` puts it in the title,
     * and `initLoading` creates the dialog before `requestData` calls `show` on it.
     */
    private void init(){
        initData();
        initActionBar();
        initLoading();
        requestData();
    }

    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)//颜色
                .setHintText("\u52a0\u8f7d\u4e2d...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        // Replaces the default action bar content with the shared header layout, whose title and
        // back image are looked up below.
        actionBar.setCustomView(R.layout.header);

        TextView title = (TextView) actionBar.getCustomView()
                .findViewById(R.id.headerTitleTxt);
        ImageView back2Home = (ImageView) actionBar.getCustomView()
                .findViewById(R.id.headerBackImg);

        // The header shows the `name` extra rather than a fixed screen title.
        title.setText(seedJudgeCode);
        back2Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestData() {
        // When offline, no request is sent and the dialog is never shown; only a toast appears.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.DETAIL_SEED_SEARCH, this);
            // The seed id is the only body parameter added on top of the common parameters from
            // `generateRequestParams`.
            params.addBodyParameter("id", seedId);
            detailRequest = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // After `onDestroy` has unbound the views, `scrollview` is null, so a reply
                    // arriving late returns here without touching views.
                    if (scrollview == null) {
                        return;
                    }
                    // An empty reply leaves the scroll view's visibility unchanged and only
                    // dismisses the dialog below.
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<SeedInfoEntity>() {
                        }.getType();
                        SeedInfoEntity entity = gson.fromJson(result, type);
                        // Code 0 is treated as success. A null entity or any other code hides the
                        // details.
                        if (entity != null && entity.getCode() == 0) {
                            scrollview.setVisibility(View.VISIBLE);
                            setData(entity.getData());
                        } else {
                            scrollview.setVisibility(View.GONE);
                        }
                    }
                    // Each of the success, error and cancel callbacks dismisses the dialog itself.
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

                // Left empty, because dismissal is already handled in each outcome callback above.
                @Override
                public void onFinished() {

                }
            });
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }

    /**
     * Each getter's value is shown as is, and null or empty becomes "". The transgenic view
     * receives `getJudgeidea` and the suitable-area view receives `getRegionid`.
     */
    private void setData(SeedInfoEntity.DataBean entity) {
        cropNameTxt.setText(TextUtils.isEmpty(entity.getSeedname()) ? "" : entity.getSeedname());
        cropTypeTxt.setText(TextUtils.isEmpty(entity.getCropname()) ? "" : entity.getCropname());
        judgeCodeTxt.setText(TextUtils.isEmpty(entity.getJudgecode()) ? "" : entity.getJudgecode());
        judgeUnitTxt.setText(TextUtils.isEmpty(entity.getAuditunit()) ? "" : entity.getAuditunit());
        chooseUnitTxt.setText(TextUtils.isEmpty(entity.getBreedunit()) ? "" : entity.getBreedunit());
        sourceTxt.setText(TextUtils.isEmpty(entity.getSeedsource()) ? "" : entity.getSeedsource());
        transgenicTxt.setText(TextUtils.isEmpty(entity.getJudgeidea()) ? "" : entity.getJudgeidea());
        featureTxt.setText(TextUtils.isEmpty(entity.getSeedtrait()) ? "" : entity.getSeedtrait());
        outputTxt.setText(TextUtils.isEmpty(entity.getYieldshow()) ? "" : entity.getYieldshow());
        properAreaTxt.setText(TextUtils.isEmpty(entity.getRegionid()) ? "" : entity.getRegionid());
    }

    private void initData() {
        // `getStringExtra` returns null for a missing key, so both fields can end up null.
        seedId = getIntent().getStringExtra("id");
        seedJudgeCode = getIntent().getStringExtra("name");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handles the standard home item by closing the screen, then still passes the item to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume tracking here are paired with the end and pause calls in
        // `onPause`.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Null when the screen was opened offline, since no request was made. Cancelling goes
        // through the callback's `onCancelled`, which also dismisses the dialog.
        if (detailRequest != null) {
            detailRequest.cancel();
        }
        loading.dismiss();
        super.onDestroy();
        // Unbinding after the request is cancelled clears the view fields, which the `scrollview`
        // null check relies on.
        ButterKnife.unbind(this);
    }
}
