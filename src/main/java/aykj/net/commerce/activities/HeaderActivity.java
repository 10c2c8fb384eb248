package aykj.net.commerce.activities;

import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.loading.ZLoadingDialog;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

/**
 * A screen with the header action bar (title and a back arrow that finishes) and the loading
 * dialog; it reports its pages to umeng and unbinds its views when destroyed. A screen calls
 * initActionBar(title) and, if it shows the dialog, initLoading() in onCreate after ButterKnife.bind.
 */
public abstract class HeaderActivity extends AppCompatActivity {
    ZLoadingDialog loading;

    void initActionBar(int titleId) {
        initActionBar(R.layout.header, getString(titleId));
    }

    /** Sets the header layout (header or header_tools) as the action bar, with its title and back arrow; returns it. */
    View initActionBar(int layoutId, CharSequence titleText) {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(layoutId);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText(titleText);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return bar.getCustomView();
    }

    void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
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
