/*
 * Runs one web game after spending a play on the server. onCreate reads the extras, builds a
 * header showing the plays left, prepares the WebView and calls startGame. The GAME_PLAY reply
 * either updates the count and loads path with a token header, or closes the screen with a
 * message. The WebView follows the activity's resume and pause, and it is torn down before the
 * base class unbinds the views.
 */
package aykj.net.commerce.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.CommonEntity;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;
import aykj.net.commerce.utils.SharedpreferncesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Plays one H5 game. GameIntroduceActivity sends id, name, path (the game page) and num (plays
 * left before this one), all as Strings. Opening the screen spends one play on the server
 * (GAME_PLAY); only then is the game page loaded, with the user's token so the game server can
 * file the score under the user.
 */
public class GamePlaylActivity extends HeaderActivity {
    /**
     * Used only in onDestroy to blank the page before the WebView is destroyed.
     */
    private static final String encoding = "utf-8";
    private static final String mimeType = "text/html";

    @Bind(R.id.wb_game)
    WebView wb_game;

    private TextView tv_tools;
    private String id, name, path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        path = getIntent().getStringExtra("path");
        // num is the count passed by the caller; it is shown until the server reply replaces it.
        initActionBar(getIntent().getStringExtra("num"));
        setupWebView();
        startGame();
    }

    private void initActionBar(String num) {
        // Overloads the base initActionBar with the header_tools layout; a missing name gives an
        // empty title.
        View header = initActionBar(R.layout.header_tools, TextUtils.isEmpty(name) ? "" : name);
        header.findViewById(R.id.headerTitleTxt).setPadding(AppUtil.dip2px(40), 0, 0, 0);
        tv_tools = header.findViewById(R.id.tv_tools);
        tv_tools.setVisibility(View.VISIBLE);
        // An empty or null num shows 0.
        tv_tools.setText("剩余次数：" + (TextUtils.isEmpty(num) ? "0" : num));
    }

    private void setupWebView() {
        wb_game.setVerticalScrollBarEnabled(false);
        wb_game.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Map<String, String> headers = new HashMap<>();
                String host = Uri.parse(url).getHost();
                // The token header goes only to pages on the same host as path. A link to any
                // other host, or any link while path is null, loads without it.
                if (host != null && path != null && host.equals(Uri.parse(path).getHost())) {
                    headers.put("token", SharedpreferncesUtil.getUserToken(GamePlaylActivity.this));
                }
                // Loading the URL here and returning true keeps navigation inside this WebView and
                // lets it add the headers, which default handling would not send.
                view.loadUrl(url, headers);
                return true;
            }
        });
        wb_game.getSettings().setJavaScriptEnabled(true);
        wb_game.getSettings().setDomStorageEnabled(true);
    }

    /**
     * Spends one play. A refusal (no plays left today) shows the server's message and closes the
     * screen; a success shows the plays that remain and loads the game.
     */
    private void startGame() {
        // The token is read once and reused for both the play request and the game page's header.
        final String token = SharedpreferncesUtil.getUserToken(this);
        if (!NetUtil.isNetworkConnected(this)) {
            AppUtil.showShortToast(getString(R.string.network_error));
            // Without a network the screen stays open, but the game page is never loaded.
            return;
        }
        RequestParams params = AppUtil.generateRequestParamsWithToken(Constant.GAME_PLAY, token);
        params.addBodyParameter("id", String.valueOf(id));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // wb_game is null once onDestroy has run, so a reply that arrives after the screen
                // closed is ignored.
                if (TextUtils.isEmpty(result) || wb_game == null) {
                    return;
                }
                Type type = new TypeToken<CommonEntity>() {
                }.getType();
                CommonEntity entity = new Gson().fromJson(result, type);
                if (entity != null && entity.getCode() == 0) {
                    // The data value is read through its text as a double and cut to an int, so
                    // 3.0 shows as 3.
                    tv_tools.setText("剩余次数：" + new Double("" + entity.getData()).intValue());
                    Map<String, String> headers = new HashMap<>();
                    headers.put("token", token);
                    // path is loaded only after the play has been spent, so a refused play never
                    // reaches the game page.
                    wb_game.loadUrl(path, headers);
                } else {
                    // A null entity or an empty message falls back to the fixed no-plays-left text
                    // before the screen closes.
                    AppUtil.showErrorShortToast(entity == null || TextUtils.isEmpty(entity.getMsg()) ? "今日可玩次数已耗尽，明日再来" : entity.getMsg());
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a request error the screen stays open with no game loaded.
                AppUtil.showShortToast(getString(R.string.network_error));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through the game's own pages first.
        if (wb_game != null && wb_game.canGoBack()) {
            wb_game.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is paused and resumed together with the activity, so its page work follows
        // the screen's visibility.
        wb_game.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wb_game.onPause();
    }

    @Override
    protected void onDestroy() {
        if (wb_game != null) {
            // The page is blanked and the WebView detached from its parent before destroy(). The
            // field is then nulled so a late play reply sees null and returns.
            wb_game.loadData(null, mimeType, encoding);
            ((ViewGroup) wb_game.getParent()).removeView(wb_game);
            wb_game.destroy();
            wb_game = null;
        }
        // super.onDestroy runs last, and there the base class unbinds the ButterKnife fields.
        super.onDestroy();
    }
}
