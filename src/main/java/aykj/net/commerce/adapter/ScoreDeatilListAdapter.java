/*
 * Lists the user's points history in a RecyclerView, where each row shows a description, a points
 * value and a time. A single backing list is replaced by setData, extended by addData and emptied
 * by clearData, and each change ends with notifyDataSetChanged. getDataSet and setDataSet expose
 * the list itself, and setDataSet does not refresh the view.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.ScoreDetailEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细适配器
 */

public class ScoreDeatilListAdapter extends BaseRecyclerAdapter<ScoreDeatilListAdapter.ViewHolder> {
    /**
     * Starts empty, so no rows show before the first load.
     */
    private List<ScoreDetailEntity.DataBean.ListBean> dataSet=new ArrayList<>();

    /**
     * Returns the live list. Edits through it show only after a later notify.
     */
    public List<ScoreDetailEntity.DataBean.ListBean> getDataSet() {
        return dataSet;
    }

    /**
     * Swaps in the caller's list without a refresh. setData and addData then clear and fill that
     * same list.
     */
    public void setDataSet(List<ScoreDetailEntity.DataBean.ListBean> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Replaces rows only for a non-null, non-empty list, so an empty result keeps the old rows.
     */
    public void setData(List<ScoreDetailEntity.DataBean.ListBean> list){
        if(list!=null&&(!list.isEmpty())){
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * Appends a page. A null or empty page adds nothing and skips the refresh.
     */
    public void addData(List<ScoreDetailEntity.DataBean.ListBean> list){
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
     * Throws IndexOutOfBoundsException for an out-of-range position.
     */
    public ScoreDetailEntity.DataBean.ListBean getItem(int pos){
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
                .inflate(R.layout.item_integral_detail, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {

        ScoreDetailEntity.DataBean.ListBean item=getItem(position);
        holder.tv_des.setText(item.getDes());
        // Appends the points unit to the value, so a value of 20 is shown as "20积分".
        holder.tv_score.setText(item.getValue()+"积分");
        holder.tv_time.setText(item.getTime());
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_des,tv_time,tv_score;//服务描述,操作时间,积分价值
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_des=itemView.findViewById(R.id.tv_des);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_score=itemView.findViewById(R.id.tv_score);

        }
    }

}
