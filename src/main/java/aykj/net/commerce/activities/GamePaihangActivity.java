/*
 * Shows one game's ranking list, with the user's own rank in a header row. onCreate reads the game
 * id, sets up the dialog and a list whose adapter carries the header, then posts GAME_RANKING. The
 * reply sets the rank text and fills the list. The dialog is closed in onFinished, so it closes
 * after success, error or cancel alike.
 */
package aykj.net.commerce.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.GamePaihangAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.GamePaihangEntity;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.NetUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 排行榜: the best scores of one game (extra "id", a String), with the user's own place in the
 * list header.
 */
public class GamePaihangActivity extends HeaderActivity {
    @Bind(R.id.paihangList)
    RecyclerView list;

    private GamePaihangAdapter adapter;
    private TextView tv_my_rank;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_paihang);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initActionBar(R.string.title_game_paihang);
        initLoading();
        initList();
        requestData();
    }

    private void initList() {
        adapter = new GamePaihangAdapter();
        list.setLayoutManager(new LinearLayoutManager(this));
        // Inflating with the list as parent but without attaching gives the header RecyclerView
        // layout params, while the adapter does the adding.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_game_paihang_head, list, false);
        // tv_my_rank is kept so onSuccess can write the rank into this header later.
        tv_my_rank = header.findViewById(R.id.tv_my_rank);
        adapter.setHeaderView(header);
        list.setAdapter(adapter);
    }

    private void requestData() {
        if (NetUtil.isNetworkConnected(this)) {
            loading.show();
            RequestParams params = AppUtil.generateRequestParams(Constant.GAME_RANKING, this);
            params.addBodyParameter("id", String.valueOf(id));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        Type type = new TypeToken<GamePaihangEntity>() {
                        }.getType();
                        GamePaihangEntity entity = new Gson().fromJson(result, type);
                        // A non-zero code shows no message; the header keeps its layout text and
                        // the list stays empty.
                        if (entity != null && entity.getCode() == 0) {
                            int myRank = entity.getData().getMyRank();
                            // A rank of 0 means the user has no place: 0 shows hint_rank_none,
                            // while 5 shows hint_rank_mine formatted with 5.
                            tv_my_rank.setText(myRank == 0 ? getString(R.string.hint_rank_none) : getString(R.string.hint_rank_mine, myRank));
                            // The rank text is set before this check, so it still shows when the
                            // ranking list itself is empty.
                            if (entity.getData().getRankList() == null || entity.getData().getRankList().isEmpty()) {
                                AppUtil.showShortToast(getString(R.string.hint_no_data));
                            } else {
                                adapter.setData(entity.getData().getRankList());
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Any failed request is reported as a network error, the same toast as being
                    // offline.
                    AppUtil.showShortToast(getString(R.string.network_error));
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    loading.dismiss();
                }
            });
        } else {
            AppUtil.showShortToast(getString(R.string.network_error));
        }
    }
}
