/*
 * Lists the user's points-exchange history in a RecyclerView. Each row shows the product name, a
 * quantity written as "X" plus the count, a time, and a product image loaded through
 * AppUtil.loadNetImage. The rows come from one backing list. setData replaces it, addData appends
 * to it and clearData empties it, and every change is followed by notifyDataSetChanged. getDataSet
 * and setDataSet expose the list directly.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.ScoreExchangeHistoryEntity;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换历史记录适配器
 */

public class ScoreExchangeHistoryAdapter extends BaseRecyclerAdapter<ScoreExchangeHistoryAdapter.ViewHolder> {
    /**
     * Backing list behind the count, getItem and binding. It starts empty.
     */
    private List<ScoreExchangeHistoryEntity.DataBean.ListBean> dataSet=new ArrayList<>();

    /**
     * Returns the live list rather than a copy.
     */
    public List<ScoreExchangeHistoryEntity.DataBean.ListBean> getDataSet() {
        return dataSet;
    }

    /**
     * Replaces the list reference without a refresh. setData and addData then mutate the list
     * passed in.
     */
    public void setDataSet(List<ScoreExchangeHistoryEntity.DataBean.ListBean> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Replaces rows only for a non-null, non-empty list. clearData is the only way to empty the
     * list.
     */
    public void setData(List<ScoreExchangeHistoryEntity.DataBean.ListBean> list){
        if(list!=null&&(!list.isEmpty())){
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * Appends after existing rows, so 4 plus 6 gives 10. A null or empty list does nothing.
     */
    public void addData(List<ScoreExchangeHistoryEntity.DataBean.ListBean> list){
        if(list!=null&&(!list.isEmpty())) {
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }
    public void clearData(){
        dataSet.clear();
        notifyDataSetChanged();
    }
    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public ScoreExchangeHistoryEntity.DataBean.ListBean getItem(int pos){
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int i) {
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_exchange_history, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {

        ScoreExchangeHistoryEntity.DataBean.ListBean item=getItem(position);
        holder.tv_product_name.setText(item.getProductName());
        // Shows the exchanged quantity with an "X" prefix, so 3 appears as "X3". The quantity goes
        // into the view named tv_product_type.
        holder.tv_product_type.setText("X"+item.getNums());
        holder.tv_time.setText(item.getIn_time());
        // Hands the image address and this row's ImageView to AppUtil.loadNetImage. The call runs
        // on every bind, so each recycled holder requests the image for its current row.
        AppUtil.loadNetImage(item.getImg(),holder.img);
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }


    /**
     * Finds the three text views and the image view once per holder. The isItem flag is ignored.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_product_name,tv_time,tv_product_type;//产品名称,操作时间,兑换数量
        ImageView img;
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_product_name=itemView.findViewById(R.id.tv_product_name);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_product_type=itemView.findViewById(R.id.tv_product_type);
            img=itemView.findViewById(R.id.img);

        }
    }

}
