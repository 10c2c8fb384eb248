/*
 * Holds a list of history tag entries for a refreshable RecyclerView and shows each entry's words
 * in a single text row. Tapping the text hands that entry to the registered
 * TagHisItemsOnClickListener. setData replaces the list, addData appends and clearData empties it,
 * and each of these calls notifyDataSetChanged so every visible row is rebound from dataSet. Every
 * row uses one view type and the item_tag_his layout.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.TagItemHisEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：v7 recycleview TagHisAdapter
 */
public class TagHisAdapter extends BaseRecyclerAdapter<TagHisAdapter.ViewHolder> {
    /**
     * Owned by the adapter: setData and addData copy the entries in with addAll, so later changes
     * to the caller's list do not show here.
     */
    private List<TagItemHisEntity> dataSet = new ArrayList<>();
    private TagHisItemsOnClickListener tagHisItemsOnClickListener;


    public void setTagHisItemsOnClickListener(TagHisItemsOnClickListener tagHisItemsOnClickListener) {
        this.tagHisItemsOnClickListener = tagHisItemsOnClickListener;
    }

    /**
     * A null or empty list returns early and leaves the old entries on screen; clearData is the
     * way to empty the list.
     */
    public void setData(List<TagItemHisEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        dataSet.clear();
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current entries, so existing positions keep their items; null or empty
     * input changes nothing.
     */
    public void addData(List<TagItemHisEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData(){
        dataSet.clear();
        notifyDataSetChanged();
    }

    public TagItemHisEntity getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public TagHisAdapter.ViewHolder getViewHolder(View view) {
        return new TagHisAdapter.ViewHolder(view, false);
    }

    @Override
    public TagHisAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_his, parent, false);
        return new TagHisAdapter.ViewHolder(itemView, true);
    }

    @Override
    public void onBindViewHolder(TagHisAdapter.ViewHolder holder, final int position, boolean isItem) {
        // The click listener is set on every bind, so a recycled holder's listener always refers
        // to the entry it now shows.
        final TagItemHisEntity item = getItem(position);
        if (item != null) {
            holder.tv_tag_txt.setText(item.getWords());
            holder.tv_tag_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagHisItemsOnClickListener.itemTagHisdOnClick(item);
                }
            });
        }
    }


    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_tag_txt;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_tag_txt = itemView.findViewById(R.id.tv_tag_txt);
        }
    }

    public interface TagHisItemsOnClickListener {
        void itemTagHisdOnClick(TagItemHisEntity tagItem);
    }

}
