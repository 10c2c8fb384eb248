/*
 * Lists the user's published entries in a pull-to-refresh RecyclerView and hands row actions back
 * to a listener supplied by the caller. Each row shows name, crop, address, title, code and a
 * cover image loaded from the network. The edit and delete buttons appear only for items whose
 * edit flag is set. A long press sets that flag and redraws the list, which reveals the buttons.
 * Tapping the row, edit or delete then reports the item's id through PublishItemsOnClickListener.
 * setData, addData and clearData replace, append to or empty the one backing list that binding and
 * counting read.
 */
package aykj.net.commerce.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.MyPublishEntity;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPublishAdapter extends BaseRecyclerAdapter<MyPublishAdapter.ViewHolder> {

    /**
     * Optional. While it is null, rows get no tap handlers at all, but the long press still works.
     */
    private PublishItemsOnClickListener publishItemsOnClickListener;
    private List<MyPublishEntity.DataBean.ListBean> dataSet = new ArrayList<>();

    public void setPublishItemsOnClickListener(PublishItemsOnClickListener publishItemsOnClickListener) {
        this.publishItemsOnClickListener = publishItemsOnClickListener;
    }

    /**
     * Null or empty input is ignored and the old rows stay; clearData is the way to show nothing.
     */
    public void setData(List<MyPublishEntity.DataBean.ListBean> list){
        if (list != null && !list.isEmpty()){
            dataSet.clear();
            dataSet.addAll(list);
            Log.i("FertilitySearchResult", "add"+dataSet.size());
            notifyDataSetChanged();
        }
    }

    public void addData(List<MyPublishEntity.DataBean.ListBean> list){
        if (list != null && !list.isEmpty()){

            dataSet.addAll(list);

            notifyDataSetChanged();
        }
    }

    public void clearData(){
        dataSet.clear();
        notifyDataSetChanged();
    }

    public MyPublishEntity.DataBean.ListBean getItem(int pos){
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_publish,parent,false);
        return new ViewHolder(v,true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        // Final so that the click and long-press closures below can capture this exact item and
        // send its id.
        final MyPublishEntity.DataBean.ListBean item = getItem(position);
        if (item != null){
            holder.tv_name.setText(item.getName());
            holder.tv_crop.setText(item.getCrop());
            holder.tv_address.setText(item.getAddress());
            holder.tv_title.setText(item.getTitle());
            // The code is shown after a fixed label prefix; the cover image is loaded
            // asynchronously by AppUtil.
            holder.tv_code.setText("编号："+item.getCode());
            AppUtil.loadNetImage(item.getCover(), holder.img_cover);
            // Both branches set visibility because holders are recycled: a holder that showed the
            // buttons for one item must hide them again when it is bound to an item that is not in
            // edit mode.
            if (item.getEdit()) {
                holder.tv_del.setVisibility(View.VISIBLE);
                holder.tv_edt.setVisibility(View.VISIBLE);
            } else {
                holder.tv_del.setVisibility(View.GONE);
                holder.tv_edt.setVisibility(View.GONE);
            }

            // 点击事件
            if (publishItemsOnClickListener != null) {
                holder.ll_root.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        publishItemsOnClickListener.itemPublishDetailOnClick(item.getId());
                    }
                });
                holder.tv_edt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        publishItemsOnClickListener.itemPublishEditOnClick(item.getId());
                    }
                });
                holder.tv_del.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        publishItemsOnClickListener.itemPublishDelOnClick(item.getId());
                    }
                });
            }


            //设置长按事件监听
            holder.ll_root.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The flag is set on the stored object itself, so it survives rebinding.
                    // notifyDataSetChanged rebinds every row so that this one shows its buttons.
                    // Returning true consumes the long press, so the row's click handler does not
                    // also fire.
                    item.setEdit(true);
                    dataSet.set(position, item);
                    notifyDataSetChanged();
                    return true;
                }
            });
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    /**
     * Looks up the row's views once per holder so that binding does not search the layout each
     * time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public LinearLayout ll_root;
        public TextView tv_name;
        public TextView tv_crop;
        public TextView tv_address;
        public ImageView img_cover;
        public TextView tv_title;
        public TextView tv_code;


        public TextView tv_edt;
        public TextView tv_del;

        /**
         * The isItem flag is not read, so both creation paths look up the same ids.
         */
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_crop = itemView.findViewById(R.id.tv_crop);
            tv_address = itemView.findViewById(R.id.tv_address);
            img_cover = itemView.findViewById(R.id.img_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_code = itemView.findViewById(R.id.tv_code);

            tv_edt = itemView.findViewById(R.id.tv_edt);
            tv_del = itemView.findViewById(R.id.tv_del);

        }
    }

    /**
     * Implemented by the host screen. Each callback receives the id of the item whose row, edit
     * button or delete button was tapped.
     */
    public interface PublishItemsOnClickListener {
        void itemPublishDetailOnClick(String id);
        void itemPublishEditOnClick(String id);
        void itemPublishDelOnClick(String id);
    }

}
