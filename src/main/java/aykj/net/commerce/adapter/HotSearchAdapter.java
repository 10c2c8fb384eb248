/*
 * Shows a numbered list of hot search words, one TextView per row, and hands taps on a word to a
 * listener. There is no header, so adapter positions are used directly as data indexes.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.HotseachEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotSearchAdapter extends BaseRecyclerAdapter<HotSearchAdapter.ViewHolder> {
    // 数据
    private List<HotseachEntity.ListBean> dataSet = new ArrayList<>();
    private HotSearchItemOnClickListener hotSearchItemOnClickListener;

    public List<HotseachEntity.ListBean> getDataSet() {
        return dataSet;
    }

    /**
     * Stores the caller's list object itself without a refresh; the caller has to notify
     * afterwards.
     */
    public void setDataSet(List<HotseachEntity.ListBean> dataSet) {
        this.dataSet = dataSet;
    }

    public void setHotSearchItemOnClickListener(HotSearchItemOnClickListener hotSearchItemOnClickListener) {
        this.hotSearchItemOnClickListener = hotSearchItemOnClickListener;
    }


    // 往数据集里添加数据
    public void setData(List<HotseachEntity.ListBean> list) {
        // A null or empty list is ignored, so emptying the list has to go through clearData.
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            // 刷新数据适配器
            notifyDataSetChanged();
        }

    }

    // 往数据集里添加数据
    public void addData(List<HotseachEntity.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            // 刷新数据适配器
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        // 刷新数据适配器
        notifyDataSetChanged();
    }

    public HotseachEntity.ListBean getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row uses the same type.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {

        return new ViewHolder(view, false);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hot_search, parent, false);
        return new ViewHolder(v, true);


    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, boolean isItem) {
        final HotseachEntity.ListBean item = getItem(position);
        // The rank shown is position + 1, e.g. position 0 with the word "abc" shows "1、abc".
        viewHolder.tv_hot_search.setText((position + 1) + "、" + item.getWords());
        // The click is set only if a listener exists at bind time; rows bound before it was set
        // get none until bound again.
        if (hotSearchItemOnClickListener != null) {
            viewHolder.tv_hot_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hotSearchItemOnClickListener.hotSearchItemOnClick(item);
                }
            });
        }

    }

    @Override
    public int getAdapterItemCount() {
        // The count is the data size alone, with no header slot.
        return dataSet.size();
    }



    public interface HotSearchItemOnClickListener {
        public void hotSearchItemOnClick(HotseachEntity.ListBean item);

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_hot_search;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_hot_search = itemView.findViewById(R.id.tv_hot_search);
        }


    }


}
