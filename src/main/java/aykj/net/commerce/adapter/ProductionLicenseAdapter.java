/*
 * Feeds a RecyclerView with production-license search results, which are held in one in-memory
 * list. Callers replace the rows with setData, append pages with addData or empty the list with
 * clearData, and each change triggers a full notifyDataSetChanged refresh. Each row is inflated
 * from one layout and shows the company, license number, officer and validity end. A row has two
 * tap targets: the company name opens SeedSearchCompanyActivity with the company name, and the
 * rest of the row opens ProductionDetailActivity with the record id.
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
import aykj.net.commerce.activities.ProductionDetailActivity;
import aykj.net.commerce.activities.SeedSearchCompanyActivity;
import aykj.net.commerce.application.AppContext;
import aykj.net.commerce.entity.ProductionLicenseSearchEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 生产许可证适配器
 */

public class ProductionLicenseAdapter extends BaseRecyclerAdapter<ProductionLicenseAdapter.ViewHolder> {
    /**
     * Backing list for every count, lookup and bind. It starts empty, so the adapter reports 0
     * rows until data arrives.
     */
    private List<ProductionLicenseSearchEntity.DataBean.ListBean> dataSet=new ArrayList<>();

    /**
     * Replaces all rows. A null or empty list is ignored, so this never clears the current rows;
     * only clearData does that.
     */
    public void setData(List<ProductionLicenseSearchEntity.DataBean.ListBean> list){
        if(list!=null&&(!list.isEmpty())){
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * Appends a page after the existing rows, so 10 rows plus a page of 10 gives 20. A null or
     * empty page changes nothing and triggers no refresh.
     */
    public void addData(List<ProductionLicenseSearchEntity.DataBean.ListBean> list){
        if(list!=null&&(!list.isEmpty())){
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }
    public void clearData(){
        dataSet.clear();
        notifyDataSetChanged();
    }
    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
     */
    public ProductionLicenseSearchEntity.DataBean.ListBean getItem(int pos){
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int i) {
        // Every row has the same view type, so all rows share the one item layout.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // The holder constructor ignores its flag, so holders built here look up the same view ids
        // as item holders.
        return new ViewHolder(view, false);
    }

    public void setOnItemClickListener() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_production_license, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {

        // Rows whose entry is null are left as they are, with no text and no new click handlers.
        final ProductionLicenseSearchEntity.DataBean.ListBean item=getItem(position);
        if(item!=null){
            holder.itemProductionLicenseNameTxt.setText(item.getCompany());
            holder.itemProductionLicenseNumberTxt.setText(item.getLicense());
            holder.itemProductionLicenseOrganizationTxt.setText(item.getOfficer());
            holder.itemProductionLicenseExpireTxt.setText(item.getValidto());
            // Handlers are set again on every bind because holders are recycled. Each closure
            // captures this bind's item, so a reused holder opens the current row and not an
            // earlier one.
            holder.itemProductionLicenseNameTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the activity from the application context, not an Activity, which is
                    // why FLAG_ACTIVITY_NEW_TASK is set. If that context is null, the tap does
                    // nothing.
                    Context context= AppContext.getAppContext();
                    if(context!=null){
                        Intent intent=new Intent();
                        intent.setClass(context,SeedSearchCompanyActivity.class);
                        // The company screen receives the company name under the key "name".
                        intent.putExtra("name",item.getCompany());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
            holder.itemProductionLicenseContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context= AppContext.getAppContext();
                    if(context!=null){
                        Intent intent=new Intent();
                        intent.setClass(context,ProductionDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The detail screen receives the record id under the key "id".
                        intent.putExtra("id",item.getId());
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


    /**
     * Looks up the row's five views once when the holder is created, so binding does not search
     * the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView itemProductionLicenseNameTxt,itemProductionLicenseNumberTxt,
                itemProductionLicenseOrganizationTxt,itemProductionLicenseExpireTxt;
        private LinearLayout itemProductionLicenseContentLayout;
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            itemProductionLicenseNameTxt=itemView.findViewById(R.id.itemProductionLicenseNameTxt);
            itemProductionLicenseNumberTxt=itemView.findViewById(R.id.itemProductionLicenseNumberTxt);
            itemProductionLicenseOrganizationTxt=itemView.findViewById(R.id.itemProductionLicenseOrganizationTxt);
            itemProductionLicenseExpireTxt=itemView.findViewById(R.id.itemProductionLicenseExpireTxt);
            itemProductionLicenseContentLayout =itemView.findViewById(R.id.itemProductionLicenseContentLayout);
        }
    }

}
