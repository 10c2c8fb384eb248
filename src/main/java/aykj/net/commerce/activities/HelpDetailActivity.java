package aykj.net.commerce.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

/**
 * 功能：帮助详情，显示帮助中心传来的标题（name）和内容（content）
 */
public class HelpDetailActivity extends AppCompatActivity {

    @Bind(R.id.helpDetailTitleTxt)
    TextView titleTxt;
    @Bind(R.id.helpDetailContentTxt)
    TextView contentTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        ButterKnife.bind(this);
        initActionBar();
        String name = getIntent().getStringExtra("name");
        String content = getIntent().getStringExtra("content");
        titleTxt.setText(name == null ? "" : name);
        contentTxt.setText(content == null ? "" : content);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        TextView headerTitleTxt = (TextView) actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = (ImageView) actionBar.getCustomView().findViewById(R.id.headerBackImg);
        headerTitleTxt.setText(R.string.hint_help);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
