/*
 * Shows manure product search results as a list of rows, each filled with the registration number,
 * product name, shape and technology standard of one ListBean. Callers feed rows through setData,
 * addData and clearData, which all change the shared dataSet and then redraw. The base adapter
 * reads the row count, creates holders and binds each position from dataSet. Tapping a row opens
 * ManureDetailActivity with that row's bean attached under the "item" extra.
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
import aykj.net.commerce.activities.ManureDetailActivity;
import aykj.net.commerce.application.AppContext;
import aykj.net.commerce.entity.ManureSearchEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManureCompanyAdapter extends BaseRecyclerAdapter<ManureCompanyAdapter.ViewHolder> {
    /**
     * Backing rows in display order. Binding, getItem and getAdapterItemCount all read this one
     * list, so change it only through the methods below, which redraw after each change.
     */
    private List<ManureSearchEntity.DataBean.ListBean> dataSet = new ArrayList<>();

    /**
     * Replaces every row and redraws. A null or empty list is ignored and the old rows stay on
     * screen, so use clearData to empty the list.
     */
    public void setData(List<ManureSearchEntity.DataBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends rows after the current ones, for example a further page of results. Null and empty
     * lists are ignored in the same way as in setData.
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

    /**
     * Reads straight from dataSet, so a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public ManureSearchEntity.DataBean.ListBean getItem(int pos) {
        return dataSet.get(pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView numberTxt;
        private TextView productionNameTxt;
        private TextView productionTypeTxt;
        private TextView paramsTxt;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            numberTxt = itemView.findViewById(R.id.itemManureCompanyNumberTxt);
            productionNameTxt = itemView.findViewById(R.id.itemManureCompanyNameTxt);
            productionTypeTxt = itemView.findViewById(R.id.itemManureCompanyTypeTxt);
            paramsTxt = itemView.findViewById(R.id.itemManureCompanyParamsTxt);
        }
    }


    /**
     * Every row uses the same layout, so one view type, 0, is enough.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    /**
     * Wraps a view handed over by the base adapter. No layout is inflated here, unlike in
     * onCreateViewHolder.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manure_company, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        // The row is captured as final so the click listener below still refers to this bean when
        // it fires later.
        final ManureSearchEntity.DataBean.ListBean item = getItem(position);
        if (item != null) {
            holder.numberTxt.setText(item.getRegisterid());
            holder.productionNameTxt.setText(item.getProductionname());
            holder.productionTypeTxt.setText(item.getProductionshape());
            holder.paramsTxt.setText(item.getTechnologystandard());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener uses the application context rather than the row's view
                    // context. If that context is null, the tap does nothing.
                    Context context = AppContext.getAppContext();
                    if (context != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, ManureDetailActivity.class);
                        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                        // non-Activity context such as the application context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The whole bean is sent as an extra, so ListBean must be Serializable or
                        // Parcelable for this putExtra overload to compile.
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
}
