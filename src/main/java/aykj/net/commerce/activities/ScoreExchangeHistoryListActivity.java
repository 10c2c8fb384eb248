/*
 * Fills in the shared paged point-list screen for the user's points-shop exchanges. The
 * constructor names the layout, title, request endpoint and response class. The overrides supply
 * the hooks that read the result code, last-page flag and rows from a parsed response, and that
 * clear or append rows in the adapter returned by newAdapter.
 */
package aykj.net.commerce.activities;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.ScoreExchangeHistoryAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.ScoreExchangeHistoryEntity;

import java.util.List;

/**
 * 兑换记录: the user's exchanges in the points shop, newest first, psize per page with refresh and load-more.
 */
public class ScoreExchangeHistoryListActivity extends PagedPointListActivity<ScoreExchangeHistoryEntity, ScoreExchangeHistoryEntity.DataBean.ListBean, ScoreExchangeHistoryAdapter> {

    public ScoreExchangeHistoryListActivity() {
        super(R.layout.activity_score_exchange_history_list, R.string.title_exchange_history, Constant.SCORE_EXCHANGEHISTORY, ScoreExchangeHistoryEntity.class);
    }

    @Override
    ScoreExchangeHistoryAdapter newAdapter() {
        // A fresh adapter on each call; the rows added later live in whichever instance ends up in
        // the adapter field.
        return new ScoreExchangeHistoryAdapter();
    }

    @Override
    int code(ScoreExchangeHistoryEntity entity) {
        return entity.getCode();
    }

    @Override
    boolean lastPage(ScoreExchangeHistoryEntity entity) {
        // Comes from the nested data object, the same one that holds the rows read in rows().
        return entity.getData().getLastPage();
    }

    @Override
    List<ScoreExchangeHistoryEntity.DataBean.ListBean> rows(ScoreExchangeHistoryEntity entity) {
        return entity.getData().getList();
    }

    @Override
    void clearRows() {
        // Clearing leaves the adapter empty, while addRows keeps the rows already shown and adds
        // the new ones.
        adapter.clearData();
    }

    @Override
    void addRows(List<ScoreExchangeHistoryEntity.DataBean.ListBean> rows) {
        adapter.addData(rows);
    }
}
