/*
 * Collects search criteria for certified seed varieties and opens the result list. A click on the
 * search button reads four text inputs and passes them to `search`. `search` checks the network
 * first, then requires at least one criterion. It then starts `SeedDetailSearchListActivity` with
 * the criteria as extras and closes this form. The header shows a fixed title, and its back image
 * finishes the screen.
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
import aykj.net.commerce.utils.NetUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 认定品种信息搜索界面
 */
public class SeedDetailSearchActivity extends AppCompatActivity {

    @Bind(R.id.searchDetailNumberEdit)
    EditText numberEdit;
    @Bind(R.id.searchDetailNameEdit)
    EditText nameEdit;
    @Bind(R.id.searchDetailTypeEdit)
    EditText typeEdit;
    @Bind(R.id.searchDetailAreaEdit)
    EditText areaEdit;
    @Bind(R.id.searchDetailBtn)
    TextView searchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_detail_search);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar();
    }

    /**
     * The annotation is what makes the binder attach the debounced listener. The switch on the
     * view id allows more buttons to share this handler.
     */
    @OnClick(R.id.searchDetailBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchDetailBtn:
                // The four inputs are judge code, seed name, crop name and audit unit, and they
                // map to the `search` parameters in that order.
                String judgeCode = numberEdit.getText().toString();
                String seedName = nameEdit.getText().toString();
                String cropName = typeEdit.getText().toString();
                String auditUnit = areaEdit.getText().toString();

                judgeCode = TextUtils.isEmpty(judgeCode) ? "" : judgeCode;
                seedName = TextUtils.isEmpty(seedName) ? "" : seedName;
                cropName = TextUtils.isEmpty(cropName) ? "" : cropName;
                auditUnit = TextUtils.isEmpty(auditUnit) ? "" : auditUnit;

                search(judgeCode, seedName, cropName, auditUnit);
                break;

            default:
                break;
        }
    }

    /**
     * The network check comes first, so when offline the user sees the network error even if every
     * field is empty. For example, with all four empty while online, only the hint toast appears.
     * With judge code "A1" alone, the list opens with "A1" and three empty strings.
     */
    private void search(String number, String name, String type, String area) {
        if (NetUtil.isNetworkConnected(this)) {
            if (TextUtils.isEmpty(number) && TextUtils.isEmpty(name)
                    && TextUtils.isEmpty(type) && TextUtils.isEmpty(area)) {
                AppUtil.showLongToast(getString(R.string.hint_criteria_search));
            } else {
                Intent intent = new Intent();
                intent.setClass(this, SeedDetailSearchListActivity.class);
                // Empty criteria are still sent as empty-string extras, so the list screen
                // receives all four keys.
                intent.putExtra("judgecode", number);
                intent.putExtra("seedname", name);
                intent.putExtra("cropname", type);
                intent.putExtra("auditunit", area);
                startActivity(intent);
                // Finishing removes the form from the back stack, so pressing back from the
                // results skips it.
                finish();
            }
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);

        TextView title = (TextView) actionBar.getCustomView()
                .findViewById(R.id.headerTitleTxt);
        ImageView back2Home = (ImageView) actionBar.getCustomView()
                .findViewById(R.id.headerBackImg);

        // Unlike the detail screen, the title comes from a fixed string resource.
        title.setText(getString(R.string.hint_search_detail));
        back2Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Closes the screen on the standard home item and still lets the superclass see the item.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page and duration tracking, paired with the end and pause calls in `onPause`.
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
        // There is no request to cancel here, so teardown is only unbinding the views after the
        // superclass call.
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
