/*
 * Fills in the shared paged point-list screen for the prizes the user won. The constructor gives
 * the layout, title, request endpoint and response class. The overrides supply the hooks that read
 * the result code, last-page flag and rows from a parsed response, and that empty or extend the
 * adapter's rows.
 */
package aykj.net.commerce.activities;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.RewardMyAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.ReWardMyEntity;

import java.util.List;

/**
 * 我的奖品: the prizes the user won in the lottery, newest first, psize per page with refresh and load-more.
 */
public class ScoreMyReWardActivity extends PagedPointListActivity<ReWardMyEntity, ReWardMyEntity.DataBean.ListBean, RewardMyAdapter> {

    public ScoreMyReWardActivity() {
        super(R.layout.activity_score_my_reward, R.string.title_my_reward, Constant.SCORE_MYREWARD, ReWardMyEntity.class);
    }

    @Override
    RewardMyAdapter newAdapter() {
        return new RewardMyAdapter();
    }

    @Override
    int code(ReWardMyEntity entity) {
        return entity.getCode();
    }

    @Override
    boolean lastPage(ReWardMyEntity entity) {
        // Both this flag and the rows are read from getData(), so the response must carry its data
        // object.
        return entity.getData().getLastPage();
    }

    @Override
    List<ReWardMyEntity.DataBean.ListBean> rows(ReWardMyEntity entity) {
        return entity.getData().getList();
    }

    @Override
    void clearRows() {
        // Empties the adapter; addRows then appends to whatever it already holds.
        adapter.clearData();
    }

    @Override
    void addRows(List<ReWardMyEntity.DataBean.ListBean> rows) {
        adapter.addData(rows);
    }
}
