/*
 * Supplies CropsListActivity with its layout and endpoint, and overrides its initList and setData
 * hooks. The list is shown through a SchemeCropAdapter that reports taps to this activity as its
 * listener.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.SchemeCropAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.QueryCropsEntity;

import butterknife.Bind;

import java.util.List;

/**
 * Crops that have fertilization schemes (LIST_SCHEMECROP).
 * A tapped crop goes back to the caller as the Serializable extra "crop" with RESULT_OK.
 */
public class SchemeCropsListActivity extends CropsListActivity implements SchemeCropAdapter.CropItemsOnClickListener {
    @Bind(R.id.schemeCropsList)
    RecyclerView list;

    private SchemeCropAdapter adapter;

    public SchemeCropsListActivity() {
        // The layout must contain schemeCropsList, because binding requires it.
        super(R.layout.activity_scheme_crops_list, Constant.LIST_SCHEMECROP);
    }

    @Override
    void initList() {
        adapter = new SchemeCropAdapter();
        // Registers this activity as the adapter's tap listener.
        adapter.setListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    void setData(List<QueryCropsEntity.DataBean> data) {
        // Passes the list on to the adapter.
        adapter.setData(data);
    }
}
