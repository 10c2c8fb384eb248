/*
 * Searches headline content and pages through the results. The screen first loads the hot word
 * list. Typing a word and tapping search, or tapping a hot word, sets words and calls requestData,
 * which fetches page 1, hides the hot words and replaces the results. Pulling up calls
 * loadMoreData for the next page with the same words. currentPageIndex, isLastPage and searchSeq
 * keep the paging in step and drop replies that belong to an earlier search. Tapping a result
 * opens a detail screen by its type, and a video row can fetch its play address to play in place.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.HotSearchAdapter;
import aykj.net.commerce.adapter.HotSearchResutlAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.HotSearchResultEntity;
import aykj.net.commerce.entity.HotseachEntity;
import aykj.net.commerce.entity.VideoPlayInfoEntity;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;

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
 * 头条搜索：先显示热门搜索词（点一个即搜索它），搜索后分页显示结果；点结果按类型打开详情，视频结果可在列表里播放。
 */
public class HotSearchActivity extends HeaderActivity implements XRefreshView.XRefreshViewListener,
        HotSearchAdapter.HotSearchItemOnClickListener, HotSearchResutlAdapter.HotItemsOnClickListener {
    private static final String tag = "HotSearchActivity:";
    @Bind(R.id.edt_search)
    EditText edt_search;
    @Bind(R.id.ll_hot)
    LinearLayout ll_hot;
    @Bind(R.id.hotList)
    RecyclerView hotList;
    @Bind(R.id.resultRefresh)
    XRefreshView xRefreshView;
    @Bind(R.id.resultList)
    RecyclerView resultList;

    private HotSearchAdapter hotAdapter;
    private HotSearchResutlAdapter resultAdapter;
    /**
     * Results per page, sent as psize on every search request.
     */
    private int psize = 10;
    /**
     * The page the next request asks for. Each new search resets it to 1, and each page that
     * brings items raises it by one; after page 1 loads it is 2, so the next pull-up asks for p=2.
     */
    private int currentPageIndex = 1;
    /**
     * Set from the server's lastPage flag; while it is true, loadMoreData sends nothing and only
     * ends the pull.
     */
    private boolean isLastPage;
    /**
     * Raised by each new search; a load-more reply whose captured value differs belongs to an
     * older search and is dropped.
     */
    private int searchSeq;
    /**
     * 当前结果对应的搜索词，加载更多时沿用。
     */
    private String words = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_search);
        ButterKnife.bind(this);
        initActionBar(R.string.news_search_title);
        initLoading();
        initList();
        requestHotWords();
    }

    private void initList() {
        hotAdapter = new HotSearchAdapter();
        hotAdapter.setHotSearchItemOnClickListener(this);
        hotList.setLayoutManager(new LinearLayoutManager(this));
        hotList.setAdapter(hotAdapter);

        resultAdapter = new HotSearchResutlAdapter(this);
        resultAdapter.setHotItemsOnClickListener(this);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(resultAdapter);
        // Keeps the refresh header pinned for 1000 ms after a refresh ends.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        // With auto load-more off, the next page is requested only when the user pulls up and
        // releases, using the footer that is set on the adapter.
        xRefreshView.setAutoLoadMore(false);
        resultAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        // Pull-up stays possible even after setLoadComplete(true) has marked the last page.
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(this);
    }

    /**
     * 热门搜索词
     */
    private void requestHotWords() {
        if (NetUtil.isNetworkConnected(this)) {
            // The hot words need only the common parameters; a failure or non-zero code leaves the
            // hot list empty with no message.
            RequestParams params = AppUtil.generateRequestParams(Constant.SYS_HOTSEARCH, this);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        Type type = new TypeToken<HotseachEntity>() {
                        }.getType();
                        HotseachEntity entity = new Gson().fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            hotAdapter.setData(entity.getData());
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }

    @OnClick(R.id.tv_search)
    public void onClick(View v) {
        // The text is trimmed, so a query of only spaces counts as empty and is refused with a
        // toast.
        String q = edt_search.getText().toString().trim();
        if (TextUtils.isEmpty(q)) {
            AppUtil.showShortToast(getString(R.string.news_search_empty));
        } else {
            words = q;
            requestData();
        }
    }

    @Override
    public void hotSearchItemOnClick(HotseachEntity.ListBean item) {
        // The tapped word also fills the box, so the box matches the words being searched.
        edt_search.setText(item.getWords());
        words = item.getWords();
        requestData();
    }

    /**
     * 搜索第 1 页，替换结果列表。
     */
    private void requestData() {
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            // Paging state is reset before sending: page 1, not the last page, and a new searchSeq
            // so replies to older load-more requests are dropped.
            currentPageIndex = 1;
            isLastPage = false;
            searchSeq++;
            RequestParams params = AppUtil.generateRequestParams(Constant.SYS_SEARCH, this);
            params.addBodyParameter("q", words);
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("psize", String.valueOf(psize));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Any successful reply, even an empty or non-zero one, switches from the hot
                    // words to the result list and clears the old results.
                    ll_hot.setVisibility(View.GONE);
                    xRefreshView.setVisibility(View.VISIBLE);
                    resultAdapter.clearData();
                    HotSearchResultEntity entity = parse(result);
                    if (entity != null && entity.getCode() == 0) {
                        List<HotSearchResultEntity.DataBean.ListBean> list = entity.getData().getList();
                        if (list != null && !list.isEmpty()) {
                            resultAdapter.setData(list);
                            // currentPageIndex moves on only when items came back, so an empty
                            // first page leaves it at 1.
                            currentPageIndex++;
                        } else {
                            AppUtil.showShortToast(getString(R.string.hint_no_data_search));
                        }
                        // lastPage is read even when the list is empty, and setLoadComplete tells
                        // the refresh view whether more pages remain.
                        isLastPage = entity.getData().getLastPage();
                        xRefreshView.setLoadComplete(isLastPage);
                    }
                    // On success, error and cancel alike, the pull header and the dialog are both
                    // closed.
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
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
            // With no network the dialog was never shown, so only the pull header needs closing.
            xRefreshView.stopRefresh();
        }
    }

    /**
     * 加载下一页结果。
     */
    private void loadMoreData() {
        // Nothing is sent when offline or on the last page; the else branch still stops the
        // footer.
        if (NetUtil.isNetworkConnected(this) && !isLastPage) {
            // The sequence number is captured when the request is sent, so the reply can tell
            // whether a newer search has replaced the list.
            final int seq = searchSeq;
            RequestParams params = AppUtil.generateRequestParams(Constant.SYS_SEARCH, this);
            params.addBodyParameter("q", words);
            params.addBodyParameter("p", String.valueOf(currentPageIndex));
            params.addBodyParameter("psize", String.valueOf(psize));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A newer search has reset the list since this request left, and appending its
                    // page would mix results from two searches.
                    if (seq != searchSeq) {
                        xRefreshView.stopLoadMore(false);
                        return;
                    }
                    HotSearchResultEntity entity = parse(result);
                    if (entity != null && entity.getCode() == 0) {
                        List<HotSearchResultEntity.DataBean.ListBean> list = entity.getData().getList();
                        if (list != null && !list.isEmpty()) {
                            // Later pages append: page 2's ten items follow page 1's ten.
                            resultAdapter.addData(list);
                            currentPageIndex++;
                        }
                        isLastPage = entity.getData().getLastPage();
                        xRefreshView.setLoadComplete(isLastPage);
                    }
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
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * Returns null for an empty reply, which is why callers check for null before reading code.
     */
    private HotSearchResultEntity parse(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        Type type = new TypeToken<HotSearchResultEntity>() {
        }.getType();
        return new Gson().fromJson(result, type);
    }

    /**
     * 结果点击：与首页头条相同的类型对应（1/3 视频，2 问答，4 资讯，6 示范田记录），extra id。
     */
    @Override
    public void hotItemOnClick(HotSearchResultEntity.DataBean.ListBean item) {
        Intent i = new Intent();
        switch (item.getType()) {
            case 1:
            case 3:
                i.setClass(this, VideoDetailActivity.class);
                break;
            case 2:
                i.setClass(this, AnswerDetailActivity.class);
                break;
            case 4:
                i.setClass(this, NewsDetailActivity.class);
                break;
            case 6:
                i.setClass(this, UserPublishDetailActivity.class);
                break;
            default:
                return;
        }
        // Every handled type gets the item's id under the extra id; an unlisted type such as 5
        // returns earlier and opens nothing.
        i.putExtra("id", item.getId());
        startActivity(i);
    }

    /**
     * 视频结果：取播放地址后在该行播放。
     */
    @Override
    public void getItemPlayUrl(HotSearchResultEntity.DataBean.ListBean item, final int position) {
        // When offline, nothing happens: no toast and no request.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.BBS_VIDEOPLAYINFO, this);
            params.addBodyParameter("id", item.getId());
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    loading.dismiss();
                    Log.i(tag, "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        Type type = new TypeToken<VideoPlayInfoEntity>() {
                        }.getType();
                        VideoPlayInfoEntity entity = new Gson().fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            // position sends the address back to the row that asked for it.
                            resultAdapter.setItemPlayUrl(entity.getData().getPlayURL(), position);
                        }
                    }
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
        }
    }

    /**
     * The no-argument refresh does nothing; pull-down refresh arrives through onRefresh(boolean).
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // A pull-down runs the current words again from page 1 and replaces the list.
        requestData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Pull-up fetches the next page for the same words.
        loadMoreData();
    }

    /**
     * Release and header-move events need no handling here.
     */
    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
    }
}
