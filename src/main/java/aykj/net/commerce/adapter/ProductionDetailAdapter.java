/*
 * Shows the species entries of a production record, one row each with name, approval number,
 * rights number, place and approval date. Unlike the other adapters here, it extends the plain
 * RecyclerView.Adapter and changes its list only through setData.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.ProductionDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductionDetailAdapter extends RecyclerView.Adapter<ProductionDetailAdapter.ViewHolder> {

    /**
     * Single source for getItemCount and getItem. It starts empty, so the list shows nothing until
     * setData gets a non-empty list.
     */
    private List<ProductionDetailEntity.DataBean.SpeciesBean> dateSet = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_production_detail, parent, false));
    }

    public void setData(List<ProductionDetailEntity.DataBean.SpeciesBean> data) {
        // A null or empty list is ignored and the previous rows stay; the class has no method that
        // empties the list.
        if (data != null && !data.isEmpty()) {
            dateSet.clear();
            dateSet.addAll(data);
            notifyDataSetChanged();
        }
    }

    public ProductionDetailEntity.DataBean.SpeciesBean getItem(int pos) {
        return dateSet.get(pos);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductionDetailEntity.DataBean.SpeciesBean item = getItem(position);
        if (item != null) {
            // All five fields are gated on the species name, not on their own values. An empty
            // name blanks the whole row; otherwise each view gets its own getter's value.
            holder.nameTxt.setText(TextUtils.isEmpty(item.getSpeciesName()) ? "" : item.getSpeciesName());
            holder.numberTxt.setText(TextUtils.isEmpty(item.getSpeciesName()) ? "" : item.getApprovalNumber());
            holder.serialTxt.setText(TextUtils.isEmpty(item.getSpeciesName()) ? "" : item.getRightsNumber());
            holder.yieldTxt.setText(TextUtils.isEmpty(item.getSpeciesName()) ? "" : item.getPlace());
            holder.dutTimeTxt.setText(TextUtils.isEmpty(item.getSpeciesName()) ? "" : item.getApprovalDate());
        }
    }

    @Override
    public int getItemCount() {
        return dateSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTxt;
        private TextView numberTxt;
        private TextView serialTxt;
        private TextView yieldTxt;
        private TextView dutTimeTxt;

        /**
         * Views are looked up once per inflated row and reused across binds.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            nameTxt = itemView.findViewById(R.id.itemProductionDetailNameTxt);
            numberTxt = itemView.findViewById(R.id.itemProductionDetailNumberTxt);
            serialTxt = itemView.findViewById(R.id.itemProductionDetailSerialTxt);
            yieldTxt = itemView.findViewById(R.id.itemProductionDetailYieldTxt);
            dutTimeTxt = itemView.findViewById(R.id.itemProductionDetailDueTimeTxt);
        }
    }
}
