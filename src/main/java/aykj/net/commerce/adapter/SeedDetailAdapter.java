/*
 * Shows seed records in a RecyclerView, one row per entry with its seed name, crop name and a code
 * string taken from the entry. Rows come from setData, addData and clearData, and the base adapter
 * reads the same list through getAdapterItemCount and getItem when binding. Tapping a row reports
 * the view and its position to the OnItemClickListener, which can map the position back to an
 * entry with getItem.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.SeedDetailEntity;
import aykj.net.commerce.interfaces.OnItemClickListener;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SeedDetailAdapter extends BaseRecyclerAdapter<SeedDetailAdapter.ViewHolder> {
    private List<SeedDetailEntity.DataBean.ListBean> dataSet = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Returns early on null or empty input, leaving the shown rows unchanged; clearData is what
     * empties the list.
     */
    public void setData(List<SeedDetailEntity.DataBean.ListBean> list) {
        if (list == null || list.isEmpty()) return;
        dataSet.clear();
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<SeedDetailEntity.DataBean.ListBean> list) {
        if (list == null || list.isEmpty()) return;
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public SeedDetailEntity.DataBean.ListBean getItem(int pos) {
        return dataSet.get(pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SeedDetailAdapter.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public SeedDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seed_list, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(SeedDetailAdapter.ViewHolder holder, final int position, boolean isItem) {
        SeedDetailEntity.DataBean.ListBean item = getItem(position);
        if (item != null) {
            // Null or empty fields are shown as an empty string rather than passed on as they are.
            holder.nameTxt.setText(TextUtils.isEmpty(item.getSeedname()) ? "" : item.getSeedname());
            holder.typeTxt.setText(TextUtils.isEmpty(item.getCropname()) ? "" : item.getCropname());
            holder.numberTxt.setText(TextUtils.isEmpty(item.getJudgecode()) ? "" : item.getJudgecode());
            // The handler calls the listener without a null check, so setOnItemClickListener must
            // have been called before any row is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    @SuppressWarnings("ALL")
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTxt, typeTxt;
        private TextView numberTxt;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            nameTxt = itemView.findViewById(R.id.itemSeedNameTxt);
            typeTxt = itemView.findViewById(R.id.itemSeedTypeTxt);
            numberTxt = itemView.findViewById(R.id.itemSeedTypeNumberTxt);
        }
    }
}
