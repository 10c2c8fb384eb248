/*
 * Lists fertility results, each row showing N, P and K values together with their paired wn, wp
 * and wk values, with an optional header view placed at position zero. The adapter count, the view
 * type and holder creation all check mHeaderView. When a header is set, every data row therefore
 * sits one position down, and getRealPosition undoes that shift before getItem is called. setData
 * replaces the rows, addData appends a page and clearData empties them, and each refreshes the
 * whole list.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.FertilityEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FertilityAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Log tag used by the catch blocks in binding and in the item holder.
     */
    public static String tag = "FertilityAdapter:";
    private List<FertilityEntity.DataBean.Data> dataSet = new ArrayList<>();
    //添加headView
    public final static int TYPE_HEADER = 0;//特殊布局item
    public final static int TYPE_NORMAL = 1;//普通布局item
    /**
     * Header view shown at position zero; null means no header. setHeaderView does not call
     * notifyDataSetChanged, so a change only shows after the next refresh.
     */
    private View mHeaderView;

    public void setData(List<FertilityEntity.DataBean.Data> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            Log.i("FertilitySearchResult", "add" + dataSet.size());
            notifyDataSetChanged();
        }
    }

    public void addData(List<FertilityEntity.DataBean.Data> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public FertilityEntity.DataBean.Data getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        if ((mHeaderView != null) && (position == 0)) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // This is an identity comparison: only the same header instance gets a HeadViewHolder, and
        // any other view gets an ItemViewHolder.
        if (view == mHeaderView) {
            return new HeadViewHolder(mHeaderView);
        }
        return new ItemViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        RecyclerView.ViewHolder holder = null;
        // The header is not inflated. The caller's own view is wrapped, so one header instance
        // backs the header row.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new HeadViewHolder(mHeaderView);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fertility, parent, false);
            holder = new ItemViewHolder(v, true);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        try {
            if (getAdapterItemViewType(position) != TYPE_HEADER) {
                // The data index comes from the holder's layout position, not the position
                // argument. For example, with a header set and three items the count is four, and
                // layout position 2 maps to index 1.
                int pos = getRealPosition(holder);
                FertilityEntity.DataBean.Data item = getItem(pos);
                if (item != null) {
                    if (holder instanceof ItemViewHolder) {
                        ItemViewHolder itemholder = (ItemViewHolder) holder;
                        itemholder.tv_n.setText(item.getN());
                        itemholder.tv_p.setText(item.getP());
                        itemholder.tv_k.setText(item.getK());
                        itemholder.tv_wn.setText(item.getWn());
                        itemholder.tv_wk.setText(item.getWk());
                        itemholder.tv_wp.setText(item.getWp());

                    }
                }
            }
        } catch (Exception e) {
            // Any failure while binding, such as an index outside the list, is only logged, and
            // the row is left as far as it got.
            Log.i(tag, e.toString());
        }

    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }


    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getAdapterItemCount() {
        // One extra slot is counted for the header; for example, 5 data rows and a header give 6.
        return mHeaderView == null ? dataSet.size() : dataSet.size() + 1;
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_n;
        public TextView tv_wn;
        public TextView tv_p;
        public TextView tv_wp;
        public TextView tv_k;
        public TextView tv_wk;

        public LinearLayout ll_root;

        public ItemViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // An exception during lookup is logged, and any field not yet assigned stays null.
            try {
                ll_root = itemView.findViewById(R.id.ll_root);
                tv_n = itemView.findViewById(R.id.tv_n);
                tv_p = itemView.findViewById(R.id.tv_p);
                tv_k = itemView.findViewById(R.id.tv_k);
                tv_wn = itemView.findViewById(R.id.tv_wn);
                tv_wp = itemView.findViewById(R.id.tv_wp);
                tv_wk = itemView.findViewById(R.id.tv_wk);

            } catch (Exception e) {
                Log.i(tag, e.toString());
            }
        }
    }

}
