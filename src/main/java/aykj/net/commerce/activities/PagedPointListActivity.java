/*
 * Each subclass passes its layout, title, endpoint and answer class to the constructor, then
 * supplies the hooks. newAdapter builds the adapter, code, lastPage and rows read a parsed answer,
 * and clearRows and addRows change the shown rows. requestData posts the page number, psize and
 * token, parses the reply with Gson into entityClass, and calls the hooks in that order. Shared
 * state is currentPageIndex and isLastPage, which refresh and load-more read. Without a stored
 * token, nothing is requested and LoginActivity is opened.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import aykj.net.commerce.R;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * A paged list of the user's own point records (积分明细, 兑换记录, 我的奖品), newest first, psize per
 * page with refresh and load-more. Each screen names its layout (with R.id.refresh and R.id.list),
 * title, endpoint and answer type, and reads its answer E into rows T for its adapter A.
 */
public abstract class PagedPointListActivity<E, T, A extends BaseRecyclerAdapter<?>> extends HeaderActivity
        implements XRefreshView.XRefreshViewListener {
    @Bind(R.id.refresh)
    XRefreshView xRefreshView;
    @Bind(R.id.list)
    RecyclerView list;

    /**
     * Built once by newAdapter in initList and left package-private for the subclasses' row hooks.
     */
    A adapter;
    /**
     * One-based number of the next page to fetch.
     */
    private int currentPageIndex = 1;
    private boolean isLastPage;
    /**
     * Number of rows asked for per page.
     */
    private int psize = 20;

    private final int layoutId;
    private final int titleId;
    private final String url;
    /**
     * Needed because E is erased at runtime, and Gson needs a concrete class to build the answer.
     */
    private final Class<E> entityClass;

    /**
     * Package-private, so only subclasses in this package can call it.
     */
    PagedPointListActivity(int layoutId, int titleId, String url, Class<E> entityClass) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.url = url;
        this.entityClass = entityClass;
    }

    abstract A newAdapter();

    /**
     * Zero means success; any other value drops the answer without a message.
     */
    abstract int code(E entity);

    abstract boolean lastPage(E entity);

    /**
     * May return null or an empty list; both count as no rows.
     */
    abstract List<T> rows(E entity);

    /**
     * Called only for a successful page 1, before any new rows are added.
     */
    abstract void clearRows();

    abstract void addRows(List<T> rows);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain refresh and list, because both fields are required when binding.
        setContentView(layoutId);
        ButterKnife.bind(this);
        initActionBar(titleId);
        initLoading();
        initList();
        requestData(1);
    }

    private void initList() {
        adapter = newAdapter();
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
        // Opens LoginActivity when there is no token. The indicators are stopped here because no
        // request runs and so onFinished never comes.
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore(false);
            return;
        }
        // When offline, the indicators are stopped for the same reason.
        if (!NetUtil.isNetworkConnected(this)) {
            AppUtil.showShortToast(getString(R.string.network_error));
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore(false);
            return;
        }
        if (page == 1) {
            loading.show();
        }
        RequestParams params = AppUtil.generateRequestParamsWithToken(url, token);
        params.addBodyParameter("p", String.valueOf(page));
        params.addBodyParameter("psize", String.valueOf(psize));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    E entity = new Gson().fromJson(result, entityClass);
                    // With a non-zero code, the rows, page counter and isLastPage stay as they
                    // were.
                    if (entity != null && code(entity) == 0) {
                        isLastPage = lastPage(entity);
                        List<T> data = rows(entity);
                        if (page == 1) {
                            // Clearing comes before the empty check, so an empty page 1 leaves an
                            // empty list plus the no-data hint.
                            clearRows();
                        }
                        if (data == null || data.isEmpty()) {
                            if (page == 1) {
                                AppUtil.showShortToast(getString(R.string.hint_no_data));
                            }
                        } else {
                            addRows(data);
                            // Example: page 3 with rows sets currentPageIndex to 4. An empty later
                            // page leaves it unchanged, so that page is asked for again.
                            currentPageIndex = page + 1;
                        }
                        // Marks the footer complete when the answer says this is the last page.
                        xRefreshView.setLoadComplete(isLastPage);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                AppUtil.showShortToast(getString(R.string.network_error));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error and cancel alike.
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
        // When the last page is known, no request is sent and the footer is only marked complete.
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
}
