/*
 * Shows the user's messages page by page from USER_MYMSGLIST. onCreate and pull-down refresh ask
 * for page 1. Pull-up load-more asks for currentPageIndex unless the last answer was marked as the
 * last page. requestPage posts p, psize and the token, parses the JSON into MyMessageEntity, then
 * replaces or appends rows and advances the page counter. onFinished stops both refresh indicators
 * and dismisses the loading dialog after every request.
 */
package aykj.net.commerce.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.MyMessageAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.MyMessageEntity;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能：我的消息列表（下拉刷新、上拉加载）
 */
public class MyMessageListActivity extends HeaderActivity implements XRefreshView.XRefreshViewListener {

    @Bind(R.id.myMsgRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.myMsgList)
    RecyclerView list;
    private MyMessageAdapter adapter;
    /**
     * Next one-based page to fetch. It advances only when a page brings rows.
     */
    private int currentPageIndex = 1;
    /**
     * Number of rows asked for per page.
     */
    private int psize = 20;
    /**
     * Taken from the last successful answer and checked by onLoadMore before asking for more.
     */
    private boolean isLastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_list);
        ButterKnife.bind(this);
        initActionBar(R.string.my_message_title);
        initLoading();
        initList();
        requestData();
    }

    private void initList() {
        adapter = new MyMessageAdapter();
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        // Load-more is not started automatically; with release-to-load it starts when the user
        // lets go of a pull-up.
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(this);
    }

    /**
     * Loads page p. Page 1 replaces the list; later pages are appended.
     */
    private void requestPage(final int p) {
        String token = SharedpreferncesUtil.getUserToken(this);
        // When offline, both indicators are stopped here because no request runs and so onFinished
        // never comes.
        if (!NetUtil.isNetworkConnected(this)) {
            AppUtil.showShortToast(getString(R.string.network_error));
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore(false);
            return;
        }
        // The dialog is shown only for the first page; later pages show the list footer.
        if (p == 1) {
            loading.show();
        }
        RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.USER_MYMSGLIST, token);
        params.addBodyParameter("p", String.valueOf(p));
        params.addBodyParameter("psize", String.valueOf(psize));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<MyMessageEntity>() {
                    }.getType();
                    MyMessageEntity entity = gson.fromJson(result, type);
                    // Rows are used only when code is 0 and data is present.
                    if (entity != null && entity.getCode() == 0 && entity.getData() != null) {
                        isLastPage = entity.getData().getLastPage();
                        List<MyMessageEntity.DataBean.ListBean> data = entity.getData().getList();
                        if (data != null && !data.isEmpty()) {
                            // Example: page 2 with 20 rows is appended and currentPageIndex
                            // becomes 3.
                            if (p == 1) {
                                adapter.setData(data);
                            } else {
                                adapter.addData(data);
                            }
                            currentPageIndex = p + 1;
                        } else if (p == 1) {
                            adapter.clearData();
                            currentPageIndex = 1;
                            AppUtil.showShortToast(getString(R.string.hint_no_data));
                        }
                        // Marks the footer complete when the server reports the last page.
                        xRefreshView.setLoadComplete(isLastPage);
                    } else if (entity != null) {
                        // A non-zero code shows the server's message. Rows and the page counter
                        // stay unchanged.
                        AppUtil.showErrorShortToast(entity.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                AppUtil.showShortToast(getString(R.string.network_error));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error and cancel alike, so the pull indicators and dialog
                // never stay up.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore(false);
                loading.dismiss();
            }
        });
    }

    private void requestData() {
        requestPage(1);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // When the last page is known, no request is sent and the footer is only marked complete
        // again.
        if (isLastPage) {
            xRefreshView.setLoadComplete(true);
        } else {
            requestPage(currentPageIndex);
        }
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
    }
}
