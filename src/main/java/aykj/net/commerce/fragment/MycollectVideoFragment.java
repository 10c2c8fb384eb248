/*
 * Shows the user's collected items of rtype 5 in a paged list with pull-down refresh and pull-up
 * load-more, and deletes the items checked in the adapter. The first view creation sets up the
 * list and calls requestData, which posts page 1 with the stored token and replaces the adapter's
 * rows. loadMoreData then posts currentPageIndex and appends the rows it gets back. Both methods
 * share currentPageIndex and isLastPage: requestData resets them, and each non-empty page advances
 * the index. A successful delete hides the delete button, resets the host activity's tool text and
 * reloads page 1.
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
import aykj.net.commerce.activities.VideoDetailActivity;
import aykj.net.commerce.adapter.MyCollectVideoAdapter;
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

public class MycollectVideoFragment extends Fragment implements XRefreshView.XRefreshViewListener, MyCollectVideoAdapter.MyCollectItemsOnClickListener {
    /**
     * Created in onCreate, before any view exists, so the same adapter and its rows outlive a
     * recreated view.
     */
    public MyCollectVideoAdapter adapter;
    /**
     * Inflated once and reused: later onCreateView calls rebind to this same root instead of
     * inflating a new one.
     */
    private View decorView;
    @Bind(R.id.lifeList)
    RecyclerView list;
    @Bind(R.id.lifeRefresh)
    XRefreshView xRefreshView;
    private ZLoadingDialog loading;
    @Bind(R.id.tv_delete)
    TextView tv_delete;

    /**
     * Page to ask for on the next pull-up. It stays 1 until a non-empty first page arrives, then
     * rises by one per non-empty page.
     */
    private int currentPageIndex = 1;
    /**
     * Set from the server's flag after each successful list reply. While true, loadMoreData sends
     * nothing and just marks loading as complete.
     */
    private boolean isLastPage;
    /**
     * Time in milliseconds of the previous onHeaderMove call; it starts at 0.
     */
    private long lastTime;
    /**
     * Guards init so the list setup and the first request run only once per fragment instance,
     * even when the view is created again.
     */
    public Boolean loaded = false;
    private static final String tag = "MycollectVideoFrag:";
    /**
     * Collection type sent with both list requests, so only this kind of collected item is
     * fetched.
     */
    private static final String rtype = "5";
    public static MycollectVideoFragment newInstance() {
        return new MycollectVideoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new MyCollectVideoAdapter(getContext());
        // The dialog is built once here and is then shown and dismissed around the first-page and
        // delete requests.
        initLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (decorView == null) {
            decorView = inflater.inflate(R.layout.fragment_mycollect_news, container, false);
        }
        // Binding runs on every call, so the fields point at decorView's children whenever a view
        // is handed out.
        ButterKnife.bind(this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        if(!loaded){
            // The adapter, layout manager and refresh listener are set up before the first
            // request, so its reply fills a list that is already showing.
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
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // Load-more starts only when the user pulls up and releases, as release-to-load is enabled
        // below, not on reaching the end by itself.
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // Pull-down reaches requestData through onRefresh(boolean), and pull-up reaches
        // loadMoreData through onLoadMore.
        xRefreshView.setXRefreshViewListener(this);
        list.setAdapter(adapter);
        // Item taps come back through itemCollectOnClick.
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
        // Unbinding happens only here, so the bound fields stay set while decorView is kept across
        // view creations.
        ButterKnife.unbind(decorView);
    }

    /**
     * The no-argument callback does nothing; pull-down refresh is handled by onRefresh(boolean).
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
        // Stops the refresh when two header moves come within 1000 ms of each other. Example: with
        // lastTime at 10000 and a move at 10600, the gap is 600, which is at most 1000, so the
        // refresh stops. The very first move compares against lastTime 0 and never stops it.
        if (System.currentTimeMillis() - lastTime <= 1000)
            xRefreshView.stopRefresh();
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void itemCollectOnClick(String rid, String title) {
        // Opens the detail screen with the collected item's id under the extra "id". A null rid
        // opens nothing.
        if (rid != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), VideoDetailActivity.class);
            intent.putExtra("id", rid);
            startActivity(intent);
        }
    }


    /**
     * Called with false after a successful delete. A null Boolean throws when it is unboxed here.
     */
    public void setDeleteVisible(Boolean bool) {
        if (bool) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }
    }

    private void requestData() {
        try {
            String token = SharedpreferncesUtil.getUserToken(getActivity());
            // Without a token the refresh is stopped and the login screen is opened. No request is
            // sent and the list keeps its rows.
            if (TextUtils.isEmpty(token)) {
                xRefreshView.stopRefresh();
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                if (NetUtil.isNetworkConnected(getActivity())) {
                    loading.show();
                    // Asks for page 1; the index is reset when the reply replaces the list. After
                    // a non-empty first page the index is 2, so the next pull-up asks for p=2.
                    isLastPage = false;
                    // The token is passed in explicitly here, while loadMoreData builds its params
                    // from the context instead.
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.COLLECTION, token);
                    params.addBodyParameter("rtype", rtype);
                    params.addBodyParameter("p", String.valueOf(1));
                    // Page size is fixed at 10 in both list requests.
                    params.addBodyParameter("psize", "10");
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.i(tag, result);
                            if (!TextUtils.isEmpty(result)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<MyCollectEntity>() {
                                }.getType();
                                MyCollectEntity entity = gson.fromJson(result, type);
                                // Cleared only on code 0, so a reply with a non-zero code keeps
                                // the list.
                                if (entity != null && entity.getCode() == 0) {
                                    adapter.clearData();
                                    currentPageIndex = 1;
                                    List<MyCollectEntity.DataBean.ListBean> list = entity.getData().getList();
                                    if (list != null && !list.isEmpty()) {
                                        for (MyCollectEntity.DataBean.ListBean data : list) {
                                            // Each row starts unchecked with its checkbox hidden,
                                            // so a refresh takes every loaded row out of edit
                                            // mode.
                                            data.setChecked(false);
                                            data.setCheckIsVisible(false);
                                        }
                                        adapter.setData(list);
                                        currentPageIndex++;
                                    }
                                    // isLastPage follows the server's flag even when the page is
                                    // empty, and setLoadComplete mirrors it so pull-up shows the
                                    // end state.
                                    isLastPage = entity.getData().isLastPage();
                                    if (adapter != null && entity.getData().isLastPage()) {
                                        xRefreshView.setLoadComplete(true);
                                    } else {
                                        xRefreshView.setLoadComplete(false);
                                    }
                                }
                            }
                            // The header is stopped and the dialog dismissed after every reply,
                            // including an empty body or a non-zero code.
                            xRefreshView.stopRefresh();
                            loading.dismiss();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // On failure or cancellation the header and dialog are also closed,
                            // and the list keeps its old rows.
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
                    // Offline: the header is closed, and no dialog or request is started.
                    xRefreshView.stopRefresh();
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while preparing the request are only logged.
            Log.i(tag, e.toString());
        }
    }

    /**
     * Appends the page at currentPageIndex without showing the loading dialog. It depends on
     * requestData having already set the index and isLastPage.
     */
    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(getActivity())) {
            // Once the last page is known, no request is sent and the footer is set to completed.
            if (!isLastPage) {
                RequestParams params = AppUtil.generateRequestParams(Constant.COLLECTION, getContext());
                // With the index at 3 after two non-empty pages, this asks for p=3. The index
                // moves only when that page returns rows.
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize","10");
                params.addBodyParameter("rtype", rtype);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<MyCollectEntity>() {
                            }.getType();
                            MyCollectEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                List<MyCollectEntity.DataBean.ListBean> list = entity.getData().getList();
                                if (list != null && !list.isEmpty()) {
                                    // Appends after the existing rows, unlike requestData, which
                                    // replaces them.
                                    adapter.addData(list);
                                    currentPageIndex++;
                                }
                                isLastPage = entity.getData().isLastPage();
                                if (adapter != null && entity.getData().isLastPage()) {
                                    xRefreshView.setLoadComplete(true);
                                } else {
                                    xRefreshView.setLoadComplete(false);
                                }
                            }
                        }
                        // stopLoadMore(false) closes the footer after every reply, whether it
                        // succeeded or not.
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
                xRefreshView.setLoadComplete(true);
            }
        } else {
            // Offline: only the footer is closed.
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * The generated binder routes tv_delete clicks here.
     */
    @OnClick(R.id.tv_delete)
    public void cancleMycollectFun() {
        try {
            // The checked ids come from the adapter as one string. An empty string means nothing
            // is checked, so only a toast is shown and no request is sent.
            String ids = adapter.getItemChecked();
            if (TextUtils.isEmpty(ids)) {
                AppUtil.showShortToast("请选择要删除的记录！");
            } else {
                String token = SharedpreferncesUtil.getUserToken(getActivity());
                if (NetUtil.isNetworkConnected(getActivity())) {
                    loading.show();
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.DELCOLLECTION, token);
                    params.addBodyParameter("ids", ids);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.i(tag, result);
                            // The dialog is dismissed before parsing, so it closes whatever the
                            // reply says.
                            loading.dismiss();
                            if (!TextUtils.isEmpty(result)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<CommonEntity>() {
                                }.getType();
                                CommonEntity entity = gson.fromJson(result, type);
                                if (entity != null && entity.getCode() == 0) {
                                    setDeleteVisible(false);
                                    // Resets the host activity's tool text through its static
                                    // instances field. requestData then reloads page 1, which also
                                    // clears every row's checked state.
                                    MyCollectActivity.instances.setToolsText("编辑");
                                    requestData();
                                } else {
                                    AppUtil.showShortToast("删除失败");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            AppUtil.showShortToast("删除失败");
                            loading.dismiss();
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                            // A cancelled delete closes the dialog without a toast.
                            loading.dismiss();
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
                } else {
                    // No network: a toast is shown and the checked rows stay selected.
                    AppUtil.showShortToast("没有网络，请检查！");
                }
            }
        }catch (Exception e){
            // Exceptions thrown while reading the ids or building the request are only logged.
            Log.i(tag,e.toString());
        }
    }
}
