/*
 * Shows the help center as a vertical list filled from one POST request, and opens a detail screen
 * with the tapped entry's title and content. onCreate binds views, then init sets up the header,
 * list and loading dialog before requestData, which shows the loading dialog and fills the adapter
 * when the response parses with code 0. onDestroy cancels a request still held in request and
 * dismisses the dialog before unbinding.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.HelpCenterAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.HelpEntity;
import aykj.net.commerce.interfaces.OnItemClickListener;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能：帮助中心
 */
public class UserHelpActivity extends AppCompatActivity implements OnItemClickListener {

    @Bind(R.id.userHelpList)
    RecyclerView list;
    private ZLoadingDialog loading;
    private HelpCenterAdapter adapter;
    /**
     * Handle to the sent request, kept so onDestroy can cancel it; it stays null when no request
     * was sent because the network was down.
     */
    private Callback.Cancelable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_help);
        ButterKnife.bind(this);
        init();
    }

    /**
     * initLoading must come before requestData, which calls loading.show().
     */
    private void init() {
        initActionBar();
        initList();
        initLoading();
        requestData();
    }

    private void initList() {
        adapter = new HelpCenterAdapter();
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled only by a successful response.
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.header);
        final TextView titleTxt = actionBar.getCustomView().findViewById(R.id.headerTitleTxt);
        final ImageView backImg = actionBar.getCustomView().findViewById(R.id.headerBackImg);
        titleTxt.setText(R.string.hint_help);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    private void requestData() {
        // Without a network connection nothing is requested and no message is shown, leaving the
        // list empty.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.HELP, this);
            request = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The body is parsed as a HelpEntity; an empty body, a null parse result or a
                    // nonzero code leaves the list as it was, and the loading dialog is dismissed
                    // in each of these cases.
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<HelpEntity>() {
                        }.getType();
                        HelpEntity entity = gson.fromJson(result, type);
                        if (entity != null) {
                            if (entity.getCode() == 0) {
                                adapter.setData(entity.getData());
                            }
                        }
                    }
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Errors only close the loading dialog; the list keeps its current contents.
                    loading.dismiss();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    loading.dismiss();
                }

                // Dismissal already happens in the three callbacks above, so nothing is left to do
                // here.
                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        // The tapped entry's title and content are sent as the name and content extras; a null
        // item starts nothing.
        HelpEntity.ItemHelp item = adapter.getItem(pos);
        if (item != null) {
            Intent intent = new Intent();
            intent.setClass(this, HelpDetailActivity.class);
            intent.putExtra("name", item.getTitle());
            intent.putExtra("content", item.getContent());
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    protected void onDestroy() {
        // Cancels a request still held before the dialog is dismissed and the views are unbound.
        if (request != null) {
            request.cancel();
        }
        loading.dismiss();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
