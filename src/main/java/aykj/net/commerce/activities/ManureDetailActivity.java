/*
 * Shows the details of one registration record handed over in the launching intent as a
 * serializable extra named item. onCreate inflates the layout, binds the views, sets up a custom
 * action bar with a back arrow, and then copies the record's fields into eight text views. Nothing
 * is fetched or edited here.
 */
package aykj.net.commerce.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.ManureSearchEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

public class ManureDetailActivity extends AppCompatActivity {

    @Bind(R.id.manureDetailNameTxt)
    TextView nameTxt;
    @Bind(R.id.manureDetailCropTxt)
    TextView cropNameTxt;
    @Bind(R.id.manureDetailNumberTxt)
    TextView numberTxt;
    @Bind(R.id.manureDetailTypeTxt)
    TextView typeTxt;
    @Bind(R.id.manureDetailStandardTxt)
    TextView standardTxt;
    @Bind(R.id.manureDetailLabelTxt)
    TextView labelTxt;
    @Bind(R.id.manureDetailLegalTxt)
    TextView legalPersonTxt;
    @Bind(R.id.manureDetailEnterpriseNameTxt)
    TextView enterpriseNameTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manure_detail);
        // Views must be bound before init, since initData writes into them.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The cast expects the sender to have put a ListBean under item. If the extra is absent,
        // item is null and the texts keep the layout's defaults.
        ManureSearchEntity.DataBean.ListBean item = (ManureSearchEntity.DataBean.ListBean) getIntent().getSerializableExtra("item");
        if (item != null) {
            // Each value is checked with TextUtils.isEmpty, which covers both null and the empty
            // string, and such values are replaced by an empty string.
            nameTxt.setText(TextUtils.isEmpty(item.getProductionname()) ? "" : item.getProductionname());
            cropNameTxt.setText(TextUtils.isEmpty(item.getCropfit()) ? "" : item.getCropfit());
            numberTxt.setText(TextUtils.isEmpty(item.getRegisterid()) ? "" : item.getRegisterid());
            typeTxt.setText(TextUtils.isEmpty(item.getProductionshape()) ? "" : item.getProductionshape());
            standardTxt.setText(item.getTechnologystandard());
            labelTxt.setText(TextUtils.isEmpty(item.getProductionlablename()) ? "" : item.getProductionlablename());
            legalPersonTxt.setText(TextUtils.isEmpty(item.getCorporatename()) ? "" : item.getCorporatename());
            enterpriseNameTxt.setText(TextUtils.isEmpty(item.getCompanyname()) ? "" : item.getCompanyname());
        }
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Assumes the theme provides an action bar; the shared header layout replaces the default
        // title and its back image closes the screen.
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        TextView titleTxt = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        titleTxt.setText(getString(R.string.hint_info_register));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item also finishes the screen before the default handling runs.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking is keyed by the class name and must stay paired with onPageEnd in
        // onPause.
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
        // Clears the bound views after the superclass teardown.
        ButterKnife.unbind(this);
    }
}
