/*
 * Shows the signed-in user's collected news items in a pull-to-refresh list, with paging and
 * multi-select deletion. When the view is first created, the widgets are bound, the list is set up
 * and page 1 is fetched. Pulling down calls requestData, which clears the adapter and refills it.
 * Pulling up calls loadMoreData, which appends the page held in currentPageIndex until the server
 * reports the last page; both methods share currentPageIndex and isLastPage. The delete label
 * posts the adapter's checked ids and, on success, reloads page 1.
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
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.activities.MyCollectActivity;
import aykj.net.commerce.activities.NewsDetailActivity;
import aykj.net.commerce.adapter.MyCollectNewsAdapter;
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

public class MycollectNewsFragment extends Fragment implements XRefreshView.XRefreshViewListener, MyCollectNewsAdapter.MyCollectItemsOnClickListener {
    private static final String tag = "MycollectNewsFragment";
    /**
     * Modal dialog shown during the first-page fetch and the delete request, but not during
     * paging.
     */
    private ZLoadingDialog loading;
    @Bind(R.id.lifeRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.lifeList)
    RecyclerView list;
    @Bind(R.id.tv_delete)
    TextView tv_delete;
    /**
     * The inflated layout is kept so that a recreated view reuses it and ButterKnife binds into
     * the same widgets.
     */
    private View decorView;
    /**
     * Time of the previous header move, used by onHeaderMove to detect two moves within one
     * second.
     */
    private long lastTime;
    /**
     * Next page to ask for on load-more. A refresh sets it to 1 and each non-empty page adds one,
     * so after a refresh that returned items it is 2, and after one more filled page it is 3.
     */
    private int currentPageIndex = 1;

    /**
     * Last-page flag from the latest response; while it is true, loadMoreData sends no request and
     * only marks loading complete.
     */
    private boolean isLastPage;
    public MyCollectNewsAdapter adapter;
    /**
     * Guards init so that list setup and the first fetch happen once per fragment instance, even
     * when onViewCreated runs again on the kept decorView.
     */
    public Boolean loaded = false;
    /**
     * Category value sent as rtype on both the refresh and the load-more requests.
     */
    private static final String rtype = "2";

    public static MycollectNewsFragment newInstance() {
        MycollectNewsFragment fragment = new MycollectNewsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and the loading dialog are created before any view exists, so initList and
        // the network callbacks can use them.
        adapter = new MyCollectNewsAdapter();
        initLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the cached view.
        if (decorView == null) {
            decorView = inflater.inflate(R.layout.fragment_mycollect_news, container, false);
        }
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * @Name: init
     * @Description: 首次创建视图时初始化列表并加载数据
     */
    private void init() {
        if (!loaded) {
            initList();
            requestData();
            loaded = true;
        }
    }

    /**
     * @Name: initLoading
     * @Description: 初始化loading
     */
    private void initLoading() {
        //初始化加载层
        loading = new ZLoadingDialog(getActivity());
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    /*
       * 初始化列表
       */
    private void initList() {
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // With auto-load off and release-to-load on, the next page is fetched only after the user
        // pulls up and lets go, which reaches loadMoreData through onLoadMore.
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));

        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        // Pulling up stays possible after setLoadComplete(true); loadMoreData then just reports
        // completion again.
        xRefreshView.enablePullUpWhenLoadCompleted(true);

        //设置监听器
        xRefreshView.setXRefreshViewListener(this);
        list.setAdapter(adapter);

        //设置Item点击事件
        adapter.setMyCollectItemsOnClickListener(this);
    }

    private void requestData() {
        try {
            String token = SharedpreferncesUtil.getUserToken(getActivity());
            // An empty token means the user is not signed in, so the spinner stops and the login
            // screen opens instead of a request being sent.
            if (TextUtils.isEmpty(token)) {
                xRefreshView.stopRefresh();
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                if (NetUtil.isNetworkConnected(getActivity())) {
                    loading.show();
                    // Any refresh requests page 1 even after several pages were appended; the
                    // index is reset only when the list is cleared.
                    isLastPage = false;

                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.COLLECTION, token);

                    //设置信息类型
                    params.addBodyParameter("rtype", rtype);
                    //设置页面index
                    params.addBodyParameter("p", String.valueOf(1));
                    // The page size of 10 matches loadMoreData, so page numbers from both paths
                    // refer to the same slices.
                    params.addBodyParameter("psize", "10");

                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.i(tag, result);

                            if (!TextUtils.isEmpty(result)) {
                                Gson gson = new Gson();
                                // A JSON error here is thrown inside the callback, outside the
                                // outer try, which only covers building and posting the request.
                                Type type = new TypeToken<MyCollectEntity>() {
                                }.getType();
                                MyCollectEntity data = gson.fromJson(result, type);

                                if (data != null) {
                                    // Only code 0 changes the list. An empty body, a null parse or
                                    // any other code leaves the current rows, and the spinner and
                                    // dialog are still stopped below.
                                    if (data.getCode() == 0) {
                                        //清空数据
                                        adapter.clearData();
                                        currentPageIndex = 1;
                                        List<MyCollectEntity.DataBean.ListBean> listData = data.getData().getList();
                                        if (listData != null && !listData.isEmpty()) {
                                            //设置默认值
                                            for (MyCollectEntity.DataBean.ListBean item : listData) {
                                                item.setChecked(false);
                                                item.setCheckIsVisible(false);
                                            }

                                            adapter.setData(listData);
                                            currentPageIndex++;
                                        }

                                        // The server flag sets both isLastPage and the footer:
                                        // true shows the load as complete, false enables pull-up
                                        // again.
                                        isLastPage = data.getData().isLastPage();
                                        if (adapter != null && data.getData().isLastPage()) {
                                            xRefreshView.setLoadComplete(true);
                                        } else {
                                            xRefreshView.setLoadComplete(false);
                                        }
                                    }
                                }
                            }

                            // Runs for every successful response, including those with non-zero
                            // codes.
                            xRefreshView.stopRefresh();
                            loading.dismiss();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            xRefreshView.stopRefresh();
                            loading.dismiss();
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            xRefreshView.stopRefresh();
                            loading.dismiss();
                        }

                        @Override
                        public void onFinished() {
                        }
                    });

                } else {
                    // When offline, only the spinner stops; no message is shown and the list stays
                    // as it was.
                    xRefreshView.stopRefresh();

                }
            }
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(getActivity())) {
            //加载更多数据
            if (!isLastPage) {
                // Built with the context instead of the stored token. The page number comes from
                // currentPageIndex, for example 2 right after a refresh that returned items.
                RequestParams params = AppUtil.generateRequestParams(Constant.COLLECTION, getContext());
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize", "10");
                //设置信息类型
                params.addBodyParameter("rtype", rtype);

                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<MyCollectEntity>() {
                            }.getType();
                            MyCollectEntity data = gson.fromJson(result, type);

                            if (data != null) {
                                if (data.getCode() == 0) {
                                    List<MyCollectEntity.DataBean.ListBean> listData = data.getData().getList();
                                    // An empty page leaves currentPageIndex unchanged, so the next
                                    // pull-up asks for the same page again unless isLastPage has
                                    // become true.
                                    if (listData != null && !listData.isEmpty()) {
                                        //设置默认值
                                        for (MyCollectEntity.DataBean.ListBean item : listData) {
                                            item.setChecked(false);
                                            item.setCheckIsVisible(false);
                                        }

                                        // addData appends below the rows already shown, unlike
                                        // setData in requestData, which replaces them.
                                        adapter.addData(listData);
                                        currentPageIndex++;
                                    }

                                    isLastPage = data.getData().isLastPage();
                                    if (adapter != null && data.getData().isLastPage()) {
                                        xRefreshView.setLoadComplete(true);
                                    } else {
                                        xRefreshView.setLoadComplete(false);
                                    }
                                }
                            }
                        }

                        // Ends the pull-up state for every response; whether more pages remain is
                        // set separately by setLoadComplete above.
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
                // Already on the last page: no request is sent and the footer stays in its
                // complete state.
                xRefreshView.setLoadComplete(true);
            }
        } else {
            xRefreshView.stopLoadMore(false);
        }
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
        ButterKnife.unbind(this.decorView);
    }


    @Override
    public void onRefresh() {

    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh(boolean isPullDown) {
        // A pull-down always reloads from page 1 through requestData.
        requestData();

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // isSilence is not used; each pull-up goes straight to loadMoreData.
        loadMoreData();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        //两次移动间隔不超过1秒时停止刷新
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void itemCollectOnClick(String rid) {
        // A null id is ignored; otherwise the id is passed to the detail screen under the key
        // "id".
        if (rid != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewsDetailActivity.class);
            intent.putExtra("id", rid);
            startActivity(intent);
        }
    }

    /**
     * GONE, rather than INVISIBLE, means the label takes no space outside edit mode; bool is
     * unboxed, so it must not be null.
     */
    public void setDeleteVisible(Boolean bool) {
        if (bool) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_delete)
    public void cancleMycollectFun() {
        try {
            // Returns the checked rows' ids as one string; an empty result means nothing is
            // selected, and the user is told to pick records.
            String ids = adapter.getItemChecked();
            if (TextUtils.isEmpty(ids)) {
                AppUtil.showShortToast("请选择要删除的记录！");
            } else {
                String token = SharedpreferncesUtil.getUserToken(getActivity());

                if (NetUtil.isNetworkConnected(getActivity())) {
                    loading.show();
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.DELCOLLECTION, token);
                    //设置删除id
                    params.addBodyParameter("ids", ids);

                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.i(tag, result);
                            // The dialog is closed before parsing, so it closes whatever the
                            // response body holds.
                            loading.dismiss();

                            if (!TextUtils.isEmpty(result)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<CommonEntity>() {
                                }.getType();
                                CommonEntity data = gson.fromJson(result, type);

                                // On success, edit mode ends: the label is hidden, the parent
                                // activity's tool text is reset through its static instance, and
                                // page 1 is reloaded, which drops the deleted rows.
                                if (data != null && data.getCode() == 0) {
                                    setDeleteVisible(false);
                                    //修改按钮文本为编辑
                                    MyCollectActivity.instances.setToolsText("编辑");
                                    //刷新列表
                                    requestData();

                                } else {
                                    // Shown for a non-zero code or a null parse; an empty body
                                    // shows nothing.
                                    AppUtil.showShortToast("删除失败");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            loading.dismiss();
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            loading.dismiss();
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
                } else {
                    // No request is sent when offline; the checked rows stay selected.
                    AppUtil.showShortToast("没有网络，请检查！");
                }
            }
        } catch (Exception e) {
            // Failures while building or posting the request are only logged.
            Log.i(tag, e.toString());
        }
    }
}
