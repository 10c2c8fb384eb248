/*
 * Shows a list of parent tags as one selectable column where one entry is highlighted: a selected
 * entry draws primary-colored text on white, the others white text on the primary color. Tapping a
 * row's background calls setSelect with the row position, which clears every entry's select flag,
 * sets it on the tapped one and redraws all rows, then passes the entry to
 * TagParentItemsOnClickListener. The select flag lives on the TagItemEntity objects themselves, so
 * entries handed to setData are drawn with whatever flags they already carry.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.TagItemEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：v7 recycleview TagParentAdapter
 */
public class TagParentAdapter extends BaseRecyclerAdapter<TagParentAdapter.ViewHolder> {
    private List<TagItemEntity> dataSet = new ArrayList<>();
    private TagParentItemsOnClickListener tagParentlistener;
    /**
     * Used in onBindViewHolder to resolve color resources, so it must be non-null before any row
     * binds.
     */
    public Context context;

    public TagParentAdapter(Context context) {
        this.context = context;
    }

    public void setTagParentlistener(TagParentItemsOnClickListener tagParentlistener) {
        this.tagParentlistener = tagParentlistener;
    }

    /**
     * Null or empty input is ignored and the old tags stay; clearData is the way to empty the
     * list.
     */
    public void setData(List<TagItemEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        dataSet.clear();
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<TagItemEntity> list) {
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

    public TagItemEntity getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public TagParentAdapter.ViewHolder getViewHolder(View view) {
        return new TagParentAdapter.ViewHolder(view, false);
    }

    @Override
    public TagParentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_parent, parent, false);
        return new TagParentAdapter.ViewHolder(itemView, true);
    }

    @Override
    public void onBindViewHolder(TagParentAdapter.ViewHolder holder, final int position, boolean isItem) {
        final TagItemEntity item = getItem(position);
        if (item != null) {
            holder.tv_name.setText(item.getText());

            // Both branches set both colors because holders are recycled; setting only one would
            // leave the colors of the row the holder showed before.
            if (item.getSelect()) {
                holder.tv_name.setBackgroundColor(context.getColor(R.color.colorWhite));
                holder.tv_name.setTextColor(context.getColor(R.color.colorPrimary));
            } else {
                holder.tv_name.setBackgroundColor(context.getColor(R.color.colorPrimary));
                holder.tv_name.setTextColor(context.getColor(R.color.colorWhite));
            }
            holder.ll_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection runs before the callback, so the listener already sees this item
                    // with its select flag true and every other flag false.
                    setSelect(position);
                    tagParentlistener.itemTagParentOnClick(item);
                }
            });
        }
    }

    /**
     * Example: with three tags and tag 0 selected, setSelect(2) leaves the flags false, false,
     * true, and notifyDataSetChanged rebinds all three rows with the new colors. A position
     * outside dataSet throws from dataSet.get after the flags are already cleared.
     */
    public void setSelect(int positon) {
        for (TagItemEntity item : dataSet) {
            item.setSelect(false);
        }
        TagItemEntity itemEntity = dataSet.get(positon);
        itemEntity.setSelect(true);
        dataSet.set(positon, itemEntity);
        notifyDataSetChanged();
    }


    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        public LinearLayout ll_bg;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_bg = itemView.findViewById(R.id.ll_bg);
        }
    }

    public interface TagParentItemsOnClickListener {
        void itemTagParentOnClick(TagItemEntity tagItem);
    }

}
