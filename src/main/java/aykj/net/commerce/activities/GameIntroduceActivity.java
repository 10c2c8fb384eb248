/*
 * Shows details of one game, chosen by the "id" intent extra, and controls entry into play.
 * onCreate binds the views, builds a custom action bar and a loading dialog, configures the
 * WebView, and then posts a detail request. Its response fills the name, text, icon, HTML
 * description and an image banner, and stores path and name. Each onResume posts two more
 * requests: one sets the remaining play count num and restyles the start button, the other updates
 * the ranking label. onClickfun reads id, name, path and num, so the screen it opens depends on
 * which responses have already arrived.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.entity.GameDetailEntity;
import aykj.net.commerce.loading.ZLoadingDialog;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 游戏简介
 */
public class GameIntroduceActivity extends AppCompatActivity {
    /**
     * Shared by loadDataWithBaseURL and loadData, so the description and the clearing call in
     * onDestroy use the same HTML type and UTF-8 encoding.
     */
    private static final String encoding = "utf-8";
    private static final String mimeType = "text/html";
    public static String tag = "GameIntroduceActivity:";
    /**
     * id comes from the launching intent. path and name stay null until the detail request
     * succeeds, and they are then forwarded to the play screen.
     */
    private String id, path, name;
    @Bind(R.id.img_icon)
    ImageView img_icon;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_text)
    TextView tv_text;
    @Bind(R.id.wb_view)
    WebView wb_view;
    @Bind(R.id.tv_start_game)
    TextView tv_start_game;
    @Bind(R.id.tv_my_ph)
    TextView tv_my_ph;
    @Bind(R.id.rollViewpager)
    RollPagerView rollViewpager;

    /**
     * Image URLs split from the detail response's comma-separated imgs string. The banner adapter
     * is installed only after this list is assigned, so getCount never reads it while it is null.
     */
    List<String> listpics;

    private ZLoadingDialog loading;
    /**
     * Remaining plays as reported by checkTimes. It starts at 0, so the start button refuses to
     * open play until that request succeeds with a positive count.
     */
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_introduce);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The loading dialog and the WebView must be set up before requestData, which shows the dialog
     * and later loads HTML into the view. id is read first because every request sends it, and a
     * missing extra is sent as the text "null".
     */
    private void init() {
        id = getIntent().getStringExtra("id");
        Log.i(tag, "游戏id：" + id);
        initActionBar();
        initLoading();
        setupWebView();
        requestData();
    }

    /**
     * 自定义actionbar
     */
    private void initActionBar() {
        ActionBar bar = getSupportActionBar();
        assert bar != null;
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.header);
        TextView title = bar.getCustomView().findViewById(R.id.headerTitleTxt);
        ImageView backImg = bar.getCustomView().findViewById(R.id.headerBackImg);
        title.setText("游戏介绍");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化loading
     */
    private void initLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Constant.TYPE_LOADING)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(14)
                .setHintTextColor(Color.WHITE);
    }

    /**
     * Called through the generated ViewBinder for both the ranking row and the start button.
     */
    @OnClick({R.id.ll_paihang, R.id.tv_start_game})
    public void onClickfun(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_paihang:
                intent.setClass(this, GamePaihangActivity.class);
                // Concatenating with "" always produces a String extra, so a null id becomes
                // "null".
                intent.putExtra("id", "" + id);
                break;
            case R.id.tv_start_game:
                // A null or empty token counts as logged out, so the start button opens the login
                // screen instead of play.
                String token = SharedpreferncesUtil.getUserToken(this);
                if (token == null || token.isEmpty()) {
                    intent.setClass(this, LoginActivity.class);
                } else {
                    // Example: on a fresh screen num is 0, and a check that returned 0 also leaves
                    // it at 0. Either way the exhausted-plays toast appears and the method returns
                    // before startActivity, so no screen opens.
                    if (num <= 0) {
                        AppUtil.showErrorShortToast("今日可玩次数已耗尽，明日再来");
                        return;
                    }
                    intent.putExtra("id", "" + id);
                    intent.putExtra("name", name);
                    intent.putExtra("path", path);
                    // The count is passed as text, so 3 becomes "3".
                    intent.putExtra("num", "" + num);
                    intent.setClass(this, GamePlaylActivity.class);
                }
                break;
        }
        startActivity(intent);
    }

    /**
     * webview 设置
     */
    private void setupWebView() {
        // 是否显示滚动条
        wb_view.setVerticalScrollBarEnabled(false);
        // 在WebView中直接显示要跳转的网页的内容
        wb_view.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps link navigation inside this WebView
            // rather than handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                wb_view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        wb_view.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // The null check makes a second teardown do nothing, because the field is cleared below.
        // The view is detached from its parent before destroy, and requestData's callback tests
        // wb_view for null, so a late response skips the UI update.
        if (wb_view != null) {
            wb_view.loadData(null, mimeType, encoding);
            ((ViewGroup) wb_view.getParent()).removeView(wb_view);
            wb_view.destroy();
            wb_view = null;
        }
        // After this the bound view fields are null; the checkTimes callback tests tv_start_game
        // for that before touching it.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Because these requests run on each resume, num and the ranking label are fetched again
        // whenever the screen comes back to the foreground, for example after the play screen
        // closes.
        checkTimes();
        isOnTheList();
        super.onResume();
        // The analytics page start and page end calls are paired across onResume and onPause, with
        // the class's simple name as the page name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * The banner advances every 3000 ms with a 500 ms transition. It is set up only once listpics
     * is filled.
     */
    private void rollPagerViewSet() {
        rollViewpager.setPlayDelay(3000);//播放间隔
        rollViewpager.setAnimationDurtion(500);//动画时间
        rollViewpager.setAdapter(new RollViewpagerAdapter());
    }

    /**
     * 获取游戏详细信息
     */
    private void requestData() {
        // When offline only a toast is shown. The dialog is never opened, so nothing needs to
        // dismiss it.
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.GAME_DETAIL, this);
            params.addBodyParameter("id", String.valueOf(id));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag, "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<GameDetailEntity>() {
                        }.getType();
                        GameDetailEntity entity = gson.fromJson(result, type);
                        // Code 0 marks success. A null wb_view means onDestroy has already run, so
                        // the response is ignored.
                        if (entity != null && entity.getCode() == 0 && wb_view != null) {
                            path = entity.getData().getPath();
                            name = entity.getData().getName();
                            tv_name.setText(entity.getData().getName());
                            tv_text.setText(entity.getData().getText());
                            // With a null base URL and a null history URL, the description is
                            // rendered as inline HTML.
                            wb_view.loadDataWithBaseURL(null, entity.getData().getDesc(), mimeType, encoding, null);
                            AppUtil.loadNetImage(entity.getData().getIcon(), img_icon);
                            if (entity.getData().getImgs() != null && !entity.getData().getImgs().isEmpty()) {
                                // Example: "a.jpg,b.jpg" gives a two-page banner. Arrays.asList
                                // wraps the split array in a fixed-size list.
                                listpics = Arrays.asList(entity.getData().getImgs().split(","));
                                rollPagerViewSet();
                            }
                        }
                    }
                    // Reached after every successful transport, including an empty body or a
                    // nonzero code. onError and onCancelled dismiss the dialog on the other paths.
                    loading.dismiss();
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
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }

    /**
     * 检查游戏次数
     */
    private void checkTimes() {
        if (NetUtil.isNetworkConnected(this)) {
            RequestParams params = AppUtil.generateRequestParams(Constant.GAME_CHECKTIMES, this);
            params.addBodyParameter("id", String.valueOf(id));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag, "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<CommonEntity>() {
                        }.getType();
                        CommonEntity entity = gson.fromJson(result, type);
                        // Stops here when onDestroy unbound the views before this response
                        // arrived.
                        if (tv_start_game == null) {
                            return;
                        }
                        if (entity != null && entity.getCode() == 0) {
                            // The data value is turned into text and parsed as a double, so "3.0"
                            // and "3" both give num 3, and intValue truncates fractions toward
                            // zero.
                            Double c = new Double("" + entity.getData());
                            num = c.intValue();
                            // A zero or negative count gets the dimmed style. A nonzero response
                            // code also gets that style, but num then keeps its previous value.
                            if (num <= 0) {
                                tv_start_game.setBackgroundResource(R.drawable.bg_btn_game_qd);
                                tv_start_game.setTextColor(getColor(R.color.colorContent));
                            } else {
                                tv_start_game.setBackgroundResource(R.drawable.bg_btn_primary_radius);
                                tv_start_game.setTextColor(getColor(R.color.colorWhite));
                            }
                        } else {
                            tv_start_game.setBackgroundResource(R.drawable.bg_btn_game_qd);
                            tv_start_game.setTextColor(getColor(R.color.colorContent));
                        }
                    }
                }

                // On failure num and the button style stay as they were.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 是否在排行榜中
     */
    private void isOnTheList() {
        if (NetUtil.isNetworkConnected(this)) {
            RequestParams params = AppUtil.generateRequestParams(Constant.GAME_ISONTHELIST, this);
            params.addBodyParameter("id", String.valueOf(id));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(tag, "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<CommonEntity>() {
                        }.getType();
                        CommonEntity entity = gson.fromJson(result, type);
                        if (entity != null && entity.getCode() == 0) {
                            Double c = new Double("" + entity.getData());
                            int paihang = c.intValue();
                            // 0 means not on the list. Any other value, for example 5, shows the
                            // on-list text.
                            if (paihang == 0) {
                                tv_my_ph.setText("我得排名：暂未上榜");
                            } else {
                                tv_my_ph.setText("我得排名：榜上有名");
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Banner 数据适配
     */
    private class RollViewpagerAdapter extends StaticPagerAdapter {
        private int[] res = {R.drawable.nav_demo1, R.drawable.nav_demo2, R.drawable.nav_demo3
        };

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GameIntroduceActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // position stays within listpics because getCount returns that list's size.
            AppUtil.loadNetImage(listpics.get(position), imageView);
            return imageView;
        }

        @Override
        public int getCount() {

            return listpics.size();
        }
    }
}
