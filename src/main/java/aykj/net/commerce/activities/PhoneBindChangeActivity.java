/*
 * Shows the user's already bound mobile number with its middle four digits masked, and offers a
 * button that moves on to ChangePhoneActivity. The number comes from the starting intent's
 * "phoneNumber" extra. onCreate binds the views before initData, because initData writes the
 * masked number into the bound label.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

public class PhoneBindChangeActivity extends AppCompatActivity {

    /** TextView控件实例,显示用户已绑定(需要修改的)的手机号码 */
    @Bind(R.id.phoneBindPhoneTxt) TextView phoneBindPhoneTxt;

    /** TextView控件实例,下一步的提交按钮 */
    @Bind(R.id.phoneBindSubmitTxt) TextView phoneBindSubmitTxt;

    /** 第4位到第7位替换展示 */
    private static final String CONTENT_SHOW_REPLACE = "****";

    /** 替换起始下标 */
    private static final int INDEX_STAR_START = 3;
    /** 替换结束下标 */
    private static final int INDEX_STAR_END = 7;

    /** 用户的手机号码 */
    private String originalMobileStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind_change);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        initData();
        initActionBar();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        originalMobileStr = intent.getStringExtra("phoneNumber");
        // A missing or empty extra leaves the label as the layout defines it.
        if (!TextUtils.isEmpty(originalMobileStr)) {
            // replace(3, 7) swaps indices 3 to 6 for four stars, so "12345678901" becomes
            // "123****8901". An end past the length is clamped, so "12345" becomes "123****". A
            // number of fewer than three characters makes replace throw.
            StringBuffer stringBuffer = new StringBuffer(originalMobileStr);
            phoneBindPhoneTxt.setText("已绑定手机号 : ".concat(stringBuffer.replace(INDEX_STAR_START, INDEX_STAR_END, CONTENT_SHOW_REPLACE).toString()));
        }
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        ActionBar ab = getSupportActionBar();
        assert ab != null;
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setDisplayShowCustomEnabled(true); //enable it to display a
        // custom view in the action bar.
        ab.setCustomView(R.layout.header);
        TextView title = ab.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = ab.getCustomView().findViewById(R.id.headerBackImg);

        title.setText(getString(R.string.hint_account_bind));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick ({R.id.phoneBindSubmitTxt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phoneBindSubmitTxt:
                // 跳转到手机换绑页面
                Intent intent = new Intent();
                // This screen finishes right after starting ChangePhoneActivity, so going back
                // from there does not return here.
                intent.setClass(PhoneBindChangeActivity.this, ChangePhoneActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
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
        ButterKnife.unbind(this);
    }
}
