/*
 * Lists games, each row showing a name, a text line and a network icon, with an optional header
 * view at position zero that shifts every data row down by one. Taps on a row's start button or on
 * its root layout both hand the bound game item to a GameOnClickListener. Rows are replaced with
 * setData, appended with addData or emptied with clearData. getRealPosition turns a holder's
 * layout position back into a data index before getItem is called.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.GameEntity;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GameAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * getDataSet hands out this same list, so a caller's changes go straight into the adapter's
     * rows without a refresh.
     */
    private List<GameEntity.Data.Gamelist.ListData> dataSet = new ArrayList<>();
    //添加headView
    public final static int TYPE_HEADER = 0;//特殊布局item
    public final static int TYPE_NORMAL = 1;//普通布局item
    private View mHeaderView;
    private GameOnClickListener gameOnClickListener;

    public List<GameEntity.Data.Gamelist.ListData> getDataSet() {
        return dataSet;
    }

    /**
     * Swaps in the caller's list by reference without notifying the view. Later setData, addData
     * and clearData calls then modify that caller's list.
     */
    public void setDataSet(List<GameEntity.Data.Gamelist.ListData> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Set this before rows are bound, because binding only attaches click handlers when a listener
     * is present at that time.
     */
    public void setGameOnClickListener(GameOnClickListener gameOnClickListener) {
        this.gameOnClickListener = gameOnClickListener;
    }

    public void setData(List<GameEntity.Data.Gamelist.ListData> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addData(List<GameEntity.Data.Gamelist.ListData> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public GameEntity.Data.Gamelist.ListData getItem(int pos) {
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
        // Only the same header instance gets a HeadViewHolder; any other view is treated as a game
        // row.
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
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game, parent, false);
            holder = new ItemViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position, boolean isItem) {
        try {
            if (getAdapterItemViewType(position) != TYPE_HEADER) {
                // Layout position minus the header slot gives the data index; for example, with a
                // header at 0, layout position 3 reads item 2.
                int pos = getRealPosition(baseHolder);
                final GameEntity.Data.Gamelist.ListData item = getItem(pos);
                // The cast holds for non-header rows because onCreateViewHolder creates an
                // ItemViewHolder for every other view type.
                ItemViewHolder holder = (ItemViewHolder) baseHolder;

                holder.tv_text.setText(item.getText());
                holder.tv_name.setText(item.getName());

                AppUtil.loadNetImage(item.getIcon(),holder.img_icon);

                // The start button and the whole row both report the same item. It is captured as
                // final, so the click uses the item bound here.
                if(gameOnClickListener !=null){
                    holder.tv_start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gameOnClickListener.gameOnClickListener(item);
                        }
                    });
                }

                if(gameOnClickListener !=null){
                    holder.ll_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gameOnClickListener.gameOnClickListener(item);

                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception in binding is only logged, which can leave the row partly filled.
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
        // Adds one slot for the header; for example, 10 games with a header give 11 rows.
        return mHeaderView == null ? dataSet.size() : dataSet.size() + 1;
    }

    /**
     * Receives the game item whose row or start button was tapped.
     */
    public interface GameOnClickListener {
         void gameOnClickListener(GameEntity.Data.Gamelist.ListData item);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_text, tv_start;
        ImageView img_icon;

        LinearLayout ll_root;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_text =  itemView.findViewById(R.id.tv_text);
            tv_start =  itemView.findViewById(R.id.tv_start);
            img_icon =  itemView.findViewById(R.id.img_icon);
            ll_root =  itemView.findViewById(R.id.ll_root);
        }
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);

        }
    }

}
