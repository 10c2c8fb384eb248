/*
 * Lists a pesticide's ingredients, one row per part with its ingredient name and content. setData
 * replaces the rows only when given a non-empty list and refreshes the whole list; each row is
 * inflated from one layout and filled by position.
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

/**
 * Ingredient list of a pesticide: one row per PartBean with its ingredient and content.
 */
public class FormAdapter extends RecyclerView.Adapter<FormAdapter.ViewHolder> {
    /**
     * Starts empty and is only ever replaced wholesale by setData, so getItemCount is 0 until data
     * arrives.
     */
    List<PesticideDetailEntity.DataBean.PartBean> dataSet = new ArrayList<>();

    public void setData(List<PesticideDetailEntity.DataBean.PartBean> list) {
        // A null or empty list is ignored: the rows already shown stay, so a later empty reply
        // does not clear the table.
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public PesticideDetailEntity.DataBean.PartBean getItem(int pos) {
        // No range check: an index outside 0 to size - 1 throws, so callers stay within
        // getItemCount.
        return dataSet.get(pos);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PesticideDetailEntity.DataBean.PartBean item = getItem(position);
        // Guards against a null element inside the list, which leaves that row's texts as they
        // were from any earlier binding.
        if (item != null) {
            holder.itemFormIngredientTxt.setText(item.getIngredient());
            holder.itemFormContentTxt.setText(item.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding a recycled row only sets text.
         */
        private TextView itemFormIngredientTxt, itemFormContentTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            itemFormIngredientTxt = itemView.findViewById(R.id.itemFormIngredientTxt);
            itemFormContentTxt = itemView.findViewById(R.id.itemFormContentTxt);
        }
    }
}
