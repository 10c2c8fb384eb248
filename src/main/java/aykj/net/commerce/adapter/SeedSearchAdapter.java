/*
 * Lists production licence search results, showing for each entry the company, licence number,
 * issuing officer and valid-to text. setData replaces the rows, addData appends a further page and
 * clearData empties them. Each of these calls notifyDataSetChanged so the RecyclerView rebinds
 * from the shared list. Tapping a row opens ProductionDetailActivity with the entry's id, so the
 * adapter needs no click listener from its host.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.ProductionDetailActivity;
import aykj.net.commerce.application.AppContext;
import aykj.net.commerce.entity.ProductionLicenseSearchEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SeedSearchAdapter extends BaseRecyclerAdapter<SeedSearchAdapter.ViewHolder> {
    private List<ProductionLicenseSearchEntity.DataBean.ListBean> dataSet = new ArrayList<>();

    /**
     * Does nothing for null or empty input, so an empty result set does not remove earlier rows;
     * clearData does that.
     */
    public void setData(List<ProductionLicenseSearchEntity.DataBean.ListBean> list) {
        if (list == null || list.isEmpty()) return;
        dataSet.clear();
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<ProductionLicenseSearchEntity.DataBean.ListBean> list) {
        if (list == null || list.isEmpty()) return;
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException, as List.get does.
     */
    public ProductionLicenseSearchEntity.DataBean.ListBean getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row uses the same layout, so one view type is returned for all positions.
        return 0;
    }

    @Override
    public SeedSearchAdapter.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    public void setOnItemClickListener() {

    }

    @Override
    public SeedSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Rows are inflated with attachToRoot false so the RecyclerView adds them itself, while
        // the parent still supplies the layout parameters.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seed_search_company, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(SeedSearchAdapter.ViewHolder holder, final int position, boolean isItem) {
        final ProductionLicenseSearchEntity.DataBean.ListBean item = getItem(position);
        if (item != null) {
            holder.itemProductionLicenseNameTxt.setText(item.getCompany());
            holder.itemProductionLicenseNumberTxt.setText(item.getLicense());
            holder.itemProductionLicenseOrganizationTxt.setText(item.getOfficer());
            holder.itemProductionLicenseExpireTxt.setText(item.getValidto());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The application context is not an Activity, so the intent needs
                    // FLAG_ACTIVITY_NEW_TASK for startActivity to be allowed; if no context is
                    // available the tap does nothing.
                    Context context = AppContext.getAppContext();
                    if (context != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, ProductionDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The detail screen receives the entry's id under the key "id", read from
                        // the final item captured at bind time.
                        intent.putExtra("id", item.getId());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView itemProductionLicenseNameTxt;
        private TextView itemProductionLicenseNumberTxt, itemProductionLicenseOrganizationTxt;
        private TextView itemProductionLicenseExpireTxt;

        /**
         * The isItem flag is not used; the same four views are looked up either way.
         */
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            itemProductionLicenseNameTxt = itemView.findViewById(R.id.itemSeedSearchCompanyNameTxt);
            itemProductionLicenseNumberTxt = itemView.findViewById(R.id.itemSeedSearchCompanyNumberTxt);
            itemProductionLicenseOrganizationTxt = itemView.findViewById(R.id.itemSeedSearchCompanyOrganizationTxt);
            itemProductionLicenseExpireTxt = itemView.findViewById(R.id.itemSeedSearchCompanyExpireTxt);

        }

    }
}
