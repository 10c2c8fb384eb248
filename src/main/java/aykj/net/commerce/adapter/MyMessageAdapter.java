/*
 * Feeds a list of message entries into a pull-to-refresh RecyclerView and shows each entry's time
 * and description in one row layout. Callers replace the list with setData, append a page with
 * addData or empty it with clearData. Each of these redraws the whole list, and counting, getItem
 * and binding all read the same backing list.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.MyMessageEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAdapter extends BaseRecyclerAdapter<MyMessageAdapter.ViewHolder> {

    /**
     * Backing list for counting, getItem and binding; it changes only through setData, addData and
     * clearData.
     */
    private List<MyMessageEntity.DataBean.ListBean> dataSet = new ArrayList<>();

    /**
     * Null or empty input is ignored, so the previous rows stay on screen; clearData is the only
     * way to show an empty list.
     */
    public void setData(List<MyMessageEntity.DataBean.ListBean> list){
        if (list != null && !list.isEmpty()){
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addData(List<MyMessageEntity.DataBean.ListBean> list){
        if (list != null && !list.isEmpty()){

            dataSet.addAll(list);

            notifyDataSetChanged();
        }
    }

    public void clearData(){
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException when pos is outside 0..size-1, as List.get does.
     */
    public MyMessageEntity.DataBean.ListBean getItem(int pos){
        return dataSet.get(pos);
    }

    @Override
    public MyMessageAdapter.ViewHolder getViewHolder(View view) {
        // The constructor never reads the false flag, so this builds the same kind of holder as
        // onCreateViewHolder.
        return new MyMessageAdapter.ViewHolder(view, false);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public MyMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_msg,parent,false);
        return new MyMessageAdapter.ViewHolder(v,true);
    }

    @Override
    public void onBindViewHolder(MyMessageAdapter.ViewHolder holder, int position, boolean isItem) {
        MyMessageEntity.DataBean.ListBean item = getItem(position);
        if (item != null){
            // Any exception while setting text is logged and swallowed, so a failing row keeps
            // whatever text its recycled views held before.
            try {
                holder.tv_in_time.setText(item.getTime());
                holder.tv_detail.setText(item.getDes());
            } catch (Exception e){
                Log.i("error:", e.toString());
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_in_time, tv_detail;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            try {
                tv_in_time = itemView.findViewById(R.id.tv_in_time);
                tv_detail = itemView.findViewById(R.id.tv_detail);
            } catch (Exception e){
                Log.i("error:", e.toString());
            }
        }
    }
}
