/*
 * Feeds a RecyclerView list of demonstration entries, each row showing a title and a network
 * image, on top of the refresh library's BaseRecyclerAdapter. Callers replace the rows with
 * setData, append pages with addData or empty them with clearData, and each of these triggers a
 * full notifyDataSetChanged. Binding reads each row back through getItem by adapter position, with
 * no header offset. Row clicks go to the OnItemClickListener given to setOnItemClickListener,
 * together with the clicked position.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.ItemDemonstrationEntity;
import aykj.net.commerce.interfaces.OnItemClickListener;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DemonstrationAdapter extends BaseRecyclerAdapter<DemonstrationAdapter.ViewHolder> {
    /**
     * Backing list owned by the adapter. Incoming elements are copied into it with addAll, so
     * later changes to a caller's list do not show until setData or addData is called again.
     */
    private List<ItemDemonstrationEntity.DataBean.ListBean> dataSet = new ArrayList<>();
    private OnItemClickListener listener;

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    /**
     * The list must not be null, since isEmpty is called on it. An empty list is ignored and
     * leaves the current rows in place rather than clearing them.
     */
    public void setData(List<ItemDemonstrationEntity.DataBean.ListBean> list) {
        if (!list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * 加载一页数据
     *
     * @param list
     */
    public void addData(List<ItemDemonstrationEntity.DataBean.ListBean> list) {
        if (!list.isEmpty()) {
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public ItemDemonstrationEntity.DataBean.ListBean getItem(int pos) {
        return dataSet.get(pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_demonstration, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        ItemDemonstrationEntity.DataBean.ListBean item = getItem(position);
        if (item != null) {

            holder.title.setText(item.getTitle());
            AppUtil.loadNetImage(item.getImg_urls(), holder.img);

            // The listener field is read only when the click happens, so it must be set before a
            // row is tapped. The position passed on is the one captured at bind time.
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
        return dataSet == null ? 0 : dataSet.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView img;

        ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            img = itemView.findViewById(R.id.itemDemonstrationImg);
            title = itemView.findViewById(R.id.itemDemonstrationTxt);
        }
    }

}
