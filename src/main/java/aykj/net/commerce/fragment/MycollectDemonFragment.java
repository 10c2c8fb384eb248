/*
 * Shows the collected items of rtype "1" in a two-column pull-to-refresh grid, and deletes the
 * checked ones. XRefreshView and the adapter call back into this class. A pull down runs
 * requestData, which fetches page 1 and replaces the grid contents. A pull up runs loadMoreData,
 * which posts currentPageIndex and appends. Both share currentPageIndex and isLastPage, which only
 * accepted replies update; init issues the first refresh, so paging always starts from its result.
 * A successful delete hides the delete button and reruns requestData so the grid is rebuilt from
 * page 1.
 */
package aykj.net.commerce.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.DemonstrationDetailActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.activities.MyCollectActivity;
import aykj.net.commerce.adapter.MyCollectDemonAdapter;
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

public class MycollectDemonFragment extends Fragment implements XRefreshView.XRefreshViewListener, MyCollectDemonAdapter.MyCollectItemsOnClickListener {
    private final static String tag = "MycollectDemonFragment:";
    /**
     * Sent as the rtype body parameter by both the refresh and the load-more requests.
     */
    private static final String rtype = "1";
    private View decorView;
    /**
     * Set from the last accepted reply. While true, loadMoreData sends nothing and only marks
     * loading complete.
     */
    private boolean isLastPage;
    /**
     * Time of the last header move, which onHeaderMove uses to spot moves less than one second
     * apart.
     */
    private long lastTime;
    /**
     * Page that the next load-more request asks for. It starts at 1, is reset to 1 by each
     * accepted refresh, and advances by one per non-empty page.
     */
    private int currentPageIndex = 1;
    public MyCollectDemonAdapter adapter;
    private ZLoadingDialog loading;
    /**
     * Guards init so list setup and the first request run once per fragment instance, even when
     * onCreateView and onViewCreated run again.
     */
    public Boolean loaded = false;

    @Bind(R.id.lifeList)
    RecyclerView list;
    @Bind(R.id.lifeRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.tv_delete)
    TextView tv_delete;

    public static MycollectDemonFragment newInstance() {
        return new MycollectDemonFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built before any view exists, so the same instance survives view
        // recreation and initList can attach it.
        adapter = new MyCollectDemonAdapter();

        // The dialog is built from getActivity(), which is available here because onCreate runs
        // after the fragment is attached.
        initLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls, so views and list state persist.
        // ButterKnife still rebinds the fields each time.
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
        // Two columns. setHasFixedSize above tells the RecyclerView that adapter changes do not
        // alter its own size.
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(adapter);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // With auto load off, loading more starts only from the user's pull-up gesture.
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // From here on, pulls call onRefresh(boolean) and onLoadMore, which drive requestData and
        // loadMoreData.
        xRefreshView.setXRefreshViewListener(this);
        list.setAdapter(adapter);
        // Item taps come back through itemCollectOnClick.
        adapter.setMyCollectItemsOnClickListener(this);
    }

    /**
     * Fetches page 1 with up to 10 items and, on an accepted reply, replaces the grid contents.
     * With no stored token it stops the refresh animation and opens LoginActivity instead. When
     * offline it only stops the animation, with no request and no message.
     */
    private void requestData() {
        try {
            String token = SharedpreferncesUtil.getUserToken(getActivity());
            if (TextUtils.isEmpty(token)) {
                xRefreshView.stopRefresh();
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                if (NetUtil.isNetworkConnected(getActivity())) {
                    loading.show();
                    // A refresh always asks for page 1 and allows further loading again. The index
                    // drops back to 1 when the reply replaces the list.
                    isLastPage = false;
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.COLLECTION, token);
                    params.addBodyParameter("rtype", rtype);
                    params.addBodyParameter("p", String.valueOf(1));
                    params.addBodyParameter("psize", "10");
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.i(tag, result);
                            if (!TextUtils.isEmpty(result)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<MyCollectEntity>() {
                                }.getType();
                                MyCollectEntity myCollectEntity = gson.fromJson(result, type);
                                // Cleared only once the code is zero, so a reply with a nonzero
                                // code keeps the current items.
                                if (myCollectEntity != null && myCollectEntity.getCode() == 0) {
                                    adapter.clearData();
                                    currentPageIndex = 1;
                                    List<MyCollectEntity.DataBean.ListBean> list = myCollectEntity.getData().getList();
                                    // Each item starts unchecked with its checkbox hidden, so a
                                    // reload leaves edit mode. Example: a reply with 10 items
                                    // leaves currentPageIndex at 2, so the next pull-up asks for
                                    // p=2. An empty list leaves the index at 1.
                                    if (list != null && !list.isEmpty()) {
                                        for (MyCollectEntity.DataBean.ListBean data : list) {
                                            data.setChecked(false);
                                            data.setCheckIsVisible(false);
                                        }
                                        adapter.setData(list);
                                        currentPageIndex++;
                                    }
                                    // setLoadComplete tells XRefreshView whether paging is
                                    // finished. loadMoreData separately checks isLastPage before
                                    // sending.
                                    isLastPage = myCollectEntity.getData().isLastPage();
                                    if (adapter != null && myCollectEntity.getData().isLastPage()) {
                                        xRefreshView.setLoadComplete(true);
                                    } else {
                                        xRefreshView.setLoadComplete(false);
                                    }
                                }
                            }
                            // Runs for every reply, empty or with a rejected code, so a successful
                            // call always ends the spinner and the refresh animation.
                            xRefreshView.stopRefresh();
                            loading.dismiss();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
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
                }else {
                    xRefreshView.stopRefresh();
                }
            }

        }catch (Exception e){
            Log.i(tag,e.toString());
        }
    }

    /**
     * Appends page currentPageIndex to the grid. When isLastPage is already set, it only marks
     * loading complete. When offline, it just ends the pull-up animation. Neither case shows the
     * loading dialog or a message.
     */
    private void loadMoreData() {

        if (NetUtil.isNetworkConnected(getActivity())) {
            if (!isLastPage) {
                RequestParams params = AppUtil.generateRequestParams(Constant.COLLECTION, getContext());
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize", "10");
                params.addBodyParameter("rtype", rtype);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<MyCollectEntity>() {
                            }.getType();
                            MyCollectEntity myCollectEntity = gson.fromJson(result, type);

                            if (myCollectEntity != null && myCollectEntity.getCode() == 0) {
                                List<MyCollectEntity.DataBean.ListBean> list = myCollectEntity.getData().getList();

                                if (list != null && !list.isEmpty()) {
                                    // Items are appended, and the index advances only on a
                                    // non-empty page. So an empty page that is not the last is
                                    // asked for again on the next pull-up.
                                    adapter.addData(list);
                                    currentPageIndex++;
                                }
                                isLastPage = myCollectEntity.getData().isLastPage();
                                if (adapter != null && myCollectEntity.getData().isLastPage()) {
                                    xRefreshView.setLoadComplete(true);
                                } else {
                                    xRefreshView.setLoadComplete(false);
                                }

                            }
                        }
                        // stopLoadMore(false) ends the footer animation after every reply,
                        // accepted or not, as the two failure callbacks below also do.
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
        // Fields are unbound only when the fragment itself is destroyed, which matches decorView
        // being kept across view recreation.
        ButterKnife.unbind(decorView);
    }


    /**
     * The no-argument variant does nothing. Refreshing is driven by onRefresh(boolean).
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Either pull direction runs the same full reload.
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
        // Two header moves within 1000 ms stop the refresh. Example: for moves at t=0 and t=400
        // ms, the second call is 400 ms after lastTime and stops the refresh, while the first
        // compares against a lastTime of 0 and passes. lastTime is updated on every call, so quick
        // repeated moves keep triggering stopRefresh.
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void itemCollectOnClick(String rid, String title) {
        // A null rid opens nothing. The title is passed as given and may be null.
        if (rid != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), DemonstrationDetailActivity.class);
            intent.putExtra("id", rid);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

    /**
     * 更改删除按钮是否可见
     *
     * @param bool
     */
    public void setDeleteVisible(Boolean bool) {
        // bool is unboxed here, so callers must not pass null.
        if (bool) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_delete)
    public void cancleMycollectFun() {
        try {
            // getItemChecked supplies the ids value sent to the server. A null or empty result
            // stops before any request and shows a prompt.
            String id = adapter.getItemChecked();

            if (TextUtils.isEmpty(id)) {
                AppUtil.showShortToast("请选择要删除的记录！");
            } else {
                String token = SharedpreferncesUtil.getUserToken(getActivity());
                if (NetUtil.isNetworkConnected(getActivity())) {
                    loading.show();
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.DELCOLLECTION, token);
                    params.addBodyParameter("ids", id);
                    x.http().post(params, new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            Log.i(tag, result);
                            // The dialog closes before parsing. On success, requestData reopens it
                            // for the reload.
                            loading.dismiss();
                            if (!TextUtils.isEmpty(result)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<CommonEntity>() {
                                }.getType();
                                CommonEntity commonEntity = gson.fromJson(result, type);
                                if (commonEntity != null && commonEntity.getCode() == 0) {
                                    // After a delete, the button is hidden and the activity's
                                    // tools label is reset through its static instances field,
                                    // which must already be set. requestData then reloads from
                                    // page 1, so removed items leave the grid and paging restarts.
                                    setDeleteVisible(false);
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
                            // A cancelled delete closes the dialog without a message, unlike
                            // onError.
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
            Log.i(tag, e.toString());
        }
    }
}
