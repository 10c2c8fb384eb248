/*
 * Shows a pull-to-refresh list of posts fetched with the user's token, paged from the server 20
 * items at a time. The fragment creates the adapter and loading dialog in onCreate and binds views
 * in onCreateView. On the first onViewCreated it sets up the list and fetches page one. Pull-down
 * calls requestData, which replaces the list with page one. Pull-up calls loadMoreData, which
 * appends the page at currentPageIndex; both paths update currentPageIndex and isLastPage only on
 * successful responses. Tapping an item opens a detail screen, and tapping delete asks for
 * confirmation, posts the deletion and then reloads page one.
 */
package aykj.net.commerce.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.AnswerDetailActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.adapter.MyAnswerReleaseAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.AnswerEntity;
import aykj.net.commerce.entity.CommonEntity;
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

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyAnswerFragment extends Fragment implements XRefreshView.XRefreshViewListener, MyAnswerReleaseAdapter.MyReleaseItemsOnClickListener {
    private static final String tag = "MyAnswerFragment:";
    @Bind(R.id.lifeRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.lifeList)
    RecyclerView list;  //列表
    /**
     * Shown during refresh and delete requests; loadMoreData never shows it.
     */
    private ZLoadingDialog loading;
    /**
     * Page number the next load-more will request. A successful refresh resets it to 1, and it
     * rises by one only when a page returns items. Example: a refresh returns 20 items, so it
     * becomes 2 and the next pull-up posts p=2.
     */
    private int currentPageIndex = 1;  //當前第幾頁
    /**
     * Sent as psize by both list requests.
     */
    private int psize = 20;   //每頁條數
    /**
     * Copied from the server's last-page flag; while true, loadMoreData sends no request.
     */
    private boolean isLastPage;   //是否是最後一頁
    /**
     * Time of the previous header-move event, compared against in onHeaderMove.
     */
    private long lastTime;
    /**
     * Holds the most recently created delete dialog so that its buttons can dismiss it.
     */
    private AlertDialog mAlertDialog;
    public MyAnswerReleaseAdapter adapter;
    /**
     * Set after the first init. A re-created view reuses decorView with the adapter already
     * attached, so it neither sets up the list again nor fetches again.
     */
    public Boolean loaded = false; //是否加载过了
    /**
     * Inflated once and kept until the fragment is destroyed, so onCreateView returns the same
     * view each time.
     */
    private View decorView;

    public static MyAnswerFragment newInstance() {
        MyAnswerFragment fragment = new MyAnswerFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so initList can attach it; the loading dialog is also
        // ready for the first request.
        adapter = new MyAnswerReleaseAdapter(getContext());
        initLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (decorView == null) {
            decorView = inflater.inflate(R.layout.fragment_my_answer, container, false);
        }
        // Binding runs on every onCreateView, so the bound fields point at views inside decorView
        // even when it was reused.
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        if (!loaded) {
            initList();
            requestData();
            loaded = true;
        }
    }

    private void initLoading() {
        loading = new ZLoadingDialog(getActivity());
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    private void initList() {
        list.setHasFixedSize(true);
        //创建默认的线性LayoutManager
        //使用LinearLayoutManager实例来设置recyclerView的布局方式，也可以指定布局方向
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        // Pull-up loading is enabled only on release, not automatically at the end of the list.
        // The footer view is supplied through the adapter.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        // Pull-up stays possible after setLoadComplete(true), so loadMoreData is still called and
        // answers by marking completion again.
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // Routes onRefresh(boolean) to requestData and onLoadMore to loadMoreData.
        xRefreshView.setXRefreshViewListener(this);
        list.setAdapter(adapter);
        adapter.setMyReleaseItemsOnClickListener(this);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding waits for onDestroy, because decorView and its bound views live until the
        // fragment itself is destroyed.
        ButterKnife.unbind(decorView);
    }

    /**
     * Does nothing; refreshes arrive through onRefresh(boolean) instead.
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
        // Two header-move events within 1000 ms of each other stop the refresh. Because lastTime
        // is updated on every event, each event after the first in a continuous drag calls
        // stopRefresh.
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    /*
     * 跳转到问答详情
    * */
    @Override
    public void releaseItemDetailOnClick(String id) {
        // A null id opens nothing.
        if (id != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), AnswerDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    /*
     * 刪除
    * */
    @Override
    public void releaseItemDelOnClick(final String id) {
        if (id != null) {
            // The dialog uses the custom tips layout with its own cancel and confirm views; the
            // builder's buttons are not used.
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_msg_tips, null);
            TextView msg = view.findViewById(R.id.tv_msg);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            TextView tv_ok = view.findViewById(R.id.tv_ok);
            msg.setText("你确定要删除该记录吗？");
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAlertDialog != null) {
                        mAlertDialog.dismiss();
                    }
                }
            });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closed before deleteFun runs, so only the loading dialog is on screen during
                    // the request.
                    mAlertDialog.dismiss();
                    deleteFun(id);   //刪除操作
                }
            });
            builder.setView(view);
            mAlertDialog = builder.create();
            mAlertDialog.show();
        }
    }

    /* 请求第一页的Data数据
    * */
    private void requestData() {
        try {
            final String token = SharedpreferncesUtil.getUserToken(getActivity());
            // With no stored token, the refresh indicator is stopped and the login screen is
            // opened; no request is sent.
            if (TextUtils.isEmpty(token)) {
                xRefreshView.stopRefresh();
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else if (NetUtil.isNetworkConnected(getActivity())) {
                loading.show();
                // A refresh always asks for page 1, and load-more is allowed again even if this
                // request fails; the page index is reset only when the response clears the list.
                isLastPage = false;
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.BBS_MYTOPIC, token);
                // Always page 1; currentPageIndex is only written by this path, never read.
                params.addBodyParameter("p", String.valueOf(1));
                params.addBodyParameter("psize", String.valueOf(psize));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag, result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<AnswerEntity>() {
                            }.getType();
                            AnswerEntity entity = gson.fromJson(result, type);
                            // The list is cleared only after the code is checked, so a response
                            // with a non-zero code keeps the list.
                            if (entity != null && entity.getCode() == 0) {
                                // Clearing and resetting come before reading the items. An empty
                                // first page therefore leaves the list empty and currentPageIndex
                                // at 1.
                                adapter.clearData();
                                currentPageIndex = 1;
                                List<AnswerEntity.DataBean.ListBean> list = entity.getData().getList();
                                if (list != null && !list.isEmpty()) {
                                    for (AnswerEntity.DataBean.ListBean data : list) {
                                        // Every item starts unchecked with its check mark hidden.
                                        data.setChecked(false);
                                        data.setCheckIsVisible(false);
                                    }
                                    adapter.setData(list);
                                    // Raised only when items arrived, so the next load-more asks
                                    // for page 2.
                                    currentPageIndex++;
                                }
                                // setLoadComplete(true) tells the refresh view that no more data
                                // exists; false re-enables pull-up after an earlier completion.
                                isLastPage = entity.getData().getLastPage();
                                if (adapter != null && isLastPage) {
                                    xRefreshView.setLoadComplete(true);
                                } else {
                                    xRefreshView.setLoadComplete(false);
                                }
                            }
                        }
                        // Reached for an empty body, a non-zero code and a parsed page alike, so
                        // the indicator and the dialog close in each case.
                        xRefreshView.stopRefresh();
                        loading.dismiss();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // On error or cancellation the current list and paging state are left
                        // unchanged.
                        xRefreshView.stopRefresh();
                        loading.dismiss();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        xRefreshView.stopRefresh();
                        loading.dismiss();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } else {
                // Offline refreshes only stop the indicator; no message is shown.
                xRefreshView.stopRefresh();
            }
        } catch (Exception e) {
            // Only exceptions raised while preparing or posting the request land here. The
            // callbacks run later, outside this block.
            Log.i(tag, e.toString());
        }
    }

    /*
    * 加载更多
    * */
    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(getActivity())) {
            if (!isLastPage) {
                // Built from the context, unlike the refresh and delete requests, which pass the
                // token explicitly.
                RequestParams params = AppUtil.generateRequestParams(Constant.BBS_MYTOPIC, getContext());
                // Example: after a refresh that filled page 1, this sends p=2 with psize 20.
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize", String.valueOf(psize));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<AnswerEntity>() {
                            }.getType();
                            AnswerEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                List<AnswerEntity.DataBean.ListBean> list = entity.getData().getList();
                                if (list != null && !list.isEmpty()) {
                                    for (AnswerEntity.DataBean.ListBean data : list) {
                                        data.setChecked(false);
                                        data.setCheckIsVisible(false);
                                    }
                                    // Appended after the items already shown.
                                    adapter.addData(list);
                                    // If the page came back empty, the index stays put, so the
                                    // next pull-up asks for the same page.
                                    currentPageIndex++;
                                }
                                isLastPage = entity.getData().getLastPage();
                                if (adapter != null && isLastPage) {
                                    xRefreshView.setLoadComplete(true);
                                } else {
                                    xRefreshView.setLoadComplete(false);
                                }
                            }
                        }
                        // Ends the footer's loading state whatever the response contained.
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } else {
                // Already on the last page: no request is sent, and the footer is marked complete
                // again.
                xRefreshView.setLoadComplete(true);
            }
        } else {
            // Offline: the footer stops loading without a message.
            xRefreshView.stopLoadMore(false);
        }
    }


    /*
    * 刪除操作
    * */
    public void deleteFun(String ids) {
        try {
            final String token = SharedpreferncesUtil.getUserToken(getActivity());
            if (NetUtil.isNetworkConnected(getActivity())) {
                loading.show();
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.BBS_DELTOPIC, token);
                // The single id from the dialog is sent in the ids field.
                params.addBodyParameter("ids", ids);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag, result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<CommonEntity>() {
                            }.getType();
                            CommonEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                AppUtil.showShortToastSuccess("删除成功！");
                                // The dialog is closed here because requestData shows it again for
                                // the reload; the return then skips the dismiss below.
                                loading.dismiss();
                                requestData();     //刷新列表
                                return;
                            } else {
                                // A non-zero code shows a failure toast and keeps the list as it
                                // is.
                                AppUtil.showShortToast("删除失败！");
                            }
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        loading.dismiss();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        loading.dismiss();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } else {
                // No request and no loading dialog when offline; only this toast appears.
                AppUtil.showShortToast("没有网络，请检查！");
            }
        } catch (Exception e) {
            // Logs failures from token lookup or request setup; callback errors are not caught
            // here.
            Log.i(tag, e.toString());
        }
    }


}
