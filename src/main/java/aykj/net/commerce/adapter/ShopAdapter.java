/*
 * Binds shop entries to rows showing a picture, the shop name, address and phone number. Data
 * enters through setData or addData, and onBindViewHolder reads each entry back through getItem
 * from the same list. Row taps go to an OnItemClickListener with the position, and the host
 * resolves the entry with getItem.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.ShopEntity;
import aykj.net.commerce.interfaces.OnItemClickListener;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends BaseRecyclerAdapter<ShopAdapter.ViewHolder> {
    /**
     * Only setData replaces its contents; addData appends to it.
     */
    private List<ShopEntity.DataBean.ListBean> dataSet = new ArrayList<>();
    private OnItemClickListener listener;

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop,
                        parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        ShopEntity.DataBean.ListBean item = getItem(position);
        if (item != null) {
            // The pic field may hold several URLs joined by commas, and only the first is loaded:
            // "a.jpg,b.jpg" loads "a.jpg" and a lone "a.jpg" loads as is. A null or empty value
            // shows the bg_load_def placeholder, so a recycled row does not keep a previous shop's
            // picture.
            if (!TextUtils.isEmpty(item.getPic())) {
                if (item.getPic().contains(",")) {
                    AppUtil.loadNetImage(item.getPic().split(",")[0], holder.img);
                } else {
                    AppUtil.loadNetImage(item.getPic(), holder.img);
                }
            } else {
                AppUtil.loadDrawableRes(R.mipmap.bg_load_def, holder.img);
            }
            holder.title.setText(item.getName());
            holder.content.setText(item.getAddress());
            holder.label.setText(item.getTel());
            // The listener is called without a null check, so setOnItemClickListener must run
            // before any row can be tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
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
        private ImageView img;
        private TextView title, content, label;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            img = itemView.findViewById(R.id.itemShopImg);
            title = itemView.findViewById(R.id.itemShopTitleTxt);
            content = itemView.findViewById(R.id.itemShopContentTxt);
            label = itemView.findViewById(R.id.itemShopLabelTxt);
        }
    }

    /**
     * Null or empty input is ignored and the current rows stay; otherwise the old rows are dropped
     * and the new ones copied in.
     */
    public void setData(List<ShopEntity.DataBean.ListBean> list) {
        if (list == null || list.isEmpty()) return;
        dataSet.clear();
        dataSet.addAll(list);
        notifyDataSetChanged();
    }


    public void addData(List<ShopEntity.DataBean.ListBean> list) {
        if (list == null || list.isEmpty()) return;
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    public ShopEntity.DataBean.ListBean getItem(int pos) {
        return dataSet.get(pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
