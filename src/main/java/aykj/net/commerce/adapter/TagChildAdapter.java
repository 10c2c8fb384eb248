/*
 * Displays tags, each row with a text label and an optional picture loaded from its pic URL. The
 * list is filled by setData or addData and bound position by position through getItem. Tapping a
 * row's root layout gives the tapped TagItemEntity to the TagChildItemsOnClickListener.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.TagItemEntity;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagChildAdapter extends BaseRecyclerAdapter<TagChildAdapter.ViewHolder> {
    private List<TagItemEntity> dataSet = new ArrayList<>();

    private TagChildItemsOnClickListener tagChildItemsOnClickListener;

    public void setTagChildItemsOnClickListener(TagChildItemsOnClickListener tagChildItemsOnClickListener) {
        this.tagChildItemsOnClickListener = tagChildItemsOnClickListener;
    }

    public void setData(List<TagItemEntity> list) {
        // Null or empty input returns at once, so this cannot clear the tags; clearData does that
        // and refreshes.
        if (list == null || list.isEmpty()) return;
        dataSet.clear();
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<TagItemEntity> list) {
        if (list == null || list.isEmpty()) return;
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public TagItemEntity getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // One view type serves every row.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // Holder for a view handed in by the base adapter; the constructor ignores the false flag.
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_child,
                parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        final TagItemEntity item = getItem(position);
        if (item != null) {
            holder.tv_name.setText(item.getText());
            // With no picture, img_tag is cleared.
            if (item.getPic() != null && !item.getPic().isEmpty()) {
                AppUtil.loadNetImage(item.getPic(), holder.img_tag);
            } else {
                // Setting null removes any image a recycled holder still shows from an earlier
                // tag.
                holder.img_tag.setImageDrawable(null);
            }
            // The whole root layout is the tap target and gets the entry captured at bind time.
            // The listener is called without a null check, so setTagChildItemsOnClickListener must
            // come before the first tap.
            holder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tagChildItemsOnClickListener.itemTagChildOnClick(item);
                }
            });
        }

    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    @SuppressWarnings("ALL")
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        /**
         * img_tag and ll_root are public, unlike tv_name, so code outside the holder can reach
         * them.
         */
        public ImageView img_tag;
        public LinearLayout ll_root;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            img_tag = itemView.findViewById(R.id.img_tag);
            ll_root = itemView.findViewById(R.id.ll_root);
        }
    }

    public interface TagChildItemsOnClickListener {
        void itemTagChildOnClick(TagItemEntity item);
    }

}
