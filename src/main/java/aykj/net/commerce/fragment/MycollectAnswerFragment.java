/*
 * Shows the user's collected answers in a paged pull-to-refresh list, opens the tapped item in
 * AnswerDetailActivity, and deletes checked items in one batch request. On the first view
 * creation, init sets up the list and calls requestData, which loads page 1 and replaces the rows.
 * loadMoreData then appends the page at currentPageIndex until the server reports the last page;
 * the two methods share currentPageIndex and isLastPage. A successful delete hides the delete
 * button, resets the host's toolbar text and calls requestData to reload. Without a stored token,
 * requestData sends the user to LoginActivity instead of loading.
 */
package aykj.net.commerce.fragment;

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
import aykj.net.commerce.activities.MyCollectActivity;
import aykj.net.commerce.adapter.MyCollectAnswerAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.entity.MyCollectEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
 * Use the {@link MycollectAnswerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MycollectAnswerFragment extends Fragment implements XRefreshView.XRefreshViewListener, MyCollectAnswerAdapter.MyCollectItemsOnClickListener {

    /**
     * Prefix for the log lines written after replies and caught exceptions.
     */
    private static final String tag = "MycollectAnswerFrag:";
    /**
     * Sent as the rtype body parameter on both list requests, page 1 and load-more.
     */
    private static final String rtype = "4";
    @Bind(R.id.lifeList)
    RecyclerView list;
    @Bind(R.id.lifeRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.tv_delete)
    TextView tv_delete;
    /**
     * Created in onCreate rather than with the view, so its rows outlive a recreated view.
     */
    public MyCollectAnswerAdapter adapter;
    private ZLoadingDialog loading;
    /**
     * Time in milliseconds of the previous header-move event; onHeaderMove compares the current
     * time with it.
     */
    private long lastTime;
    /**
     * Inflated once per fragment instance and returned again by later onCreateView calls.
     */
    private View decorView;
    /**
     * Taken from the server's last reply; while true, loadMoreData sends no request and only marks
     * loading complete.
     */
    private boolean isLastPage;
    //分页查询当前页面索引
    private int currentPageIndex = 1;

    /**
     * Makes init run list setup and the first request once per instance, even when onViewCreated
     * runs again for the reused view.
     */
    public Boolean loaded = false;

    public MycollectAnswerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MycollectAnswerFragment.
     */
    public static MycollectAnswerFragment newInstance() {
        MycollectAnswerFragment fragment = new MycollectAnswerFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter needs a context, which is available here because onCreate runs after the
        // fragment is attached.
        adapter = new MyCollectAnswerAdapter(getContext());
        initLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (decorView == null) {
            // When the fragment comes back, it gets the same view with its rows; binding still
            // runs on every call so the fields point at that view.
            decorView = inflater.inflate(R.layout.fragment_mycollect_news, container, false);
        }
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so init can use list and xRefreshView.
        init();
    }


    private void init() {
        // The flag is set only after the first request is issued, so list setup and the initial
        // load happen once.
        if (!this.loaded) {
            initList();
            requestData();
            loaded = true;
        }
    }

    private void initLoading(){
        // The dialog is tied to the host activity and is shown by requestData and by the delete
        // request.
        loading = new ZLoadingDialog(getActivity());
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    private void initList() {
        //初始化刷新插件
        list.setHasFixedSize(true);
        // Vertical list.
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        list.setAdapter(adapter);
        // Keeps the refresh header pinned for 1000 ms.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // Pull-up loading is on but not automatic, so loadMoreData runs only when the user pulls
        // up and releases.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        // The footer is attached to the adapter, so it renders as the list's last row.
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        //以下为初始化属性
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        // Pull-up stays possible after setLoadComplete(true); the request is then skipped by the
        // isLastPage check.
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // Pull-down arrives at onRefresh(boolean), and pull-up arrives at onLoadMore.
        xRefreshView.setXRefreshViewListener(this);
        list.setAdapter(adapter);
        // Row taps from the adapter arrive at itemCollectOnClick.
        adapter.setMyCollectItemsOnClickListener(this);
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
        // Unbinding happens here rather than when the view is destroyed, because decorView is kept
        // and reused across onCreateView calls.
        ButterKnife.unbind(decorView);
    }

    /**
     * Left empty; the boolean overload below does the reload.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // A pull-down always reloads from page 1.
        requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Pull-up asks for the next page; whether a request goes out depends on isLastPage.
        loadMoreData();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // Two header moves within 1000 ms stop the refresh; e.g. lastTime 5000 and now 5600 gives
        // 600 ≤ 1000, so stopRefresh runs. lastTime is updated on every call.
        if ((System.currentTimeMillis() - lastTime) <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void itemCollectOnClick(String rid, String title) {
        // A row with a null rid opens nothing; the title is passed on as given.
        if (rid!=null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), AnswerDetailActivity.class);
            intent.putExtra("id", rid);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

    /**
     * 是否显示删除按钮
     *
     * @param bool
     */
    public void setDeleteVisible(Boolean bool) {
        // GONE removes the button from layout instead of only hiding it.
        if (bool) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Any exception thrown while building or sending the request is only logged.
        try {
            String token = SharedpreferncesUtil.getUserToken(getActivity());
            // With no token, the spinner is stopped and the login screen opened; no request is
            // sent.
            if (TextUtils.isEmpty(token)) {
                xRefreshView.stopRefresh();
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                // When offline, only the refresh spinner is stopped; no message is shown.
                if (NetUtil.isNetworkConnected(getActivity())) {
                    loading.show();
                    // A refresh always asks for page 1 and clears the last-page flag. After a
                    // non-empty page 1 the index becomes 2, so the next load-more asks for page 2
                    // with psize 10. The index is reset only when the reply replaces the list.
                    this.isLastPage = false;
                    // These params carry the stored token.
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.COLLECTION, token);
                    params.addBodyParameter("rtype", rtype);
                    params.addBodyParameter("p", String.valueOf(1));
                    params.addBodyParameter("psize", "10");

                    x.http().post(params, new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String str) {
                            // Logs the raw reply body.
                            Log.i(tag, str);
                            if (!TextUtils.isEmpty(str)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<MyCollectEntity>() {
                                }.getType();
                                MyCollectEntity rsp = gson.fromJson(str, type);
                                // Existing rows are dropped once a reply with code 0 is parsed,
                                // so a refresh replaces the list rather than appending to it.
                                if (rsp != null && rsp.getCode() == 0) {
                                    adapter.clearData();
                                    currentPageIndex = 1;
                                    List<MyCollectEntity.DataBean.ListBean> list = rsp.getData().getList();
                                    if (list != null && !list.isEmpty()) {
                                        for(MyCollectEntity.DataBean.ListBean data:list){
                                            // Reloaded rows start unchecked, with their checkboxes
                                            // hidden.
                                            data.setChecked(false);
                                            data.setCheckIsVisible(false);
                                        }
                                        adapter.setData(list);
                                        MycollectAnswerFragment.this.currentPageIndex++;
                                    }
                                    // The flag comes from the server even when page 1 is empty.
                                    MycollectAnswerFragment.this.isLastPage = rsp.getData().isLastPage();
                                    if (adapter != null && rsp.getData().isLastPage()) {
                                        // Switches the footer to its loaded-everything state.
                                        xRefreshView.setLoadComplete(true);
                                    } else {
                                        xRefreshView.setLoadComplete(false);
                                    }
                                }
                            }
                            // Runs for an empty body or a non-zero code too, so the spinner and
                            // dialog always close after a reply.
                            xRefreshView.stopRefresh();
                            loading.dismiss();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // A failed request leaves the current rows unchanged.
                            xRefreshView.stopRefresh();
                            loading.dismiss();
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            xRefreshView.stopRefresh();
                            loading.dismiss();
                        }

                        // Cleanup is done in each branch above, so nothing is left for here.
                        @Override
                        public void onFinished() {

                        }
                    });
                } else {
                    // Offline: no request, only the spinner is stopped.
                    xRefreshView.stopRefresh();
                }
            }
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    /**
     * 上拉加载更多
     */
    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(getActivity())) {
            // Once the last page has been reported, no further request goes out.
            if (!this.isLastPage) {
                // Unlike requestData, these params are built from the context and not from the
                // token read there.
                RequestParams params = AppUtil.generateRequestParams(Constant.COLLECTION, getContext());
                // With page 1 loaded the index is 2, so this asks for p=2; a non-empty reply
                // raises it to 3.
                params.addBodyParameter("p", String.valueOf(this.currentPageIndex));
                params.addBodyParameter("psize", "10");
                params.addBodyParameter("rtype", rtype);

                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String str) {
                        if (!TextUtils.isEmpty(str)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<MyCollectEntity>() {
                            }.getType();
                            MyCollectEntity rsp = gson.fromJson(str, type);
                            if (rsp != null && rsp.getCode() == 0) {
                                List<MyCollectEntity.DataBean.ListBean> list = rsp.getData().getList();
                                if (list != null && !list.isEmpty()) {
                                    // Appends after the existing rows; the checked flags are not
                                    // reset here.
                                    adapter.addData(list);
                                    // Only a non-empty page advances the index, so an empty reply
                                    // asks for the same page next time.
                                    MycollectAnswerFragment.this.currentPageIndex++;
                                }
                                MycollectAnswerFragment.this.isLastPage = rsp.getData().isLastPage();
                                if (adapter != null && rsp.getData().isLastPage()) {
                                    xRefreshView.setLoadComplete(true);
                                } else {
                                    xRefreshView.setLoadComplete(false);
                                }
                            }
                        }
                        // Ends the pull-up state whatever the reply held.
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        xRefreshView.stopLoadMore(false);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } else {
                // No request is sent; the footer is only marked complete.
                xRefreshView.setLoadComplete(true);
            }
        } else {
            // Offline: ends the pull-up without a request.
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * 批量删除收藏
     */
    @OnClick(R.id.tv_delete)
    public void cancleMycollectFun() {
        try {
            // An empty result means no row is checked.
            String ids = adapter.getItemChecked();
            if (TextUtils.isEmpty(ids)) {
                AppUtil.showShortToast("请选择要删除的记录！");
            } else {
                // The token is not checked for emptiness here, unlike in requestData.
                String token = SharedpreferncesUtil.getUserToken(getActivity());
                if (NetUtil.isNetworkConnected(getActivity())) {
                    loading.show();
                    // The checked ids are sent together as one body parameter.
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.DELCOLLECTION, token);
                    params.addBodyParameter("ids", ids);
                    x.http().post(params, new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String str) {
                            Log.i(tag, str);
                            if (!TextUtils.isEmpty(str)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<CommonEntity>() {
                                }.getType();
                                CommonEntity rsp = gson.fromJson(str, type);
                                if (rsp != null && rsp.getCode() == 0) {
                                    setDeleteVisible(false);
                                    // The host activity's static instance is updated to put its
                                    // toolbar back to the edit label.
                                    MyCollectActivity.instances.setToolsText("编辑");
                                    // The dialog is dismissed before requestData shows it again;
                                    // the return skips the dismiss below, which would otherwise
                                    // close the reload's dialog.
                                    loading.dismiss();
                                    requestData();
                                    return;
                                } else {
                                    // A non-zero code keeps the rows and the delete button as they
                                    // are.
                                    AppUtil.showShortToast("删除失败");
                                }
                            }
                            loading.dismiss();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            AppUtil.showShortToast("删除失败");
                            loading.dismiss();
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            // A cancelled request closes the dialog without a toast.
                            loading.dismiss();
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                } else {
                    AppUtil.showShortToast("没有网络，请检查！");
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged; the dialog may stay open if one occurs after it is
            // shown.
            Log.i(tag, e.toString());
        }
    }
}
