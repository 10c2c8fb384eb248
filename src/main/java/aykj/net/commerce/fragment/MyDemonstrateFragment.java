/*
 * Shows records fetched with the user's token in a pull-to-refresh list, twenty per page. The
 * first view creation and every pull-down run requestData, which fetches page 1 and replaces the
 * adapter's rows. A pull-up runs loadMoreData, which fetches the page held in currentPageIndex and
 * appends it. Both share currentPageIndex and isLastPage: a refresh resets them and each
 * successful reply advances them. Each row's buttons call back here to open an edit screen or a
 * detail screen, or to confirm a delete; a delete the server confirms refreshes the list from page
 * 1.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.DemonstrateActivity;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.activities.UserPublishDetailActivity;
import aykj.net.commerce.adapter.MyPublishAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.entity.MyPublishEntity;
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
 * Serves as the listener for both the refresh view and the adapter's row buttons; initList
 * registers it with each.
 */
public class MyDemonstrateFragment extends Fragment
        implements XRefreshView.XRefreshViewListener, MyPublishAdapter.PublishItemsOnClickListener {
    private static final String tag="MyDemonstrateFragment:";
    @Bind(R.id.lifeRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.lifeList)
    RecyclerView list;
    @Bind(R.id.ll_no_address)
    LinearLayout ll_no_address;
    private View decorView;
    public MyPublishAdapter adapter;
    private long lastTime; //上次下拉的时间，间隔不超过1s则停止刷新
    /**
     * Page requested by the next pull-up. After a refresh that returned rows it is 2, and each
     * non-empty pull-up page adds one.
     */
    private int currentPageIndex = 1;// 当前页
    /**
     * Rows asked for per page, sent as the psize body parameter by both list requests.
     */
    private int psize = 20;
    /**
     * Copied from the server's flag in the last successful list reply. While it is true, a pull-up
     * sends no request.
     */
    private boolean isLastPage;
    /**
     * Set by the first init, so later onViewCreated calls neither rebuild the list nor fetch
     * again.
     */
    public Boolean loaded = false;

    private ZLoadingDialog loading;//等待框

    public static MyDemonstrateFragment newInstance() {
        MyDemonstrateFragment fragment = new MyDemonstrateFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before any view exists, so that initList can attach
        // it and the reply handlers can fill it.
        adapter = new MyPublishAdapter();
        initLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls, so the bound fields keep
        // pointing at the same view objects.
        if (decorView==null) {
            decorView=inflater.inflate(R.layout.fragment_my_demonstrate, container, false);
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
        // initList runs first, so the list has its adapter and the refresh view has its listener
        // before the first reply arrives.
        if (!loaded) {
            this.initList();
            this.requestData();
            loaded = true;
        }
    }

    private void initLoading() {
        // Built in onCreate from getActivity(), so the fragment must already be attached at that
        // point. Only the refresh path shows and dismisses it.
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
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // From here a pull-down reaches onRefresh(boolean) and a pull-up reaches onLoadMore.
        xRefreshView.setXRefreshViewListener(this);
        list.setAdapter(adapter);
        adapter.setPublishItemsOnClickListener(this);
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
        this.requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // loadMoreData itself checks the network and isLastPage before it sends anything.
        this.loadMoreData();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // Example: if the header moves at 10,000 ms and again at 10,400 ms, the 400 ms gap is
        // within 1,000, so the refresh is stopped. lastTime updates on every move, so the refresh
        // is left running only when more than a second passes between moves.
        if (System.currentTimeMillis() - lastTime <= 1000) {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void itemPublishEditOnClick(String id) {
        Intent intent=new Intent();
        intent.setClass(getContext(),DemonstrateActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("id",id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void itemPublishDetailOnClick(String id) {
        Intent intent=new Intent();
        intent.setClass(getContext(),UserPublishDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("id",id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void itemPublishDelOnClick(final String id) {
        // The dialog is stored in mAlertDialog so that the two button listeners, created before
        // the dialog exists, can reach it when clicked.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_msg_tips, null);
        TextView msg = view1.findViewById(R.id.tv_msg);
        TextView tv_cancel = view1.findViewById(R.id.tv_cancel);
        TextView tv_ok = view1.findViewById(R.id.tv_ok);
        msg.setText("你确定要删除该记录吗？");
        tv_cancel.setOnClickListener((v) -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });
        tv_ok.setOnClickListener((v) -> {
            // The dialog is dismissed first, then the delete request is sent. The list reloads
            // only after the server confirms.
            mAlertDialog.dismiss();
            DelData(id);
        });
        builder.setView(view1);
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * Holds the most recent delete confirmation dialog; each delete click replaces it.
     */
    private AlertDialog mAlertDialog;

    private void requestData() {
        try {
            String token = SharedpreferncesUtil.getUserToken(getActivity());
            // With no stored token, the refresh indicator is stopped and the login screen is
            // opened instead of fetching.
            if (TextUtils.isEmpty(token)) {
                xRefreshView.stopRefresh();
                Intent intent=new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                //判断网络连接状态
                if (NetUtil.isNetworkConnected(getActivity())) {
                    loading.show();
                    // A refresh always asks for page 1, whatever pull-ups came before; the index
                    // is reset when the reply replaces the list.
                    isLastPage = false;
                    // The token goes in through the request helper. The page number is fixed at 1
                    // whatever currentPageIndex holds.
                    RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZPAGE, token);
                    params.addBodyParameter("p", String.valueOf(1));
                    params.addBodyParameter("psize",String.valueOf(psize));
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String json) {
                            Log.i(tag,json);
                            if (!TextUtils.isEmpty(json)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<MyPublishEntity>(){}.getType();
                                MyPublishEntity t=gson.fromJson(json, type);
                                // The old rows are removed only after the code is checked, so a
                                // reply with a nonzero code keeps the rows already shown.
                                if(t!=null&&t.getCode()==0){
                                    adapter.clearData();
                                    // currentPageIndex becomes 2 only when page 1 had rows. An
                                    // empty reply leaves it at 1 and swaps the list for the
                                    // empty-state layout.
                                    currentPageIndex = 1;
                                    List<MyPublishEntity.DataBean.ListBean> list=t.getData().getList();
                                    if (list!=null&&!list.isEmpty()){
                                        ll_no_address.setVisibility(View.GONE);
                                        xRefreshView.setVisibility(View.VISIBLE);
                                        for (MyPublishEntity.DataBean.ListBean listBean : list) {
                                            listBean.setChecked(false);
                                            listBean.setCheckIsVisible(false);
                                        }
                                        adapter.setData(list);
                                        currentPageIndex +=1;
                                    }else{
                                        ll_no_address.setVisibility(View.VISIBLE);
                                        xRefreshView.setVisibility(View.GONE);
                                    }
                                    // The server's flag, not the row count, decides whether later
                                    // pull-ups send requests. A true flag tells the refresh view
                                    // that loading is complete.
                                    isLastPage = t.getData().isLastPage();
                                    if (adapter == null || !isLastPage)
                                        xRefreshView.setLoadComplete(false);
                                    else
                                        xRefreshView.setLoadComplete(true);
                                }
                            }
                            // This runs for every successful reply, including an empty body or a
                            // nonzero code, so the indicator and the dialog never stay up after a
                            // response.
                            xRefreshView.stopRefresh();
                            loading.dismiss();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // An error or a cancel ends the indicator and the dialog the same way,
                            // but leaves the rows and the paging state unchanged.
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
                    xRefreshView.stopRefresh();
                }
            }
        }catch (Exception e){
            // Exceptions thrown while starting the request, such as from the token lookup or from
            // building the parameters, are only logged.
            Log.i(tag,e.toString());
        }
    }


    private void loadMoreData() {
        if (NetUtil.isNetworkConnected(getActivity())) {
            // Example: after a refresh that returned rows the index is 2, so this asks for page 2;
            // after two more non-empty pages it asks for page 4.
            if (!isLastPage) {
                RequestParams params = AppUtil.generateRequestParams(Constant.GZPAGE, getContext());
                params.addBodyParameter("p", String.valueOf(currentPageIndex));
                params.addBodyParameter("psize",String.valueOf(psize));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<MyPublishEntity>(){}.getType();
                            MyPublishEntity t=gson.fromJson(json, type);
                            if(t!=null&&t.getCode()==0){
                                List<MyPublishEntity.DataBean.ListBean> list=t.getData().getList();
                                if (list!=null&&!list.isEmpty()) {
                                    for (MyPublishEntity.DataBean.ListBean listBean : list) {
                                        listBean.setChecked(false);
                                        listBean.setCheckIsVisible(false);
                                    }
                                    // Rows are appended and the index advances only when rows came
                                    // back, so an empty page sends the same page number on the
                                    // next pull-up unless isLastPage is now true.
                                    adapter.addData(list);
                                    currentPageIndex +=1;
                                }
                                isLastPage = t.getData().isLastPage();
                                if (adapter == null || !isLastPage)
                                    xRefreshView.setLoadComplete(false);
                                else
                                    xRefreshView.setLoadComplete(true);
                            }
                        }
                        // The footer's loading state is ended for every successful reply,
                        // including an empty body or a nonzero code, as it is in the error and
                        // cancel handlers.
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
                // No request is sent once the last page has been reached; the footer is just
                // marked complete again.
                xRefreshView.setLoadComplete(true);
            }
        } else {
            // When offline, the footer's loading state is ended without a request.
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * Posts the record id with the user's token. A reply with code 0 shows a success toast and
     * reloads through requestData, which resets paging to page 1. Any other code or an error shows
     * a failure toast, and an empty body shows nothing.
     */
    private void DelData(String id) {
        String token = SharedpreferncesUtil.getUserToken(getContext());
        // When offline, no request is sent and no message is shown.
        if (NetUtil.isNetworkConnected(getContext())) {
            RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GZDELETE, token);
            params.addBodyParameter("id", String.valueOf(id));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    if (!TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<CommonEntity>(){}.getType();
                        CommonEntity t=gson.fromJson(json, type);
                        if(t!=null&&t.getCode()==0){
                            AppUtil.showShortToastSuccess( "删除成功！");
                            requestData();
                        }else{
                            AppUtil.showErrorShortToast("删除失败！");
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    AppUtil.showErrorShortToast("删除失败！");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}
