/*
 * Lists license search results (company, license number, officer, validity date) through the
 * refreshview BaseRecyclerAdapter, which reads the row count, view type and holders from the
 * overrides here. setData replaces the rows, addData appends a further batch and clearData empties
 * the list. Each row has two tap targets: the company name opens ManagerLicenseCompanyActivity for
 * that company, and the content layout opens ManagerLicenseDetailActivity for that license.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.ManagerLicenseCompanyActivity;
import aykj.net.commerce.activities.ManagerLicenseDetailActivity;
import aykj.net.commerce.application.AppContext;
import aykj.net.commerce.entity.ManagerLicenseSearchEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManagerLicenseAdapter extends BaseRecyclerAdapter<ManagerLicenseAdapter.ViewHolder> {

    private List<ManagerLicenseSearchEntity.DataBean.ListBean> dataSet = new ArrayList<>();

    @Override
    public ViewHolder getViewHolder(View view) {
        // Wraps a view the base adapter supplies itself, passing isItem as false; rows from
        // onCreateViewHolder pass true.
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_production_license, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        // Rows come from getItem, so positions must be below getAdapterItemCount. A null entry in
        // dataSet is skipped and keeps whatever the recycled holder last showed.
        final ManagerLicenseSearchEntity.DataBean.ListBean item = getItem(position);
        if (item != null) {
            holder.itemProductionLicenseNameTxt.setText(item.getCompany());
            holder.itemProductionLicenseNumberTxt.setText(item.getLicense());
            holder.itemProductionLicenseOrganizationTxt.setText(item.getOfficer());
            holder.itemProductionLicenseExpireTxt.setText(item.getValidto());
            // The company name has its own handler and opens the company search screen rather than
            // the license detail.
            holder.itemProductionLicenseNameTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the application context is used, so FLAG_ACTIVITY_NEW_TASK is needed to
                    // start an activity from it.
                    Context context = AppContext.getAppContext();
                    if (context != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, ManagerLicenseCompanyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Passes only the company name; no id is sent to the company screen.
                        intent.putExtra("name", item.getCompany());
                        context.startActivity(intent);
                    }
                }
            });
            // Taps on the content layout open the license detail with the row's id and license
            // number.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = AppContext.getAppContext();
                    if (context != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, ManagerLicenseDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", item.getId());
                        // The "name" extra here is the license number, not the company.
                        intent.putExtra("name", item.getLicense());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // All rows share view type 0.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    public void setData(List<ManagerLicenseSearchEntity.DataBean.ListBean> list) {
        // A null or empty list is ignored and the old rows stay, so use clearData to empty the
        // list.
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public ManagerLicenseSearchEntity.DataBean.ListBean getItem(int pos) {
        return dataSet.get(pos);
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends a further batch after the existing rows; a null or empty batch changes nothing.
     */
    public void addData(List<ManagerLicenseSearchEntity.DataBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView itemProductionLicenseNameTxt,itemProductionLicenseNumberTxt,itemProductionLicenseOrganizationTxt,itemProductionLicenseExpireTxt;
        private LinearLayout contentLayout;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            itemProductionLicenseNameTxt = itemView.findViewById(R.id.itemProductionLicenseNameTxt);
            itemProductionLicenseNumberTxt = itemView.findViewById(R.id.itemProductionLicenseNumberTxt);
            itemProductionLicenseOrganizationTxt = itemView.findViewById(R.id.itemProductionLicenseOrganizationTxt);
            itemProductionLicenseExpireTxt = itemView.findViewById(R.id.itemProductionLicenseExpireTxt);
            // The content layout is the tap target for the detail screen, separate from the
            // company name text.
            contentLayout = itemView.findViewById(R.id.itemProductionLicenseContentLayout);
        }
    }
}
