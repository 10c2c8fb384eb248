/*
 * Lists crop names in a RecyclerView with one view type. Each row is bound to a
 * QueryCropsEntity.DataBean and passes that bean to the registered CropItemsOnClickListener when
 * tapped. setData replaces the rows, addData appends to them and clearData empties them, and each
 * change refreshes the whole list.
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

public class CropAdapter extends BaseRecyclerAdapter<CropAdapter.ViewHolder> {
    private CropItemsOnClickListener listener;

    public CropItemsOnClickListener getListener() {
        return listener;
    }

    public void setListener(CropItemsOnClickListener listener) {
        this.listener = listener;
    }


    private List<QueryCropsEntity.DataBean> dataSet = new ArrayList<>();

    /**
     * A null or empty list is ignored, so this cannot be used to clear the rows.
     */
    public void setData(List<QueryCropsEntity.DataBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addData(List<QueryCropsEntity.DataBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public QueryCropsEntity.DataBean getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public CropAdapter.ViewHolder getViewHolder(View view) {
        // A view supplied outside onCreateViewHolder is wrapped with isItem false.
        return new CropAdapter.ViewHolder(view,false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crop, parent, false);
        return new ViewHolder(v,true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        final QueryCropsEntity.DataBean item = getItem(position);
        // A row whose bean is null gets no text and no click handler.
        if (null!=item){
            holder.tv_crop.setText(item.getCrop());
            holder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setListener must be called before any row is tapped, because the listener is
                    // called here without a null check.
                    listener.itemCropOnClick(item);
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_crop;
        public LinearLayout ll_root;
        public ViewHolder(View itemView,boolean isItem) {
            super(itemView);
            tv_crop=itemView.findViewById(R.id.tv_crop);
            ll_root=itemView.findViewById(R.id.ll_root);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // The count equals the list size, with no header slot.
        return dataSet.size();
    }

    public interface CropItemsOnClickListener{
        void itemCropOnClick(QueryCropsEntity.DataBean bean);
    }
}
