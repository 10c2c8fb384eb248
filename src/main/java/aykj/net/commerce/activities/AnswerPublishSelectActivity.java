/*
 * A tag picker: on creation it sets up a custom header, a loading dialog and three lists, then
 * posts the user's token to the tag-list endpoint. The parent-tag and history lists are filled
 * from that response. Tapping a parent tag shows its image and child tags. Tapping a child returns
 * its text as the "name" extra with RESULT_OK and closes the screen. Tapping a history entry fills
 * the search box, and the search button repeats the request with a "q" parameter. If no token is
 * stored, LoginActivity opens instead and no request is sent.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.TagChildAdapter;
import aykj.net.commerce.adapter.TagHisAdapter;
import aykj.net.commerce.adapter.TagParentAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.TagEntity;
import aykj.net.commerce.entity.TagItemEntity;
import aykj.net.commerce.entity.TagItemHisEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Each adapter is given this activity as its click listener in initList, so the three item-click
 * callbacks below arrive here.
 */
public class AnswerPublishSelectActivity extends AppCompatActivity
        implements TagParentAdapter.TagParentItemsOnClickListener, TagChildAdapter.TagChildItemsOnClickListener,
        TagHisAdapter.TagHisItemsOnClickListener{

    public static final String tag = "AnswerPublishSelect:";

    @Bind(R.id.recycler_view_parent)
    RecyclerView recycler_view_parent;
    @Bind(R.id.recycler_view_child)
    RecyclerView recycler_view_child;
    @Bind(R.id.img_tag_parent)
    ImageView img_tag_parent;
    @Bind(R.id.recycler_search_his)
    RecyclerView recycler_search_his;
    @Bind(R.id.edt_search)
    EditText edt_search;

    private ZLoadingDialog loading;
    /**
     * Holds the handle of whichever request was started last, so onDestroy can cancel it.
     */
    private Callback.Cancelable cancelable;
    private TagParentAdapter tagParentAdapter;
    private TagChildAdapter tagChildAdapter;
    private TagHisAdapter tagHisAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_select_publish);

        // Must run before init, because initList configures the RecyclerViews that this call
        // assigns.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        initActionBar();
        initLoading();
        initList();

        // Runs last, because its callbacks write into the adapters and the loading dialog created
        // above.
        requestData();
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        // Replaces the default title with the header layout, whose back image finishes the
        // activity.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        TextView headerTitle = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView headerBack = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        headerTitle.setText("发布");
        headerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerPublishSelectActivity.this.finish();
            }
        });
    }

    private void initLoading(){
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    private void initList(){
        tagParentAdapter = new TagParentAdapter(this);
        tagParentAdapter.setTagParentlistener(this);
        // Marks the RecyclerView's own size as not depending on adapter contents, so data changes
        // do not force it to re-measure.
        recycler_view_parent.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view_parent.setLayoutManager(linearLayoutManager);
        recycler_view_parent.setAdapter(tagParentAdapter);


        tagChildAdapter = new TagChildAdapter();
        tagChildAdapter.setTagChildItemsOnClickListener(this);
        recycler_view_child.setHasFixedSize(true);
        // The child tags are laid out three per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recycler_view_child.setLayoutManager(manager);
        recycler_view_child.setAdapter(tagChildAdapter);


        tagHisAdapter = new TagHisAdapter();
        tagHisAdapter.setTagHisItemsOnClickListener(this);
        recycler_search_his.setHasFixedSize(true);
        // The search history is laid out four per row.
        GridLayoutManager manager_his = new GridLayoutManager(this, 4);
        recycler_search_his.setLayoutManager(manager_his);
        recycler_search_his.setAdapter(tagHisAdapter);
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops a pending response from writing into adapters after the views are
        // unbound. ButterKnife.unbind runs last, after super.onDestroy.
        if (cancelable != null) cancelable.cancel();
        loading.dismiss();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported by class name, so they pair up across onResume and
        // onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void itemTagParentOnClick(TagItemEntity dataBean) {
        AppUtil.loadNetImage(dataBean.getPic(), img_tag_parent);
        // The previous parent's children are cleared before the tapped parent's child list is
        // shown.
        tagChildAdapter.clearData();
        tagChildAdapter.setData(dataBean.getTcList());
    }

    @Override
    public void itemTagChildOnClick(TagItemEntity dataBean) {
        // Reuses the launching intent as the result data, so the caller reads the chosen tag text
        // from the "name" extra.
        Intent intent = getIntent();
        intent.putExtra("name", dataBean.getText());
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void itemTagHisdOnClick(TagItemHisEntity dataBean) {
        // Only fills the box; nothing is searched until the search image is tapped.
        edt_search.setText(dataBean.getWords());
    }

    @OnClick({R.id.img_search, R.id.img_clean_his})
    public void onClickFun(View view){
        switch (view.getId()){
            case R.id.img_search:
                requestDataSearch();
                break;
            case R.id.img_clean_his:
                // Clears only the list shown on screen; no request is sent to the server.
                tagHisAdapter.clearData();
                break;
            default:break;
        }
    }

    private void requestData(){
        final String token = SharedpreferncesUtil.getUserToken(this);
        // A null or empty stored token sends the user to LoginActivity. The network check only
        // runs when a token exists, and without a network a toast is shown instead.
        if (TextUtils.isEmpty(token)){
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }else
        if (NetUtil.isNetworkConnected(this)){
            loading.show();
            // The parent list is cleared before posting, so it stays empty if the response carries
            // no tags.
            tagParentAdapter.clearData();

            RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.BBS_TAGLIST, token);
            cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag, result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<TagEntity>(){}.getType();
                        TagEntity entity = gson.fromJson(result, type);
                        // Only code 0 fills the lists; any other code leaves the parent list
                        // cleared and the history as it was.
                        if (entity != null && entity.getCode() == 0) {
                            List<TagItemEntity> list = entity.getData().getTaglist();
                            if (list != null) {
                                for (TagItemEntity tag : list){
                                    // Resets every tag's select flag, so no parent starts out
                                    // highlighted.
                                    tag.setSelect(false);
                                }
                            }
                            if (list != null && !list.isEmpty()){
                                tagParentAdapter.setData(list);
                            }

                            List<TagItemHisEntity> list_his = entity.getData().getHslist();
                            // History is replaced only when the response has entries; an empty or
                            // missing list keeps what is shown.
                            if (list_his != null && !list_his.isEmpty()){
                                tagHisAdapter.setData(list_his);
                            }

                        }
                    }
                    // The dialog is dismissed after parsing, including when the result is empty or
                    // the code is non-zero.
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading.dismiss();
                    AppUtil.showShortToast(getString(R.string.hint_no_data));
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    loading.dismiss();
                }

                // Left empty, because each of the other three callbacks dismisses the dialog
                // itself.
                @Override public void onFinished() {}
            });
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }

    private void requestDataSearch(){
        // The text is read as typed and sent even when empty.
        String search = edt_search.getText().toString();

        final String token = SharedpreferncesUtil.getUserToken(this);
        if (TextUtils.isEmpty(token)){
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }else
        if (NetUtil.isNetworkConnected(this)){
            loading.show();
            // Both lists are cleared here, unlike in requestData, because the child tags belong to
            // the parent list being replaced.
            tagParentAdapter.clearData();
            tagChildAdapter.clearData();

            RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.BBS_TAGLIST, token);
            // Uses the same endpoint and token as requestData, with the search text added as the
            // "q" body parameter.
            params.addBodyParameter("q", search);
            cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Here the dialog is dismissed before the result is parsed.
                    loading.dismiss();
                    Log.i(tag, result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<TagEntity>(){}.getType();
                        TagEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            List<TagItemEntity> list = entity.getData().getTaglist();
                            if (list != null) {
                                for (TagItemEntity tag : list){
                                    tag.setSelect(false);
                                }
                            }
                            if (list != null && !list.isEmpty()){
                                tagParentAdapter.setData(list);
                            }
                            List<TagItemHisEntity> list_his = entity.getData().getHslist();
                            if (list_his != null && !list_his.isEmpty()){
                                // History is replaced only when non-empty, as in requestData.
                                tagHisAdapter.setData(list_his);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading.dismiss();
                    // A failed request leaves both tag lists empty, since they were cleared before
                    // posting.
                    AppUtil.showShortToast(getString(R.string.hint_no_data));
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    loading.dismiss();
                }

                @Override public void onFinished() {}
            });
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }

}
