/*
 * Shows the signed-in user's own topics from the BBS_MYTOPIC endpoint in a RecyclerView inside a
 * pull-to-refresh container, and lets each row open a detail screen or be deleted. The inflated
 * layout is cached in decorView and reused when the view is recreated, while list setup runs once,
 * guarded by the loaded flag. A pull-down runs requestData, which resets paging to page 1 and
 * replaces the adapter's rows; a pull-up runs loadMoreData, which appends the page held in
 * currentPageIndex. Both share currentPageIndex and isLastPage, which successful responses advance
 * and update. A successful delete calls requestData, which reloads from page 1.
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

/**
 * The fragment is its own refresh listener and its own row-click listener for the adapter;
 * initList registers it for both.
 */
public class MyVideoReleaseFragment extends Fragment implements XRefreshView.XRefreshViewListener, MyAnswerReleaseAdapter.MyReleaseItemsOnClickListener {
    @Bind(R.id.lifeRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.lifeList)
    RecyclerView list;
    private View decorView;
    private ZLoadingDialog loading;
    /**
     * Set from the server's lastPage flag after each successful page; while it is true,
     * loadMoreData sends no request and only marks loading complete.
     */
    private boolean isLastPage;
    /**
     * Number of the next page to fetch, starting at 1. It grows only when a response carries a
     * non-empty list, so an empty page leaves it unchanged and the next pull-up asks for the same
     * page again.
     */
    private int currentPageIndex = 1;
    /**
     * Sent as the psize parameter on every page request, for both the first page and later pages.
     */
    private int psize = 20;
    private static final String tag="MyVideoRelease:";
    public MyAnswerReleaseAdapter adapter;
    /**
     * Ensures initList runs only on the first onViewCreated, because the cached view and the
     * adapter outlive a recreated view.
     */
    public Boolean loaded = false;
    /**
     * Time in milliseconds of the previous header-move callback, compared against the current time
     * in onHeaderMove.
     */
    private long lastTime;
    public MyVideoReleaseFragment() {
    }


    public static MyVideoReleaseFragment newInstance() {
        MyVideoReleaseFragment fragment = new MyVideoReleaseFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created with the fragment rather than with the view, so its rows persist
        // while the fragment instance lives.
        adapter=new MyAnswerReleaseAdapter(getContext());
        initLoading();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once; later calls return the same cached view, so the widgets and their
        // list state are reused.
        if (decorView == null) {
            decorView = inflater.inflate(R.layout.fragment_my_video, container, false);
        }
        // Binding runs on every call, pointing the annotated fields at the children of the cached
        // view.
        ButterKnife.bind(MyVideoReleaseFragment.this, decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        if(!loaded) {
            initList();
            loaded = true;
        }
    }

    private void initLoading() {
        loading=new ZLoadingDialog(getActivity());
        // Sets up the modal dialog that requestData and deleteFun show: touching outside does not
        // close it, and it uses a white spinner with white hint text at size 14.
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }


    private void initList() {
        xRefreshView.setVisibility(View.GONE);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // Together with the calls below, more rows load only on an explicit pull-up and release,
        // not automatically at the bottom of the list, and pull-up still works after the last page
        // is marked complete.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // Routes pull-down to requestData and pull-up to loadMoreData through the callbacks below.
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
        ButterKnife.unbind(decorView);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        requestData();
    }

    @Override
    public void onLoadMore(boolean b) {
        loadMoreData();
    }

    @Override
    public void onRelease(float v) {

    }

    @Override
    public void onHeaderMove(double v, int i) {
        // Stops a refresh when two header moves come within 1000 ms of each other. For example,
        // moves at 5000 and 5600 ms differ by 600, so stopRefresh runs, while a move at 7000 after
        // one at 5600 does not. lastTime is updated on every move, so each check compares against
        // the move just before it.
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void releaseItemDetailOnClick(String id) {
        if (id != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), AnswerDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    @Override
    public void releaseItemDelOnClick(String id) {
        if (id != null) {
            deleteFun(id);
        }
    }



    private void requestData() {
        // Without a stored token this opens LoginActivity and sends no request. When offline it
        // only ends the refresh, with no dialog. Exceptions thrown while building or posting the
        // request are logged and swallowed.
        try {
            String token = SharedpreferncesUtil.getUserToken(getActivity());
            if(TextUtils.isEmpty(token)){
                Intent intent =new Intent();
                intent.setClass(getActivity(),LoginActivity.class);
                startActivity(intent);
            }else{
                if (NetUtil.isNetworkConnected(getActivity())) {
                    loading.show();
                    // Paging is reset before the request is posted, so a successful first page
                    // moves the index to 2 and the next pull-up asks for page 2.
                    currentPageIndex = 1;
                    isLastPage = false;
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.BBS_MYTOPIC,token);
                    params.addBodyParameter("p", String.valueOf(currentPageIndex));
                    params.addBodyParameter("psize", String.valueOf(psize));
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.i(tag,result);
                            if (!TextUtils.isEmpty(result)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<AnswerEntity>() {
                                }.getType();
                                AnswerEntity entity = gson.fromJson(result, type);
                                // Rows are cleared as soon as any non-empty body arrives, before
                                // the code is checked, so a response with a nonzero code leaves
                                // the list empty.
                                adapter.clearData();
                                if (entity != null) {
                                    if (entity.getCode() == 0) {
                                        List<AnswerEntity.DataBean.ListBean> list = entity.getData().getList();
                                        if (list != null && !list.isEmpty()) {
                                            for (AnswerEntity.DataBean.ListBean data : list) {
                                                // Each incoming row starts unchecked, with its check
                                                // state hidden, so any selection state from the
                                                // server is not kept.
                                                data.setChecked(false);
                                                data.setCheckIsVisible(false);
                                            }
                                            adapter.setData(list);
                                            currentPageIndex++;
                                        }
                                        // The server's lastPage flag decides whether the footer
                                        // shows load-complete. For example, a 20-row page with
                                        // lastPage false keeps pull-up loading enabled for page 2.
                                        isLastPage = entity.getData().getLastPage();
                                        if (adapter != null && isLastPage) {
                                            xRefreshView.setLoadComplete(true);
                                        } else {
                                            xRefreshView.setLoadComplete(false);
                                        }
                                    }
                                }
                            }
                            // Also reached for an empty body, a null entity or a nonzero code, so
                            // the header and the dialog are released on those paths as well.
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
                        public void onFinished() {}
                    });
                } else {
                    xRefreshView.stopRefresh();
                }
            }
        }catch (Exception e){
            Log.i(tag,e.toString());
        }
    }

    /**
     do load more data
     */
    private void loadMoreData() {
        // Fetches the page in currentPageIndex and appends it. Once isLastPage is true, no request
        // is sent and the footer is only marked complete. When offline it only ends the load-more
        // state.
        if (NetUtil.isNetworkConnected(getActivity())) {
            if (!isLastPage) {
                // Unlike requestData, the parameters are built from the context instead of a token
                // passed in explicitly, and no loading dialog is shown.
                RequestParams params = AppUtil.generateRequestParams(Constant.BBS_MYTOPIC,getContext());
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize", String.valueOf(psize));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<AnswerEntity>() {}.getType();
                            AnswerEntity entity = gson.fromJson(result, type);
                            if (entity != null) {
                                if (entity.getCode() == 0){
                                    List<AnswerEntity.DataBean.ListBean> list = entity.getData().getList();
                                    if (list != null && !list.isEmpty()) {
                                        for (AnswerEntity.DataBean.ListBean data : list) {
                                            data.setChecked(false);
                                            data.setCheckIsVisible(false);
                                        }
                                        // Appends rather than replaces, and only a non-empty page
                                        // advances the index. For example, after pages 1 and 2
                                        // both returned rows, the index holds 3.
                                        adapter.addData(list);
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
                        }
                        // Ends the footer's loading state for every outcome of the response;
                        // whether more pages exist is recorded separately through setLoadComplete
                        // above.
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
                    public void onFinished() {}
                });
            } else {
                xRefreshView.setLoadComplete(true);
            }
        } else {
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
    删除问答
     */
    public  void  deleteFun(String ids){
        // Sends the ids value with the stored token to BBS_DELTOPIC while the dialog is shown;
        // when offline it only shows a no-network toast.
        try {
            String token = SharedpreferncesUtil.getUserToken(getActivity());
            if (NetUtil.isNetworkConnected(getActivity())) {
                loading.show();
                RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.BBS_DELTOPIC,token);
                params.addBodyParameter("ids", ids);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag,result);
                        if(!TextUtils.isEmpty(result)){
                            Gson gson=new Gson();
                            Type type=new TypeToken<CommonEntity>(){}.getType();
                            CommonEntity entity=gson.fromJson(result,type);
                            if(entity!=null){
                                if(entity.getCode()==0){
                                    // Code 0 reloads the list from page 1. requestData shows the
                                    // dialog again, but the dismiss that follows closes it while
                                    // the reload is still pending.
                                    requestData();
                                }else{
                                    // A nonzero code shows a "delete failed" toast and leaves the
                                    // current rows in place.
                                    AppUtil.showShortToast("删除失败");
                                }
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
                AppUtil.showShortToast("没有网络，请检查！");
            }
        }catch (Exception e){
            // Failures while building or posting the delete request are only logged; the dialog
            // shown earlier is not dismissed here.
            Log.i(tag,e.toString());
        }
    }

}
