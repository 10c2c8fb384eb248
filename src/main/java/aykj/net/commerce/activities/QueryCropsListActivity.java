package aykj.net.commerce.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.CropAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.QueryCropsEntity;

import butterknife.Bind;

import java.util.List;

/**
 * Crops the fertilizer calculator has nutrient data for (LIST_CROP).
 * A tapped crop goes back to the caller as the Serializable extra "crop" with RESULT_OK.
 */
public class QueryCropsListActivity extends CropsListActivity implements CropAdapter.CropItemsOnClickListener {
    @Bind(R.id.queryCropsList)
    RecyclerView list;

    private CropAdapter adapter;

    public QueryCropsListActivity() {
        super(R.layout.activity_query_crops_list, Constant.LIST_CROP);
    }

    @Override
    void initList() {
        adapter = new CropAdapter();
        adapter.setListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    void setData(List<QueryCropsEntity.DataBean> data) {
        adapter.setData(data);
    }
}
