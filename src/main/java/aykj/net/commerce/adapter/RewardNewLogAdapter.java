/*
 * Lists the latest lottery winners in a RecyclerView, one row per record with the phone number,
 * the time and the prize. The rows come from a single backing list. setData replaces it, addData
 * appends to it and clearData empties it, and each call ends with notifyDataSetChanged. getDataSet
 * and setDataSet give direct access to that list.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.RewardNewLogEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖最新中奖记录
 */

public class RewardNewLogAdapter extends BaseRecyclerAdapter<RewardNewLogAdapter.ViewHolder> {
    /**
     * Starts empty, so the row count is 0 until data is supplied.
     */
    private List<RewardNewLogEntity.DataBean> dataSet=new ArrayList<>();

    /**
     * Returns the live list, not a copy.
     */
    public List<RewardNewLogEntity.DataBean> getDataSet() {
        return dataSet;
    }

    /**
     * Replaces the backing list without a refresh. From then on, setData and addData mutate the
     * caller's list.
     */
    public void setDataSet(List<RewardNewLogEntity.DataBean> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * A null or empty list is ignored, so old rows stay on screen. Use clearData to empty the
     * list.
     */
    public void setData(List<RewardNewLogEntity.DataBean> list){
        if(list!=null&&(!list.isEmpty())){
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * Appends a page, so 5 rows plus 5 gives 5 + 5 = 10 rows. An empty or null page does nothing.
     */
    public void addData(List<RewardNewLogEntity.DataBean> list){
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
     * Throws IndexOutOfBoundsException when pos is outside the list.
     */
    public RewardNewLogEntity.DataBean getItem(int pos){
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int i) {
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // The isItem flag passed here is not read by the holder, so this holder is built the same
        // way as one from onCreateViewHolder.
        return new ViewHolder(view, false);
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_award_new_log, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {

        // Copies the three fields as they are, with no labels or formatting added.
        RewardNewLogEntity.DataBean item=getItem(position);
        holder.tv_mobile.setText(item.getMobile());
        holder.tv_time.setText(item.getTime());
        holder.tv_award.setText(item.getAward());
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_mobile,tv_time,tv_award;//手机号,中奖时间,奖品
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_mobile=itemView.findViewById(R.id.tv_mobile);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_award=itemView.findViewById(R.id.tv_award);

        }
    }

}
