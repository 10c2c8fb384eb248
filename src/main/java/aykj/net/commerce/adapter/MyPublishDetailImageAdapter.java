/*
 * Shows a list of image addresses as a RecyclerView with one image per row, loading each through
 * AppUtil.loadNetImage. setData replaces the list, addData appends to it and clearData empties it.
 * Binding and counting read this single list of strings, and every change redraws the whole list.
 */
package aykj.net.commerce.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import aykj.net.commerce.R;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPublishDetailImageAdapter extends BaseRecyclerAdapter<MyPublishDetailImageAdapter.ViewHolder> {

    private List<String> dataSet = new ArrayList<>();

    /**
     * Null or empty input leaves the current images in place; call clearData to remove them.
     */
    public void setData(List<String> list){
        if (list != null && !list.isEmpty()){
            dataSet.clear();
            dataSet.addAll(list);
            Log.i("FertilitySearchResult", "add"+dataSet.size());
            notifyDataSetChanged();
        }
    }

    public void addData(List<String> list){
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
     * Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
     */
    public String getItem(int pos){
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // Same holder type as onCreateViewHolder; the false flag is never read.
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_publish_detail_img,parent,false);
        return new ViewHolder(v,true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        final String item = getItem(position);
        // A null address is skipped, so the recycled ImageView keeps the image it showed before.
        if (item != null){
            AppUtil.loadNetImage(item, holder.img);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public ImageView img;

        /**
         * Only one view id is looked up, and the isItem flag has no effect.
         */
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);

            img = itemView.findViewById(R.id.img);

        }
    }

}
