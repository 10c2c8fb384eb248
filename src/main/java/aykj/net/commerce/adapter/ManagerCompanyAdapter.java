/*
 * Lists license search results (company, license number, officer, validity date) through the
 * refreshview BaseRecyclerAdapter, which asks for its rows with getAdapterItemCount,
 * getAdapterItemViewType and onCreateViewHolder. setData replaces the rows, addData appends a
 * further batch and clearData empties the list. Tapping a row opens ManagerLicenseDetailActivity
 * for that row's id.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.ManagerLicenseDetailActivity;
import aykj.net.commerce.application.AppContext;
import aykj.net.commerce.entity.ManagerLicenseSearchEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManagerCompanyAdapter extends BaseRecyclerAdapter<ManagerCompanyAdapter.ViewHolder> {

    private List<ManagerLicenseSearchEntity.DataBean.ListBean> dataSet = new ArrayList<>();

    /**
     * A null or empty list is ignored and the old rows stay, so clearData is the only way to empty
     * the list.
     */
    public void setData(List<ManagerLicenseSearchEntity.DataBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows; a null or empty batch changes nothing.
     */
    public void addData(List<ManagerLicenseSearchEntity.DataBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public ManagerLicenseSearchEntity.DataBean.ListBean getItem(int pos) {
        // Throws for an index outside dataSet. Bound positions come from getAdapterItemCount, so
        // they stay in range.
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // All rows share view type 0.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // Wraps a view the base adapter supplies itself, passing isItem as false; rows from
        // onCreateViewHolder pass true.
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seed_search_company, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        final ManagerLicenseSearchEntity.DataBean.ListBean item = getItem(position);
        if (item != null) {
            // Only the company name is checked, and null or empty shows "". The other fields are
            // passed to setText as they are.
            holder.itemProductionLicenseNameTxt.setText(TextUtils.isEmpty(item.getCompany()) ? "" : item.getCompany());
            holder.itemProductionLicenseNumberTxt.setText(item.getLicense());
            holder.itemProductionLicenseOrganizationTxt.setText(item.getOfficer());
            holder.itemProductionLicenseExpireTxt.setText(item.getValidto());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the application context rather than an Activity, which is why
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity.
                    Context context = AppContext.getAppContext();
                    if (context != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, ManagerLicenseDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", item.getId());
                        // The "name" extra carries the license number, not the company name.
                        intent.putExtra("name", item.getLicense());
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

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView itemProductionLicenseNameTxt,itemProductionLicenseNumberTxt,itemProductionLicenseOrganizationTxt,itemProductionLicenseExpireTxt;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            itemProductionLicenseNameTxt = itemView.findViewById(R.id.itemSeedSearchCompanyNameTxt);
            itemProductionLicenseNumberTxt = itemView.findViewById(R.id.itemSeedSearchCompanyNumberTxt);
            itemProductionLicenseOrganizationTxt = itemView.findViewById(R.id.itemSeedSearchCompanyOrganizationTxt);
            itemProductionLicenseExpireTxt = itemView.findViewById(R.id.itemSeedSearchCompanyExpireTxt);
        }
    }
}
