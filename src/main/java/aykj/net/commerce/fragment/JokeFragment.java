/*
 * Lists items from the LIST_NEWS endpoint for a second channel, using the same paging and refresh
 * flow as InformationFragment. requestData loads page 1 into the adapter, and loadMoreData appends
 * later pages, both posting through xUtils and parsing with Gson. A first fetch waits until
 * onViewCreated and a visible hint have both set their flags; pull-down sets them again to reload.
 * A tapped row opens NewsDetailActivity with the item's id and its layout value.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.NewsDetailActivity;
import aykj.net.commerce.adapter.NewsAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.ItemNewsEntity;
import aykj.net.commerce.interfaces.OnItemClickListener;
import aykj.net.commerce.loading.ZLoadingDialog;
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

public class JokeFragment extends Fragment implements XRefreshView.XRefreshViewListener,OnItemClickListener{

	@Bind(R.id.jokeRefresh)
	XRefreshView xRefreshView;
	@Bind(R.id.jokeList)
	RecyclerView list;
	private NewsAdapter adapter;

	/**
	 * Page number for the next request. It is set to 1 on refresh and incremented after each page
	 * that brings rows, so the first load-more after a successful refresh asks for p=2.
	 */
	private int currentPageIndex = 1; /* 当前页序*/

	/**
	 * Turned false only when a page-1 request goes out with the network connected. Afterwards
	 * requestData stops after its gate until onRefresh sets this true again.
	 */
	private boolean isFirstLoad = true;/*是否是第一次加载*/

	/**
	 * A total row count at or below this value means page 1 already held everything, so the footer
	 * is marked complete.
	 */
	private static final int COUNT_ITEM_LEAST = 10; /* 每次最少请求返回的资讯条目数*/
	/**
	 * Set from each parsed response. When true, loadMoreData only marks loading complete and sends
	 * no request.
	 */
	private boolean isLastPage;/* 是否是最后一页*/
	private ZLoadingDialog loading;
	/**
	 * Created on the first onCreateView and handed back on later calls instead of being inflated
	 * again.
	 */
	private View decorView;

	/**
	 * Paired with isUIVisible as the condition requestData checks; both are set by separate
	 * callbacks and cleared together once the check passes.
	 */
	private boolean isViewCreated;
	private boolean isUIVisible;


	private static final String TITLE = "段子";
	public static JokeFragment newInstance() {

		return new JokeFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once per instance so initList and the network callbacks share one adapter and one
		// dialog across view recreation.
		adapter = new NewsAdapter();
		initLoading();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (decorView == null){
			decorView =  inflater.inflate(R.layout.fragment_joke, container, false);
		}

		// Runs even when decorView came from the cache, so the fields are rebound to the reused
		// views.
		ButterKnife.bind(this, decorView);
		return decorView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isViewCreated = true;
		init();
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Whichever of visibility and onViewCreated comes second triggers the fetch. If visible
		// first, the gate fails for lack of isViewCreated, and init later finds both flags true.
		if (isVisibleToUser){
			isUIVisible = true;

			requestData();
		} else {
			isUIVisible = false;

		}
	}
	private void init(){
		initList();
		requestData();
	}

	private void initLoading(){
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
		// Pulling up and releasing starts load-more; automatic loading at the list end is off, and
		// pull-up stays enabled after loading is marked complete.
		xRefreshView.setPinnedTime(1000);
		xRefreshView.setMoveForHorizontal(true);
		xRefreshView.setPullLoadEnable(true);

		//关闭自动加载更多
		xRefreshView.setAutoLoadMore(false);

		adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
		xRefreshView.enableReleaseToLoadMore(true);
		xRefreshView.enableRecyclerViewPullUp(true);
		xRefreshView.enablePullUpWhenLoadCompleted(true);
		xRefreshView.setXRefreshViewListener(this);
		list.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
	}

	private void requestData() {

		// Without both flags, any running header is stopped and nothing is fetched. The null check
		// covers setUserVisibleHint arriving before the views are bound.
		if ( ! (isViewCreated && isUIVisible) ){
			if (xRefreshView != null){
				xRefreshView.stopRefresh();
			}
			return;
		}
		// Clearing both flags stops a repeat visibility change from refetching on its own;
		// onRefresh or a recreated view must set them again.
		isViewCreated = false;
		isUIVisible = false;

		if (!isFirstLoad) {
			return;
		}
		boolean isNetConnected = NetUtil.isNetworkConnected(getActivity());
		// Offline, the header stops, isFirstLoad stays true and no request is sent, even though
		// the gate flags are already used up.
		if (isNetConnected) {
			isFirstLoad = false;
			loading.show();
		} else {


			xRefreshView.stopRefresh();
			return;
		}
		// Refreshing discards the earlier page position and last-page flag before asking for page
		// 1.
		currentPageIndex = 1;
		isLastPage = false;
		RequestParams params = AppUtil.generateRequestParams(Constant.LIST_NEWS,getContext());
		params.addBodyParameter("p", String.valueOf(currentPageIndex));
		params.addBodyParameter("psize","10");
		params.addBodyParameter("q","");
		// The channel name is the only body value that differs from InformationFragment's request.
		params.addBodyParameter("channel",TITLE);

		x.http().post(params, new Callback.CommonCallback<String>(){

			@Override
			public void onSuccess(String result) {

				if (!TextUtils.isEmpty(result)) {
					AppUtil.print(result);
					Gson gson = new Gson();
					Type type  = new TypeToken<ItemNewsEntity>(){}.getType();
					ItemNewsEntity itemNewsEntity = gson.fromJson(result, type);
					// The list is cleared once a non-empty body is parsed and its code is zero.
					if (itemNewsEntity != null && itemNewsEntity.getCode() == 0 ) {
						adapter.clearData();
						List<ItemNewsEntity.DataBean.ListBean> list = itemNewsEntity.getData().getList();

						if (list != null && !list.isEmpty()) {
							adapter.setData(list);
							currentPageIndex++;
						} else {
							AppUtil.showShortToast(x.app().getString(R.string.hint_no_data));
						}

						isLastPage = itemNewsEntity.getData().getLastPage();
						// For example, a totalRow of 10 sets loading complete, while 11 keeps
						// pull-up loading available.
						if (adapter != null && itemNewsEntity.getData().getTotalRow() <= COUNT_ITEM_LEAST) {
							xRefreshView.setLoadComplete(true);
						} else {
							xRefreshView.setLoadComplete(false);
						}

					}
				}
				// Runs after any successful reply, including an empty body or a non-zero code, so
				// the header and dialog always close.
				xRefreshView.stopRefresh();
				loading.dismiss();

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Failure and cancellation close the header and dialog without touching the list
				// or page state.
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


	}

	private void loadMoreData() {

		boolean isNetConnected = NetUtil.isNetworkConnected(getActivity());
		// Offline, the footer is stopped and the page index stays as it was, so a later pull-up
		// asks for the same page.
		if (!isNetConnected) {
			xRefreshView.stopLoadMore(false);
			return;
		}

		if (isLastPage) {
			xRefreshView.setLoadComplete(true);
			return;
		}
		RequestParams params = AppUtil.generateRequestParams(Constant.LIST_NEWS,getContext());
		// This sends the page after the last one that returned rows.
		params.addBodyParameter("p", String.valueOf(currentPageIndex));
		params.addBodyParameter("psize","10");
		params.addBodyParameter("q","");
		params.addBodyParameter("channel",TITLE);

		x.http().post(params, new Callback.CommonCallback<String>(){

			@Override
			public void onSuccess(String result) {

				if (!TextUtils.isEmpty(result)) {

					Gson gson = new Gson();
					Type type  = new TypeToken<ItemNewsEntity>(){}.getType();
					ItemNewsEntity itemNewsEntity = gson.fromJson(result, type);
					if (itemNewsEntity != null && itemNewsEntity.getCode() == 0 ) {
						List<ItemNewsEntity.DataBean.ListBean> list = itemNewsEntity.getData().getList();

						// A page with no rows leaves the index unchanged, but isLastPage still
						// follows the response.
						if (list != null && !list.isEmpty()) {
							adapter.addData(list);
							currentPageIndex++;
						}
						isLastPage = itemNewsEntity.getData().getLastPage();
					}
				}
				// stopLoadMore(false) ends every outcome, so the footer is released whether the
				// reply succeeded, failed or was cancelled.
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
		// Unbinding happens when the fragment is destroyed, not when its view is destroyed.
		ButterKnife.unbind(decorView);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onRefresh(boolean isPullDown) {
		// All three flags are forced on so requestData clears both early returns and reloads page
		// 1 when the network is up.
		isFirstLoad = true;
		isViewCreated = true;
		isUIVisible = true;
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

	}

	@Override
	public void onItemClick(View v, int pos) {
		// A null item from getItem means there is nothing to open, so the tap is dropped.
		ItemNewsEntity.DataBean.ListBean item = adapter.getItem(pos);
		if (item == null){
			return;
		}
		Intent intent = new Intent();
		intent.setClass(getActivity(),NewsDetailActivity.class);
		intent.putExtra("id",item.getId());
		// Besides the id, the detail screen receives the item's layout value under the key
		// "rtype".
		intent.putExtra("rtype",item.getLayout());
		startActivity(intent);
	}
}
