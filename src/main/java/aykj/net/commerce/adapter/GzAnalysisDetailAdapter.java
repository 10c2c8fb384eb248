/*
 * Shows a flat list of DesignDetailResultItem rows, one row per item, with its iname, resultA and
 * resultB as plain text. The list lives in dataSet. addData, setData and clearData change it and
 * call notifyDataSetChanged, after which the base adapter asks getAdapterItemCount for the size
 * and onBindViewHolder reads each row through getItem.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.DesignDetailResultItem;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 表现明细
 */

public class GzAnalysisDetailAdapter extends BaseRecyclerAdapter<GzAnalysisDetailAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so the adapter shows zero rows until data is supplied; every count and bind
     * reads this list.
     */
    private List<DesignDetailResultItem> dataSet = new ArrayList<>();//数据源集合
    //获取数据集合
    public List<DesignDetailResultItem> getDataSet() {
        return dataSet;
    }
    //设置数据集合
    public void setDataSet(List<DesignDetailResultItem> dataSet) {
        // Swaps the reference without notifying, so the caller's list is shared and the view
        // refreshes only on the next notify.
        this.dataSet = dataSet;
    }

    /**
     * 构造函数
     */
    public GzAnalysisDetailAdapter(Context context){
        this.context = context;
    }

    /**
     * Only one row layout exists, so every position reports type 0.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        //这里可以返回你想要的viewType，然后onCreateViewHolder可以根据viewType创建不同的ViewHolder
        return 0;
    }

    /**
     * Used by the base class for views it supplies itself; the holder constructor ignores the
     * isItem flag.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_demonstrate_analysis_row_detail, viewGroup, false);
        return new ViewHolder(itemView, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, boolean isItem) {
        DesignDetailResultItem items = getItem(position);
        viewHolder.iname.setText(items.getIname());
        viewHolder.resultA.setText(items.getResultA());
        viewHolder.resultB.setText(items.getResultB());
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    public DesignDetailResultItem getItem(int pos) {
        return dataSet.get(pos);
    }

    //追加数据
    public void addData(List<DesignDetailResultItem> rows) {
        // Null or empty input is a no-op and sends no notify.
        if (rows == null || rows.isEmpty()) {
            return;
        }
        dataSet.addAll(rows);
        notifyDataSetChanged();
    }

    // 清空数据
    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public void setData(List<DesignDetailResultItem> rows) {
        // Null or empty input keeps the current rows rather than clearing them; call clearData to
        // empty the list.
        if (rows == null || rows.isEmpty()) {
            return;
        }
        dataSet.clear();
        dataSet.addAll(rows);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView iname,resultA,resultB;
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            iname = itemView.findViewById(R.id.iname);
            resultA = itemView.findViewById(R.id.resultA);
            resultB = itemView.findViewById(R.id.resultB);
        }
    }

}
