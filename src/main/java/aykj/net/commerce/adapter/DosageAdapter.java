/*
 * Shows a fixed, non-paged table of dosage rows from a pesticide detail, with one row per entry
 * showing crop, control object, dosage and method texts, using a plain RecyclerView.Adapter.
 * setData replaces the whole list and refreshes it. onBindViewHolder maps each position straight
 * to getItem with no header offset.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.PesticideDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class DosageAdapter extends RecyclerView.Adapter<DosageAdapter.ViewHolder> {
    List<PesticideDetailEntity.DataBean.InfoBean> dataSet = new ArrayList<>();

    /**
     * Null or empty input is ignored, so the previous rows stay visible.
     */
    public void setData(List<PesticideDetailEntity.DataBean.InfoBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1; binding only asks for
     * positions below getItemCount.
     */
    public PesticideDetailEntity.DataBean.InfoBean getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dosage, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PesticideDetailEntity.DataBean.InfoBean item = getItem(position);
        if (item != null) {
            holder.itemDosageCropTxt.setText(item.getCrop());
            holder.itemDosageObjectTxt.setText(item.getCtrlobj());
            // The view named for the component receives the dosage value.
            holder.itemDosageComponentTxt.setText(item.getDosage());
            holder.itemDosageMethodTxt.setText(item.getMethod());
        }
    }

    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder in the constructor, so binding only has to set text.
         */
        private TextView itemDosageCropTxt, itemDosageObjectTxt, itemDosageComponentTxt, itemDosageMethodTxt;

        public ViewHolder(View itemView) {
            super(itemView);

            itemDosageCropTxt = itemView.findViewById(R.id.itemDosageCropTxt);
            itemDosageObjectTxt = itemView.findViewById(R.id.itemDosageObjectTxt);
            itemDosageComponentTxt = itemView.findViewById(R.id.itemDosageComponentTxt);
            itemDosageMethodTxt = itemView.findViewById(R.id.itemDosageMethodTxt);

        }
    }
}
