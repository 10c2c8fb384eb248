/*
 * Shows a grid or list of menu entries, each with a title and an icon looked up by resource name.
 * Rows are held in dataSet and changed through setData, addData and clearData, each of which
 * redraws. Taps are passed to a MenuOnClickListener registered through setListener. The listener
 * is only attached to rows bound after it is set.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.menu.entity.MenuEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MenuHomeAdapter extends BaseRecyclerAdapter<MenuHomeAdapter.ViewHolder> {
    private List<MenuEntity> dataSet = new ArrayList<>();
    private MenuOnClickListener listener;
    /**
     * Used in binding to look up icon resources by name in this app's package.
     */
    private Context context;

    /**
     * Callback that receives the MenuEntity of the tapped row.
     */
    public interface MenuOnClickListener {
        void itemMenuOnClick(MenuEntity menuEntity);
    }

    public MenuHomeAdapter(Context context) {
        this.context = context;
    }

    public MenuOnClickListener getListener() {
        return listener;
    }

    public void setListener(MenuOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all entries and redraws. A null or empty list is ignored and the current entries
     * stay, so use clearData to empty the list.
     */
    public void setData(List<MenuEntity> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends entries, with the same null and empty rule as setData.
     */
    public void addData(List<MenuEntity> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside the list.
     */
    public MenuEntity getItem(int pos) {
        return dataSet.get(pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_menu_name;
        private ImageView img_menu;
        private LinearLayout ll_root;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_menu_name = itemView.findViewById(R.id.tv_menu_name);
            img_menu = itemView.findViewById(R.id.img_menu);
            ll_root = itemView.findViewById(R.id.ll_root);
        }
    }


    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    /**
     * Wraps a view supplied by the base adapter without inflating a layout.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_home, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        final MenuEntity item = getItem(position);
        if (item != null) {
            holder.tv_menu_name.setText(item.getTitle());
            // Turns the entry's icon name into a mipmap resource id in this package. Android's
            // getIdentifier returns 0 when no resource of that name and type exists.
            int drawableId = context.getResources().getIdentifier(item.getIco(), "mipmap", context.getPackageName());
            holder.img_menu.setImageResource(drawableId);
            // The click handler is added only if a listener is set at bind time. Call setListener
            // before the data is shown, or rows already bound will not react to taps.
            if (listener != null) {
                holder.ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.itemMenuOnClick(item);
                    }
                });
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }


}
