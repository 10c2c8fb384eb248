/*
 * Lists registration search results (register id, product name, shape, technology standard,
 * company) through the refreshview BaseRecyclerAdapter, which reads the row count, view type and
 * holders from the overrides here. setData replaces the rows, addData appends a further batch and
 * clearData empties the list. Tapping the company name opens ManureSearchCompanyActivity for that
 * company. Tapping the detail layout opens ManureDetailActivity and passes the whole row object to
 * it.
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
import aykj.net.commerce.activities.ManureDetailActivity;
import aykj.net.commerce.activities.ManureSearchCompanyActivity;
import aykj.net.commerce.application.AppContext;
import aykj.net.commerce.entity.ManureSearchEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManureAdapter extends BaseRecyclerAdapter<ManureAdapter.ViewHolder> {

    private List<ManureSearchEntity.DataBean.ListBean> dataSet = new ArrayList<>();

    /**
     * A null or empty list is ignored and the old rows stay on screen, so call clearData first to
     * show no results.
     */
    public void setData(List<ManureSearchEntity.DataBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds a further batch after the existing rows; a null or empty batch changes nothing and does
     * not refresh.
     */
    public void addData(List<ManureSearchEntity.DataBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public ManureSearchEntity.DataBean.ListBean getItem(int pos) {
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manure_search, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        final ManureSearchEntity.DataBean.ListBean item = getItem(position);
        // A null entry is skipped, so the recycled holder keeps its earlier texts and click
        // handlers.
        if (item != null) {
            holder.numberTxt.setText(item.getRegisterid());
            holder.productionNameTxt.setText(item.getProductionname());
            holder.productionTypeTxt.setText(item.getProductionshape());
            holder.paramsTxt.setText(item.getTechnologystandard());
            holder.manufactureTxt.setText(item.getCompanyname());
            holder.manufactureTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the application context, which is why FLAG_ACTIVITY_NEW_TASK is set
                    // before starting the activity.
                    Context context = AppContext.getAppContext();
                    if (context != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, ManureSearchCompanyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Only the company name is passed, under the key "name".
                        intent.putExtra("name", item.getCompanyname());
                        context.startActivity(intent);
                    }
                }
            });
            holder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = AppContext.getAppContext();
                    if (context != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, ManureDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The whole row object goes in the "item" extra, so ListBean must be
                        // Serializable or Parcelable for this putExtra call to compile. The detail
                        // screen gets all fields without another lookup.
                        intent.putExtra("item", item);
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

        private TextView numberTxt,productionNameTxt,productionTypeTxt,paramsTxt,manufactureTxt;
        private LinearLayout detailLayout;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            numberTxt = itemView.findViewById(R.id.itemManureNumberTxt);
            productionNameTxt = itemView.findViewById(R.id.itemManureNameTxt);
            productionTypeTxt = itemView.findViewById(R.id.itemManureTypeTxt);
            paramsTxt = itemView.findViewById(R.id.itemManureParamsTxt);
            manufactureTxt = itemView.findViewById(R.id.itemManureManufactureTxt);
            // The detail layout is the tap target for the detail screen, separate from the company
            // text.
            detailLayout = itemView.findViewById(R.id.itemManureDetailLayout);
        }
    }
}
