/*
 * Backs a RecyclerView list of products that can be bought with points, each row showing an image,
 * a name, a points figure and an exchange button. Callers fill the adapter with setData or
 * addData, or swap the list with setDataSet. The base adapter then reads the row count and binds
 * each position from that same list. The exchange button hands the bound entry to an
 * ExchangeOnClickListener registered beforehand.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.ScoreProductShopEntity;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换 商品列表
 */

public class ScoreProductShopListAdapter extends BaseRecyclerAdapter<ScoreProductShopListAdapter.ViewHolder> {
    /**
     * Backing list read by getItem and getAdapterItemCount; getDataSet returns this very list, so
     * edits made through it change the rows without any refresh call.
     */
    private List<ScoreProductShopEntity.DataBean.ListBean> dataSet = new ArrayList<>();

    public List<ScoreProductShopEntity.DataBean.ListBean> getDataSet() {
        return dataSet;
    }

    /**
     * Replaces the list reference itself and does not call notifyDataSetChanged, so the shown rows
     * change only on the next refresh.
     */
    public void setDataSet(List<ScoreProductShopEntity.DataBean.ListBean> dataSet) {
        this.dataSet = dataSet;
    }

    public ExchangeOnClickListener exchangeOnClickListener;

    public void setExchangeOnClickListener(ExchangeOnClickListener exchangeOnClickListener) {
        this.exchangeOnClickListener = exchangeOnClickListener;
    }

    /**
     * Null or empty input returns early and keeps the current rows, so clearData is the way to
     * empty the list; otherwise the new entries are copied into the existing list.
     */
    public void setData(List<ScoreProductShopEntity.DataBean.ListBean> list) {
        if (list == null || list.isEmpty()) return;
        dataSet.clear();
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<ScoreProductShopEntity.DataBean.ListBean> list) {
        if (list == null || list.isEmpty()) return;
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public ScoreProductShopEntity.DataBean.ListBean getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public ScoreProductShopListAdapter.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public ScoreProductShopListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_shop, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ScoreProductShopListAdapter.ViewHolder holder, final int position, boolean isItem) {
        final ScoreProductShopEntity.DataBean.ListBean item = getItem(position);
        AppUtil.loadNetImage(item.getImg(), holder.img);
        holder.tv_name.setText(item.getName());
        // Concatenating with an empty string hands setText a String, whatever type getScore
        // returns.
        holder.tv_score.setText("" + item.getScore());
        // The button handler is attached only if a listener is registered at bind time, so rows
        // bound before setExchangeOnClickListener get it only when they are bound again.
        if (exchangeOnClickListener != null) {
            holder.btn_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry captured at bind time is passed rather than a position, so the
                    // receiver needs no lookup.
                    exchangeOnClickListener.exchangeOnClick(item);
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
        TextView tv_name, tv_score;
        ImageView img;
        Button btn_exchange;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_score = itemView.findViewById(R.id.tv_score);
            img = itemView.findViewById(R.id.img);
            btn_exchange = itemView.findViewById(R.id.btn_exchange);
        }
    }

    public interface ExchangeOnClickListener {
        void exchangeOnClick(ScoreProductShopEntity.DataBean.ListBean item);
    }
}
