package aykj.net.commerce.activities;

import android.content.Intent;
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
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.RewardMyAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.ReWardMyEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的奖品: the prizes the user won in the lottery, newest first, psize per page with refresh and load-more.
 */
public class ScoreMyReWardActivity extends AppCompatActivity implements XRefreshView.XRefreshViewListener {
    @Bind(R.id.refresh)
    XRefreshView xRefreshView;
    @Bind(R.id.list)
    RecyclerView list;

    private RewardMyAdapter adapter;
    private ZLoadingDialog loading;
    /**
     * One-based number of the next page to fetch.
     */
    private int currentPageIndex = 1;
    private boolean isLastPage;
    private int psize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_my_reward);
        ButterKnife.bind(this);
        initActionBar();
        initLoading();
        initList();
        requestData(1);
    }

    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = (TextView) bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = (ImageView) bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText(getString(R.string.title_my_reward));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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

    private void initList() {
        adapter = new RewardMyAdapter();
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(this);
    }

    /**
     * Page 1 replaces the rows, later pages are appended. With no token the login screen opens.
     */
    private void requestData(final int page) {
        String token = SharedpreferncesUtil.getUserToken(this);
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (!NetUtil.isNetworkConnected(this)) {
            AppUtil.showShortToast(getString(R.string.network_error));
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore(false);
            return;
        }
        if (page == 1) {
            loading.show();
        }
        RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.SCORE_MYREWARD, token);
        params.addBodyParameter("p", String.valueOf(page));
        params.addBodyParameter("psize", String.valueOf(psize));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Type type = new TypeToken<ReWardMyEntity>() {
                    }.getType();
                    ReWardMyEntity entity = new Gson().fromJson(result, type);
                    if (entity != null && entity.getCode() == 0) {
                        isLastPage = entity.getData().getLastPage();
                        List<ReWardMyEntity.DataBean.ListBean> data = entity.getData().getList();
                        if (page == 1) {
                            adapter.clearData();
                        }
                        if (data == null || data.isEmpty()) {
                            if (page == 1) {
                                AppUtil.showShortToast(getString(R.string.hint_no_data));
                            }
                        } else {
                            adapter.addData(data);
                            currentPageIndex = page + 1;
                        }
                        xRefreshView.setLoadComplete(isLastPage);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (xRefreshView != null) {
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore(false);
                }
                loading.dismiss();
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        requestData(1);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        if (isLastPage) {
            xRefreshView.setLoadComplete(true);
        } else {
            requestData(currentPageIndex);
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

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
