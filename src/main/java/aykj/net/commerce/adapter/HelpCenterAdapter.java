/*
 * Lists help questions, one title per row, and reports a tapped row's position to an optional
 * listener. setData replaces the rows, even with null, and refreshes everything; the listener may
 * be set before or after the data, since it is read at tap time.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.HelpEntity;
import aykj.net.commerce.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心列表：每行一个问题标题，点击按位置回调。
 */
public class HelpCenterAdapter extends RecyclerView.Adapter<HelpCenterAdapter.ViewHolder> {

    private List<HelpEntity.ItemHelp> dataSet = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * Always clears first, so null or empty input leaves an empty list rather than old rows.
     */
    public void setData(List<HelpEntity.ItemHelp> list) {
        dataSet.clear();
        if (list != null) {
            dataSet.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HelpEntity.ItemHelp getItem(int pos) {
        // Out-of-range positions give null instead of throwing, e.g. getItem(-1) or getItem(size)
        // both return null.
        return pos >= 0 && pos < dataSet.size() ? dataSet.get(pos) : null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Position comes from the framework and is always in range here, so getItem does not
        // return null for an index.
        holder.titleTxt.setText(getItem(position).getTitle());
        // A new listener is set on each bind; it replaces the one set when the holder last showed
        // another row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the tap happens, so a listener set after binding is still used, and
                // none set means taps do nothing.
                if (onItemClickListener != null) {
                    // The holder's current position is passed rather than the bound one, so it
                    // stays right after rows move; it can be RecyclerView.NO_POSITION (-1) during
                    // a pending update.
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
        TextView titleTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTxt = itemView.findViewById(R.id.helpItemTitleTxt);
        }
    }
}
