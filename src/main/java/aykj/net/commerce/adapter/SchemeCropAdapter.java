/*
 * Shows a list of crops and reports taps back to the caller. The owner registers a
 * CropItemsOnClickListener through setListener, loads rows with setData or addData, and each row
 * shows its crop name. Tapping a row passes that row's whole QueryCropsEntity.DataBean to the
 * listener. Every data change does a full notifyDataSetChanged refresh.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.QueryCropsEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案,作物
 */

public class SchemeCropAdapter extends BaseRecyclerAdapter<SchemeCropAdapter.ViewHolder> {
    /**
     * Backing list that is read by the count, getItem and binding.
     */
    private List<QueryCropsEntity.DataBean> dataSet=new ArrayList<>();

    /**
     * Receives row taps. The click handler calls it with no null check, so it must be set before
     * any row can be tapped.
     */
    private CropItemsOnClickListener listener;

    public CropItemsOnClickListener getListener() {
        return listener;
    }

    public void setListener(CropItemsOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows only when the list is non-null and non-empty. Otherwise the current crops
     * stay.
     */
    public void setData(List<QueryCropsEntity.DataBean> list){
        if(list!=null&&(!list.isEmpty())){
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * Appends rows. 3 crops plus 2 gives 5, and a null or empty list adds none.
     */
    public void addData(List<QueryCropsEntity.DataBean> list){
        if(list!=null&&(!list.isEmpty())) {
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * The only method that empties the list.
     */
    public void clearData(){
        dataSet.clear();
        notifyDataSetChanged();
    }
    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public QueryCropsEntity.DataBean getItem(int pos){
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
                .inflate(R.layout.item_scheme_crop, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {

        final QueryCropsEntity.DataBean item=getItem(position);
        // A null entry gets no text and no new click handler.
        if(item!=null){
            holder.tv_crop.setText(item.getCrop());
            // The handler is reattached on every bind because holders are recycled. It captures
            // this bind's item, so a reused row reports its current crop.
            holder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.itemCropOnClick(item);
                }
            });
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }


    /**
     * Finds the crop text and the clickable root once per holder. The isItem flag is ignored.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_crop;
        public LinearLayout ll_root;
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_crop=itemView.findViewById(R.id.tv_crop);
            ll_root=itemView.findViewById(R.id.ll_root);

        }
    }

    /**
     * Callback for row taps that receives the full crop entry, not only its name or id.
     */
    public interface CropItemsOnClickListener{
        void  itemCropOnClick(QueryCropsEntity.DataBean bean);
    }
}
