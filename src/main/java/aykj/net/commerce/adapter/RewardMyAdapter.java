/*
 * Shows the user's own lottery winnings as a RecyclerView list, one row per record with the time
 * and the prize. Rows are replaced by setData, appended by addData and emptied by clearData, and
 * each call is followed by a full refresh. getDataSet and setDataSet expose the backing list and
 * swap it directly.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.ReWardMyEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖获取记录
 */

public class RewardMyAdapter extends BaseRecyclerAdapter<RewardMyAdapter.ViewHolder> {
    private List<ReWardMyEntity.DataBean.ListBean> dataSet=new ArrayList<>();

    /**
     * Returns the live backing list, so changes made through it appear after the next notify.
     */
    public List<ReWardMyEntity.DataBean.ListBean> getDataSet() {
        return dataSet;
    }

    /**
     * Swaps the backing list without notifying. Later setData and addData calls clear and fill the
     * list passed in here.
     */
    public void setDataSet(List<ReWardMyEntity.DataBean.ListBean> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Replaces all rows. A null or empty list is ignored, so it never clears existing rows.
     */
    public void setData(List<ReWardMyEntity.DataBean.ListBean> list){
        if(list!=null&&(!list.isEmpty())){
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * Appends after the current rows. A null or empty list changes nothing.
     */
    public void addData(List<ReWardMyEntity.DataBean.ListBean> list){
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
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
     */
    public ReWardMyEntity.DataBean.ListBean getItem(int pos){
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
                .inflate(R.layout.item_my_award, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {

        ReWardMyEntity.DataBean.ListBean item=getItem(position);
        // Adds fixed Chinese labels to the values: an award value A is shown as "获得A", and the
        // time is shown after the "获得时间：" label.
        holder.tv_time.setText("获得时间："+item.getTime());
        holder.tv_award.setText("获得"+item.getAward());
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }


    /**
     * Finds the time and prize views once when the holder is created. The constructor ignores the
     * isItem flag.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time,tv_award;
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_award=itemView.findViewById(R.id.tv_award);

        }
    }

}
