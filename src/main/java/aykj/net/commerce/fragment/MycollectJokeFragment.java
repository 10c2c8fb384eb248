/*
 * Shows the user's collected records of rtype 3 in a pull-to-refresh list, loads further pages on
 * pull-up, and deletes the checked records. onViewCreated calls init, which on its first run wires
 * the list and refresh listener and then loads page 1 through requestData; later pulls call
 * requestData or loadMoreData. Both loaders share currentPageIndex and isLastPage: a successful
 * refresh resets the index to 1, each non-empty page advances it, and each accepted reply copies
 * the server's last-page flag. A delete posts the checked ids and reloads page 1 when the server
 * accepts it.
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
import aykj.net.commerce.adapter.MyCollectJokeAdapter;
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

public class MycollectJokeFragment extends Fragment implements XRefreshView.XRefreshViewListener, MyCollectJokeAdapter.MyCollectItemsOnClickListener{

    @Bind(R.id.lifeRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.lifeList)
    RecyclerView list;

    @Bind(R.id.tv_delete)
    TextView tv_delete;

    private final static  String tag="MycollectJokeFragment:";

    public MyCollectJokeAdapter adapter;
    private ZLoadingDialog loading;
    /**
     * Time in milliseconds of the previous onHeaderMove call, starting at 0 so the first move
     * never counts as a quick repeat.
     */
    private long lastTime = 0;
    /**
     * Page number that loadMoreData sends next; it is 1 after a refresh and goes up by one for
     * each page that returned items.
     */
    private int currentPageIndex = 1;
    /**
     * Last-page flag from the latest accepted reply; while true, loadMoreData sends no request.
     */
    private boolean isLastPage;
    /**
     * Sent as rtype by both list requests and not by the delete request, so refresh and load-more
     * ask for the same kind of records.
     */
    private final static String rtype = "3";
    /**
     * Inflated only on the first onCreateView and reused afterwards; it is also the object passed
     * to ButterKnife.unbind in onDestroy.
     */
    private View decorView;

    /**
     * Set by the first init, so a later onViewCreated call neither rewires the list nor fetches
     * again.
     */
    public Boolean loaded = false;
    public static MycollectJokeFragment newInstance() {
        MycollectJokeFragment fragment = new MycollectJokeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter exists before any view does, so initList can attach it and the loaders can
        // fill it.
        adapter = new MyCollectJokeAdapter();
        // getActivity() is available here because onAttach runs before onCreate.
        initLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(decorView == null) {
            //加载布局
            decorView = inflater.inflate(R.layout.fragment_mycollect_news, container, false);
        }
        // Binding runs on every call, including when the cached decorView is returned, so the
        // fields always refer to that view.
        ButterKnife.bind(this,decorView);
        return decorView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init(){
        if(!loaded) {
            initList();
            requestData();
            loaded = true;
        }

    }
    private void initLoading() {
        loading = new ZLoadingDialog(getActivity());
        loading.setLoadingBuilder(Constant.TYPE_LOADING)//设置类型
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

        // 设置支持加载（与onLoadMore回调的触发有关系）
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // Load-more fires only when a pull-up is released, not automatically when the list end is
        // reached.
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(this);
        list.setAdapter(adapter);

        adapter.setMyCollectItemsOnClickListener(this);
    }

    /**
     * Replaces the list with page 1. Without a token it stops the refresh and opens the login
     * screen; when offline it only stops the refresh. Any exception thrown while the request is
     * built or sent is logged and not rethrown.
     */
    private void requestData(){
        try{
            String token = SharedpreferncesUtil.getUserToken(getActivity());
            if(TextUtils.isEmpty(token)){
                xRefreshView.stopRefresh();
                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(),LoginActivity.class);
                startActivity(mIntent);
            }else{
                if(!NetUtil.isNetworkConnected(getActivity())){
                    xRefreshView.stopRefresh();
                    return;
                }
                loading.show();
                // A refresh always asks for page 1 and clears the last-page flag. This lets
                // loadMoreData work again after a previous load reached the end. The index is
                // reset only when the reply replaces the list.
                isLastPage = false;
                RequestParams requestParams = AppUtil.generateRequestParamsWithToken(Constant.COLLECTION, token);
                requestParams.addBodyParameter("rtype", rtype);
                requestParams.addBodyParameter("p", String.valueOf(1));
                requestParams.addBodyParameter("psize", "10");
                x.http().post(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(tag,result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<MyCollectEntity>() {}.getType();
                            MyCollectEntity entity = gson.fromJson(result, type);
                            // The adapter is cleared only after the code is checked. A parsed
                            // reply with a non-zero code therefore keeps the list.
                            if (entity != null && entity.getCode() == 0) {
                                adapter.clearData();
                                currentPageIndex = 1;
                                List<MyCollectEntity.DataBean.ListBean> items =entity.getData().getList();
                                if (items != null && !items.isEmpty()) {
                                    // Every reloaded item starts unchecked with its checkbox
                                    // hidden, so no earlier selection carries over into the new
                                    // list.
                                    for(MyCollectEntity.DataBean.ListBean item:items){
                                        item.setChecked(false);
                                        item.setCheckIsVisible(false);
                                    }
                                    adapter.setData(items);
                                    // Trace: a page 1 with items moves the index to 2, so the next
                                    // loadMoreData asks for p=2; an empty page 1 leaves the index
                                    // at 1.
                                    currentPageIndex++;
                                }
                                isLastPage = entity.getData().isLastPage();
                                // setLoadComplete(true) marks the footer as having no more pages,
                                // and false lets a pull-up ask for the next page again.
                                if (adapter != null && entity.getData().isLastPage()) {
                                    xRefreshView.setLoadComplete(true);
                                } else {
                                    xRefreshView.setLoadComplete(false);
                                }
                            }
                        }
                        // This also runs for an empty reply or a reply with a non-zero code, so
                        // the header and the dialog close after any successful response.
                        xRefreshView.stopRefresh();
                        loading.dismiss();
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) { xRefreshView.stopRefresh();  loading.dismiss();}
                    @Override
                    public void onCancelled(CancelledException cex) { xRefreshView.stopRefresh(); loading.dismiss();  }
                    @Override
                    public void onFinished() {}
                });
            }
        }catch (Exception ex){
            Log.i(tag,ex.toString());
        }
    }

    /**
     * Appends page currentPageIndex when online and isLastPage is false. On the last page it only
     * marks loading complete; when offline it only ends the pull-up.
     */
    private void loadMoreData(){
        if(NetUtil.isNetworkConnected(getActivity())) {
            if (!isLastPage) {
                // Unlike requestData, this builds its parameters from the context instead of an
                // explicit token, and it shows no loading dialog.
                RequestParams requestParams = AppUtil.generateRequestParams(Constant.COLLECTION, getContext());
                requestParams.addBodyParameter("p", String.valueOf(currentPageIndex));
                requestParams.addBodyParameter("psize", "10");
                requestParams.addBodyParameter("rtype", rtype);
                x.http().post(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<MyCollectEntity>() {}.getType();
                            MyCollectEntity entity = gson.fromJson(result, type);
                            if (entity != null && entity.getCode() == 0) {
                                List<MyCollectEntity.DataBean.ListBean> items = entity.getData().getList();
                                if (items != null && !items.isEmpty()) {
                                    // Items are appended without resetting their checked or
                                    // visible state, unlike in requestData.
                                    adapter.addData(items);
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
                        // Ends the pull-up after every success reply, whether or not the reply was
                        // accepted.
                        xRefreshView.stopLoadMore(false);
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) { xRefreshView.stopLoadMore(false); }
                    @Override
                    public void onCancelled(CancelledException cex) { xRefreshView.stopLoadMore(false); }
                    @Override
                    public void onFinished() {}
                });
            } else {
                // No request is sent; the footer is only kept in its complete state.
                xRefreshView.setLoadComplete(true);
            }
        }else {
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
        // Unbinding here rather than when the view is torn down keeps the fields valid for the
        // reused decorView.
        ButterKnife.unbind(decorView);
    }


    //--------------XRefreshView Implement Start---------------------------------------------
    @Override
    public void onRefresh() {}

    @Override
    public void onRefresh(boolean isPullDown) {
        // The pull-down callback with a direction reloads page 1; the callback without arguments
        // does nothing.
        requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        loadMoreData();
    }

    @Override
    public void onRelease(float direction) {}

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // A header move that comes within 1000 ms of the previous one stops the refresh; a slower
        // move leaves it alone. Either way, lastTime is updated afterwards.
        if (System.currentTimeMillis() - lastTime > 1000) {
        } else {
            xRefreshView.stopRefresh();
        }
        lastTime = System.currentTimeMillis();
    }
    //--------------XRefreshView Implement End---------------------------------------------

    //--------------MyCollectJokeAdapter Implement OnClick Start-----------------------------------
    @Override
    public void itemCollectOnClick(String rid) {
        // A null rid is ignored; otherwise the id goes to the detail screen as the "id" extra.
        if(rid!=null){
            Intent intent = new Intent();
            intent.setClass(getActivity(),NewsDetailActivity.class);
            intent.putExtra("id",rid);
            startActivity(intent);
        }
    }
    //--------------MyCollectJokeAdapter Implement End--------------------------------------------

    public void setDeleteVisible(Boolean bool){
        if(bool) tv_delete.setVisibility(View.VISIBLE);
        else tv_delete.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_delete)
    public void cancleMycollectFun(){
        try{
            // getItemChecked returns the checked ids as one string, sent unchanged as "ids"; an
            // empty string means nothing is checked, so a toast is shown and no request is made.
            String items = adapter.getItemChecked();
            if(TextUtils.isEmpty(items)){
                AppUtil.showShortToast("请选择要删除的记录！");
                return;
            }
            String token = SharedpreferncesUtil.getUserToken(getActivity());
            if(!NetUtil.isNetworkConnected(getActivity())){
                AppUtil.showShortToast("没有网络，请检查！");
                return;
            }
            loading.show();
            RequestParams requestParams = AppUtil.generateRequestParamsWithToken(Constant.DELCOLLECTION,token);
            requestParams.addBodyParameter("ids",items);
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag,result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<CommonEntity>() {}.getType();
                        CommonEntity entity = gson.fromJson(result, type);
                        // On an accepted delete, the button is hidden and the activity's toolbar
                        // text is reset through the static MyCollectActivity.instances. The dialog
                        // is closed before requestData shows it again, and the return skips the
                        // dismiss below.
                        if (entity != null && entity.getCode() == 0) {
                            setDeleteVisible(false);
                            MyCollectActivity.instances.setToolsText("编辑");
                            loading.dismiss();
                            requestData();
                            return;
                        }else{
                            // A rejected delete shows a toast, while an empty reply just closes
                            // the dialog.
                            AppUtil.showShortToast("删除失败");
                        }
                    }
                    loading.dismiss();
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {  AppUtil.showShortToast("删除失败");  loading.dismiss();}
                @Override
                public void onCancelled(CancelledException cex) {  loading.dismiss();  }
                @Override
                public void onFinished() {}
            });
        }catch (Exception ex){
            Log.i(tag,ex.toString());
        }
    }
}
