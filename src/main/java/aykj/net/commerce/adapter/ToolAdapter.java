/*
 * Lists tool entries, each shown with an icon resource and a title from the item_tool layout, and
 * forwards taps as adapter positions. setData replaces the adapter's own list, and getItem lets a
 * listener look up the entry from the position it receives.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.ToolEntity;
import aykj.net.commerce.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具网格：图标加标题，点击按位置回调。
 */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ViewHolder> {

    private List<ToolEntity> dataSet = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * Copies into dataSet rather than keeping the caller's list, so later changes to that list
     * don't reach the grid; null simply empties the grid.
     */
    public void setData(List<ToolEntity> list) {
        dataSet.clear();
        if (list != null) {
            dataSet.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ToolEntity getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ToolEntity item = getItem(position);
        holder.titleTxt.setText(item.getTitle());
        holder.iconImg.setImageResource(item.getIconRes());
        // A new click listener per bind reads the onItemClickListener field at tap time, so
        // setting the listener after binding still works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the current position rather than the bound one, so
                    // taps stay right after items move. It is RecyclerView.NO_POSITION (-1) when
                    // the item was removed before the tap was handled.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImg;
        TextView titleTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            iconImg = itemView.findViewById(R.id.toolItemImg);
            titleTxt = itemView.findViewById(R.id.toolItemTxt);
        }
    }
}
