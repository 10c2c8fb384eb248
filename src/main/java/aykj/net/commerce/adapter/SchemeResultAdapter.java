/*
 * Shows scheme query results in a RecyclerView, with five text fields per row taken from
 * SchemeResultEntity list entries. The owner sets a SchemeItemsOnClickListener and loads rows
 * through setData or addData, and each data change triggers a full refresh. When a listener is
 * present at bind time, tapping a row passes only that row's id string to it. Binding reads the
 * listener when the row is bound, not when it is tapped.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.SchemeResultEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案查询结果
 */

public class SchemeResultAdapter extends BaseRecyclerAdapter<SchemeResultAdapter.ViewHolder> {
    /**
     * Backing list for count, lookup and binding. It starts empty.
     */
    private List<SchemeResultEntity.DataBean.ListBean> dataSet=new ArrayList<>();

    /**
     * Optional tap receiver. Binding checks it for null before attaching a handler.
     */
    private SchemeItemsOnClickListener listener;

    public SchemeItemsOnClickListener getListener() {
        return listener;
    }

    public void setListener(SchemeItemsOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list is ignored, so current rows stay until clearData is called.
     */
    public void setData(List<SchemeResultEntity.DataBean.ListBean> list){
        if(list!=null&&(!list.isEmpty())){
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * Appends after existing rows. 10 rows plus a page of 10 gives 20, and a null or empty page
     * changes nothing.
     */
    public void addData(List<SchemeResultEntity.DataBean.ListBean> list){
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
    public SchemeResultEntity.DataBean.ListBean getItem(int pos){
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
                .inflate(R.layout.item_scheme_result, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {

        final SchemeResultEntity.DataBean.ListBean data=getItem(position);
        // A null entry leaves the recycled row showing whatever it held before.
        if(data!=null){
            // The getters' values are placed into the five TextViews as they are, with no labels
            // or units added.
            holder.tv_crop_name.setText(data.getCropname());
            holder.tv_area.setText(data.getArea());
            holder.tv_ferttimes.setText(data.getFerttimes());
            holder.tv_crop.setText(data.getCrop());
            holder.tv_basearea.setText(data.getBasearea());


            // A click handler is attached only when a listener exists at bind time. With none, no
            // handler is attached here, so a recycled row keeps any handler it had from an earlier
            // bind.
            if(null!=listener){
                holder.ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Passes only the row's id string, not the whole entry.
                        listener.itemCropOnClick(data.getId());
                    }
                });
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }


    /**
     * Finds the root layout and five text views once per holder. The isItem flag is ignored.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_root;
        private TextView tv_crop_name,tv_area,tv_ferttimes,tv_crop,tv_basearea;
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            ll_root=itemView.findViewById(R.id.ll_root);
            tv_crop_name=itemView.findViewById(R.id.tv_crop_name);
            tv_area=itemView.findViewById(R.id.tv_area);
            tv_ferttimes=itemView.findViewById(R.id.tv_ferttimes);
            tv_crop=itemView.findViewById(R.id.tv_crop);
            tv_basearea=itemView.findViewById(R.id.tv_basearea);

        }
    }

    /**
     * Callback that receives the tapped result's id.
     */
    public interface SchemeItemsOnClickListener{
        void  itemCropOnClick(String id);
    }
}
