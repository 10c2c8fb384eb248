/*
 * Shows the same row-of-items grouping as the editable design list, but read only: each row is a
 * list of DesignDetailResultItem entries whose values are copied into TextViews. onBindViewHolder
 * routes each item by its iname to one A/B pair of fields and sets the row title from itname. Data
 * enters through addData, setData or setDataSet and is removed by clearData. Of these, addData,
 * setData and clearData notify the view, while setDataSet does not.
 */
package aykj.net.commerce.adapter;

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
 * 施肥设计
 */

public class GzDesignDetailAdapter  extends BaseRecyclerAdapter<GzDesignDetailAdapter.ViewHolder> {
    /**
     * One entry per row; each inner list fills that row's fields.
     */
    private List<List<DesignDetailResultItem>> dataSet = new ArrayList<>();//数据源集合
    public List<List<DesignDetailResultItem>>  getDataSet() {
        return dataSet;
    }
    public void setDataSet(List<List<DesignDetailResultItem>>  dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    /**
     * Every row uses the same layout, with a title and eight value fields, two for each handled
     * iname.
     */
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        // 创建初始化布局
        View v = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_demonstrate_design_detail, parent, false);
        return new ViewHolder(v,true);
    }

    public void onBindViewHolder(ViewHolder holder, int i,boolean isItem) {
        // Null or empty rows skip binding entirely.
        List<DesignDetailResultItem> items =getItem(i);
        if (items!=null && items.size()>0){
            for (DesignDetailResultItem item:items) {
                // Written once per item, so the last item's itname is the one shown.
                holder.tv_itname.setText(item.getItname());
                // No listeners are attached here, so there is nothing to detach before setting
                // text; items with any other iname are ignored.
                switch (item.getIname()){
                    case "施肥时间":
                        holder.edt_timeA.setText(item.getResultA());
                        holder.edt_timeB.setText(item.getResultB());
                        break;
                    case "肥料名称":
                        holder.edt_nameA.setText(item.getResultA());
                        holder.edt_nameB.setText(item.getResultB());
                        break;
                    case "施肥量":
                        holder.edt_amountA.setText(item.getResultA());
                        holder.edt_amountB.setText(item.getResultB());
                        break;
                    case "施肥方式":
                        holder.edt_typeA.setText(item.getResultA());
                        holder.edt_typeB.setText(item.getResultB());
                        break;
                    default:break;
                }

            }
        }

    }

    public int getAdapterItemCount() {
        return dataSet.size();
    }

    /**
     * No bounds check; an out-of-range position throws.
     */
    public List<DesignDetailResultItem> getItem(int pos) {
        return dataSet.get(pos);
    }

    //追加数据
    public void addData(List<List<DesignDetailResultItem>> rows) {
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

    public void setData(List<List<DesignDetailResultItem>> rows) {
        // Null or empty input keeps the existing rows; only clearData empties the list.
        if (rows == null || rows.isEmpty()) {
            return;
        }
        dataSet.clear();
        dataSet.addAll(rows);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Declared as TextView, these fields only display values; nothing in this adapter reads
         * text back from them.
         */
        TextView tv_itname, edt_timeA,edt_timeB, edt_nameA, edt_nameB, edt_amountA, edt_amountB, edt_typeA, edt_typeB;
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_itname = itemView.findViewById(R.id.tv_itname);
            edt_timeA = itemView.findViewById(R.id.edt_timeA);
            edt_timeB = itemView.findViewById(R.id.edt_timeB);
            edt_nameA = itemView.findViewById(R.id.edt_nameA);
            edt_nameB = itemView.findViewById(R.id.edt_nameB);
            edt_amountA = itemView.findViewById(R.id.edt_amountA);
            edt_amountB = itemView.findViewById(R.id.edt_amountB);
            edt_typeA = itemView.findViewById(R.id.edt_typeA);
            edt_typeB = itemView.findViewById(R.id.edt_typeB);
        }
    }

}
