/*
 * Screen for looking up fertilizer registrations by registration number, company name or product
 * name. onCreate inflates the layout, binds the views and sets a custom action bar. The search
 * button's click reaches doSearch, which reads the three inputs and either starts
 * ManureSearchResultActivity with them as extras or shows a toast when all are blank. Resume and
 * pause report the page to MobclickAgent, and onDestroy unbinds the views.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.utils.AppUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

/**
 * 肥料登记证号查询页面
 */
public class ManureSearchActivity extends AppCompatActivity {

    @Bind(R.id.manureSearchNumberEdit)
    EditText numberEdit;
    @Bind(R.id.manureSearchNameEdit)
    EditText nameEdit;
    @Bind(R.id.manureSearchTypeEdit)
    EditText typeEdit;
    @Bind(R.id.manureSearchBtn)
    TextView searchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manure_search);
        // Binding has to follow setContentView so the ids resolve against the inflated layout, and
        // it must come before init or any click reads the fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar();
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        // Setting only DISPLAY_SHOW_CUSTOM clears the other display flags, so the bar shows just
        // the inflated header layout, whose back image finishes the activity.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        TextView txtTitle = actionBar.getCustomView().findViewById(R.id
                .headerTitleTxt);
        ImageView imgBack = actionBar.getCustomView().findViewById(R.id
                .headerBackImg);
        txtTitle.setText(getString(R.string.hint_search_manure_register));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.manureSearchBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            //查询操作
            case R.id.manureSearchBtn:
                doSearch();
                break;
            default:
                break;
        }
    }

    private void doSearch() {
        String registerid;
        String companyName;
        String fertilizeName;
        // An empty input becomes "", so every extra put below is a non-null string.
        if (TextUtils.isEmpty(numberEdit.getText().toString())) {
            registerid = "";
        } else {
            registerid = numberEdit.getText().toString();
        }
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            companyName = "";
        } else {
            companyName = nameEdit.getText().toString();
        }
        if (TextUtils.isEmpty(typeEdit.getText().toString())) {
            fertilizeName = "";
        } else {
            fertilizeName = typeEdit.getText().toString();
        }
        // At least one field must be filled: number empty, company "X" and product empty sends
        // registerid "", companyname "X" and productionname "" to the result screen, while all
        // three empty only shows the criteria hint toast.
        if (!TextUtils.isEmpty(registerid) || !TextUtils.isEmpty(companyName) || !TextUtils
                .isEmpty(fertilizeName)) {
            Intent intent = new Intent();
            intent.setClass(ManureSearchActivity.this, ManureSearchResultActivity.class);
            intent.putExtra("registerid", registerid);
            intent.putExtra("companyname", companyName);
            intent.putExtra("productionname", fertilizeName);
            startActivity(intent);
        } else {
            AppUtil.showShortToast(getString(R.string.hint_criteria_search));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes this screen and still passes the item on to the superclass.
        if (item.getItemId() == android.R.id.home) finish();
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
        super.onDestroy();
        // After this, numberEdit and the other bound fields read null.
        ButterKnife.unbind(this);
    }
}
