/*
 * Lists a game ranking, with an optional header view at position zero. Each row shows a rank
 * number, a nickname, a score and a network avatar in a RoundedImageView. When a header is set,
 * the count gains one slot, position zero gets TYPE_HEADER, and getRealPosition subtracts one from
 * the layout position before getItem. setData, addData and clearData change the rows and refresh
 * them all.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.GamePaihangEntity;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class GamePaihangAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private List<GamePaihangEntity.DataBean.RankList> dataSet = new ArrayList<>();
    //添加headView
    public final static int TYPE_HEADER = 0;//特殊布局item
    public final static int TYPE_NORMAL = 1;//普通布局item
    private View mHeaderView;

    /**
     * Returns the live backing list rather than a copy, so edits to it change the rows without a
     * refresh.
     */
    public List<GamePaihangEntity.DataBean.RankList> getDataSet() {
        return dataSet;
    }

    /**
     * Replaces the list by reference with no refresh. Later setData, addData and clearData calls
     * then modify the caller's list.
     */
    public void setDataSet(List<GamePaihangEntity.DataBean.RankList> dataSet) {
        this.dataSet = dataSet;
    }

    public void setData(List<GamePaihangEntity.DataBean.RankList> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addData(List<GamePaihangEntity.DataBean.RankList> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public GamePaihangEntity.DataBean.RankList getItem(int pos) {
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
        // This is an identity check: only the header instance itself becomes a HeadViewHolder.
        if (view == mHeaderView) {
            return new HeadViewHolder(mHeaderView);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        RecyclerView.ViewHolder holder = null;
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new HeadViewHolder(mHeaderView);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_paihang, parent, false);
            holder = new ItemViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position, boolean isItem) {
        try {
            if (getAdapterItemViewType(position) != TYPE_HEADER) {
                // The index comes from the layout position; for example, with a header and rows at
                // layout positions 1 to 5, position 1 reads item 0.
                int pos = getRealPosition(baseHolder);
                GamePaihangEntity.DataBean.RankList item = getItem(pos);
                ItemViewHolder holder = (ItemViewHolder) baseHolder;
                // Rank and score are turned into strings by concatenation, so setText receives
                // text whatever numeric type the getters return. setText with an int argument
                // would look up a string resource instead.
                holder.tv_sort.setText(item.getRank()+"");
                holder.tv_nickname.setText(item.getNickname());
                holder.tv_score.setText(item.getScore()+"");

                AppUtil.loadNetImage(item.getPic(),holder.img_head);
            }
        } catch (Exception e) {
            // Failures while binding are logged, and the row is left partly filled.
            Log.i("error:", e.toString());
        }

    }

    /**
     * 返回去掉头部后在数据列表中的位置
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }


    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    @Override
    public int getAdapterItemCount() {
        // One extra slot is counted for the header; for example, 20 ranks with a header make 21
        // rows.
        return mHeaderView == null ? dataSet.size() : dataSet.size() + 1;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * These views are looked up once per holder, and binding only sets their text and image.
         */
        TextView tv_nickname,tv_score,tv_sort;
        RoundedImageView img_head;


        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_score =  itemView.findViewById(R.id.tv_score);
            tv_sort =  itemView.findViewById(R.id.tv_sort);
            img_head =  itemView.findViewById(R.id.img_head);
        }
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);

        }
    }

}
