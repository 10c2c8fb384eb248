/*
 * Fills in the shared paged point-list screen for the user's point records. The constructor
 * supplies the layout, title, request endpoint and the class each response is parsed into. The
 * overrides are the hooks that read a parsed response (result code, last-page flag, rows) and that
 * empty or extend the adapter's rows.
 */
package aykj.net.commerce.activities;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.ScoreDeatilListAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.ScoreDetailEntity;

import java.util.List;

/**
 * 积分明细: the user's point records, newest first, psize per page with refresh and load-more.
 */
public class ScoreDetailListActivity extends PagedPointListActivity<ScoreDetailEntity, ScoreDetailEntity.DataBean.ListBean, ScoreDeatilListAdapter> {

    public ScoreDetailListActivity() {
        super(R.layout.activity_score_detail_list, R.string.title_score_detail, Constant.SCORE_SCOREDETAIL, ScoreDetailEntity.class);
    }

    @Override
    ScoreDeatilListAdapter newAdapter() {
        return new ScoreDeatilListAdapter();
    }

    @Override
    int code(ScoreDetailEntity entity) {
        return entity.getCode();
    }

    @Override
    boolean lastPage(ScoreDetailEntity entity) {
        // Reads through getData(), so a response is expected to carry its data object; the same
        // holds for rows below.
        return entity.getData().getLastPage();
    }

    @Override
    List<ScoreDetailEntity.DataBean.ListBean> rows(ScoreDetailEntity entity) {
        return entity.getData().getList();
    }

    @Override
    void clearRows() {
        // Delegates to the adapter created by newAdapter; only the adapter keeps the rows, this
        // screen keeps no copy.
        adapter.clearData();
    }

    @Override
    void addRows(List<ScoreDetailEntity.DataBean.ListBean> rows) {
        adapter.addData(rows);
    }
}
