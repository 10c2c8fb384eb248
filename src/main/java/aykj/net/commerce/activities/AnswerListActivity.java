/*
 * Lists questions page by page from BBS_TOPICLIST, with pull-down refresh and pull-up load-more
 * through XRefreshView. requestData always restarts at page 1 and replaces the adapter's rows,
 * while loadMoreData asks for currentPageIndex and appends. Both advance the index only when a
 * page brings rows, and both take isLastPage from the server. Tapping a row opens
 * AnswerDetailActivity with the question id, and the title-bar button opens AnswerPublishActivity;
 * a RESULT_OK from that screen reloads page 1.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.AnswerAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.AnswerEntity;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;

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
 * 问答列表：分页列出问题，点击进入问答详情，标题栏的“提问”进入发布问题。
 */
public class AnswerListActivity extends HeaderActivity implements XRefreshView.XRefreshViewListener,
        AnswerAdapter.AnswerItemsOnClickListener {
    public static String tag = "AnswerListActivity:";
    /**
     * Request code for AnswerPublishActivity; RESULT_OK reloads the list from page 1.
     */
    public static final int PublishCode = 1;
    @Bind(R.id.manureResultRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.manureResultList)
    RecyclerView list;
    private AnswerAdapter adapter;
    /**
     * Time of the previous onHeaderMove, used to spot two header moves within one second.
     */
    private long lastTime;
    /**
     * The next page to ask for. Example: after page 1 arrives with rows the value is 2, so the
     * next pull-up sends p=2.
     */
    private int currentPageIndex = 1;//当前页
    private int psize = 20;//每页大小
    /**
     * Blocks loadMoreData once the server reports the last page; requestData resets it to false.
     */
    private boolean isLastPage;//是否是最后一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initActionBar();
        initLoading();
        initList();
        requestData();
    }

    private void initActionBar() {
        // The header layout's tools text view is reused as the "提问" button.
        TextView tv_tools = (TextView) initActionBar(R.layout.header_tools, "问答").findViewById(R.id.tv_tools);
        tv_tools.setVisibility(View.VISIBLE);
        tv_tools.setText("提问");
        tv_tools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AnswerListActivity.this, AnswerPublishActivity.class);
                // Started for a result so that onActivityResult can reload the list after a
                // question is published.
                startActivityForResult(intent, PublishCode);
            }
        });
    }

    private void initList() {
        adapter = new AnswerAdapter(this);
        adapter.setAnswerItemsOnClickListener(this);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // More rows load only when the user pulls up and releases, not automatically at the end of
        // the list.
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        // Pulling up stays possible after the last page; loadMoreData then sends nothing and marks
        // loading complete again.
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A published question goes to the top of the list, so page 1 is loaded again.
        if (requestCode == PublishCode && resultCode == RESULT_OK) {
            requestData();
        }
    }

    @Override
    public void answerItemOnClick(AnswerEntity.DataBean.ListBean item) {
        Intent intent = new Intent();
        intent.setClass(this, AnswerDetailActivity.class);
        // The id is turned into a String before it is put in the Intent, so the detail screen
        // receives a string extra.
        intent.putExtra("id", "" + item.getId());
        startActivity(intent);
    }

    /**
     * Refresh work is done in onRefresh(boolean); this overload is left empty.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        loadMoreData();
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // Example: a move at t=0 ms followed by a move at t=600 ms stops the refresh on the second
        // move. The first move after launch compares against a lastTime of 0 and so normally does
        // not stop it.
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    /**
     * 加载第一页
     */
    private void requestData() {
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            // State is reset and rows are cleared before the request goes out, so the list is
            // empty while page 1 loads.
            currentPageIndex = 1;
            isLastPage = false;
            adapter.clearData();
            RequestParams params = AppUtil.generateRequestParams(Constant.BBS_TOPICLIST, this);
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("psize", String.valueOf(psize));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The callback can arrive after the bound views are cleared; it then returns
                    // without touching them.
                    if (xRefreshView == null) return;
                    Log.i(tag, "result:" + result);
                    AnswerEntity entity = parse(result);
                    if (entity != null && entity.getCode() == 0) {
                        isLastPage = entity.getData().getLastPage();
                        List<AnswerEntity.DataBean.ListBean> list = entity.getData().getList();
                        // An empty first page shows a toast and leaves the index at 1.
                        if (list == null || list.isEmpty()) {
                            AppUtil.showShortToast(getString(R.string.hint_no_data));
                        } else {
                            adapter.setData(list);
                            currentPageIndex++;
                        }
                        // Tells XRefreshView whether more pages remain, using the flag the server
                        // just sent.
                        xRefreshView.setLoadComplete(isLastPage);
                    }
                    // Runs for every response, including an empty body or a non-zero code, so the
                    // indicators never stay on.
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (xRefreshView == null) return;
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    if (xRefreshView == null) return;
                    xRefreshView.stopRefresh();
                    loading.dismiss();
                }

                // Nothing is done here, because each of the other callbacks already stops the
                // indicators.
                @Override
                public void onFinished() {
                }
            });
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
            // No loading dialog was shown in this branch, so only the pull indicator is stopped.
            xRefreshView.stopRefresh();
        }
    }

    /**
     * 加载下一页
     */
    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(this)) {
            // After the last page no request is sent.
            if (!isLastPage) {
                RequestParams params = AppUtil.generateRequestParams(Constant.BBS_TOPICLIST, this);
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize", String.valueOf(psize));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (xRefreshView == null) return;
                        Log.i(tag, result);
                        AnswerEntity entity = parse(result);
                        if (entity != null && entity.getCode() == 0) {
                            isLastPage = entity.getData().getLastPage();
                            List<AnswerEntity.DataBean.ListBean> list = entity.getData().getList();
                            // An empty page leaves the index unchanged, so the next pull asks for
                            // the same page again.
                            if (list != null && !list.isEmpty()) {
                                adapter.addData(list);
                                currentPageIndex++;
                            }
                            xRefreshView.setLoadComplete(isLastPage);
                        }
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (xRefreshView == null) return;
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        if (xRefreshView == null) return;
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            } else {
                // Repeats the complete state so that the footer stops after a pull past the last
                // page.
                xRefreshView.setLoadComplete(true);
            }
        } else {
            // Offline pulls only end the load-more indicator; unlike requestData, no toast is
            // shown.
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * Returns null for a null or empty body, and both callers treat null like a non-zero code.
     */
    private AnswerEntity parse(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        Type type = new TypeToken<AnswerEntity>() {
        }.getType();
        return new Gson().fromJson(result, type);
    }
}
