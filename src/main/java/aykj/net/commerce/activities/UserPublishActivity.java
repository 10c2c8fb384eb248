package aykj.net.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.fragment.MyDemonstrateFragment;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

/**
 * 示范田跟踪: the user's demonstration records (MyDemonstrateFragment: tap for the detail, long
 * press for edit and delete) and a button that starts a new record in DemonstrateActivity.
 * With the extra "isDetail" true the screen only shows the records, without the new button.
 */
public class UserPublishActivity extends AppCompatActivity {
    static final String tag = "UserPublishActivity";
    @Bind(R.id.userPublishNewBtn)
    TextView newBtn;
    private boolean isDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_publish);
        ButterKnife.bind(this);
        isDetail = getIntent().getBooleanExtra("isDetail", false);
        initActionBar();
        newBtn.setVisibility(isDetail ? View.GONE : View.VISIBLE);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.userPublishContent, MyDemonstrateFragment.newInstance())
                    .commit();
        }
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = (TextView) bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = (ImageView) bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText(getString(isDetail ? R.string.title_my_demonstrate : R.string.hint_field_tracking));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A new record: DemonstrateActivity without an id; its first step creates the record.
     */
    @OnClick(R.id.userPublishNewBtn)
    public void onClick(View view) {
        Intent intent = new Intent();
        if (TextUtils.isEmpty(SharedpreferncesUtil.getUserToken(this))) {
            intent.setClass(this, LoginActivity.class);
        } else {
            intent.setClass(this, DemonstrateActivity.class);
        }
        startActivity(intent);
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
