/*
 * Lists formula plans as numbered cards, each showing a plan label, a total price and four groups
 * of values: n, p, k and o, each with its w- and p-prefixed counterparts. There is no header,
 * because getAdapterItemViewType always returns 0, so binding uses the position directly as the
 * data index. setData replaces the plans, addData appends more and clearData empties them, each
 * followed by a full refresh.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.FormulaEntity;
import aykj.net.commerce.utils.NumberToChn;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FormulaAdapter extends BaseRecyclerAdapter<FormulaAdapter.ViewHolder> {
    /**
     * Null or empty lists passed to setData or addData are ignored, so this list only changes
     * through a non-empty input or clearData.
     */
    private List<FormulaEntity.Data> dataSet = new ArrayList<>();

    public void setData(List<FormulaEntity.Data> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addData(List<FormulaEntity.Data> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public FormulaEntity.Data getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row shares one view type, so every holder is built from item_formula.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_formula, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        FormulaEntity.Data item = getItem(position);
        if (item != null) {
            // The label is numbered from the 1-based position passed to NumberToChn: position 0
            // passes 1 and position 4 passes 5. Because the number depends on position, plans are
            // numbered in list order, and rows appended with addData continue the numbering.
            holder.tv_fangan.setText("方案" + NumberToChn.NumberToChn(position + 1) + "：");
            // The price becomes text by string concatenation with the unit 元; for example, a price
            // of 120 shows as 120元.
            holder.tv_total_price.setText(item.getPrice() + "元");
            holder.tv_n.setText(item.getN());
            holder.tv_wn.setText(item.getWn());
            holder.tv_pn.setText(item.getPn());
            holder.tv_p.setText(item.getP());
            holder.tv_wp.setText(item.getWp());
            holder.tv_pp.setText(item.getPp());
            holder.tv_k.setText(item.getK());
            holder.tv_wk.setText(item.getWk());
            holder.tv_pk.setText(item.getPk());
            holder.tv_o.setText(item.getO());
            holder.tv_wo.setText(item.getWo());
            holder.tv_po.setText(item.getPo());

        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_fangan;//第几个方案
        public TextView tv_total_price;//总价
        public TextView tv_n;
        public TextView tv_wn;
        public TextView tv_pn;
        public TextView tv_p;
        public TextView tv_wp;
        public TextView tv_pp;
        public TextView tv_k;
        public TextView tv_wk;
        public TextView tv_pk;
        public TextView tv_o;
        public TextView tv_wo;
        public TextView tv_po;
        public LinearLayout ll_root;

        /**
         * getViewHolder builds the holder from a view it is given, while onCreateViewHolder
         * inflates item_formula first; both run the same lookups.
         */
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            tv_fangan = itemView.findViewById(R.id.tv_fangan);
            tv_total_price = itemView.findViewById(R.id.tv_total_price);
            tv_n = itemView.findViewById(R.id.tv_n);
            tv_wn = itemView.findViewById(R.id.tv_wn);
            tv_pn = itemView.findViewById(R.id.tv_pn);
            tv_p = itemView.findViewById(R.id.tv_p);
            tv_wp = itemView.findViewById(R.id.tv_wp);
            tv_pp = itemView.findViewById(R.id.tv_pp);
            tv_k = itemView.findViewById(R.id.tv_k);
            tv_wk = itemView.findViewById(R.id.tv_wk);
            tv_pk = itemView.findViewById(R.id.tv_pk);
            tv_o = itemView.findViewById(R.id.tv_o);
            tv_wo = itemView.findViewById(R.id.tv_wo);
            tv_po = itemView.findViewById(R.id.tv_po);
        }
    }


}
