/*
 * Shows collected items as rows in a RecyclerView built on the andview BaseRecyclerAdapter. Each
 * row has a network image, a title and a checkbox that can be shown for selection. Rows live in
 * dataSet: setData replaces them, addData appends to them and clearData empties them, and each
 * change is followed by a full redraw. Binding fills a ViewHolder, sends row taps to the
 * registered listener with the item's rid and title, and stores checkbox changes on the item
 * itself. setVisibleCheck shows or hides the checkboxes, and getItemChecked then returns the
 * ticked items' ids as one comma-joined string.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.MyCollectEntity;
import aykj.net.commerce.utils.AppUtil;
import aykj.net.commerce.utils.StringUtils;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCollectDemonAdapter extends BaseRecyclerAdapter<MyCollectDemonAdapter.ViewHolder> {
    /**
     * Read each time a row is bound, so rows bound before it is set get no tap handler until they
     * are bound again.
     */
    private MyCollectItemsOnClickListener myCollectItemsOnClickListener;
    /**
     * Backing list for every row; the tick and checkbox-visibility flags are kept in these item
     * objects, not in the views.
     */
    private List<MyCollectEntity.DataBean.ListBean> dataSet = new ArrayList<>();

    public MyCollectDemonAdapter() {
    }

    public void setMyCollectItemsOnClickListener(MyCollectItemsOnClickListener myCollectItemsOnClickListener) {
        this.myCollectItemsOnClickListener = myCollectItemsOnClickListener;
    }

    /**
     * A null or empty list returns early and keeps the rows already shown; call clearData to show
     * an empty list.
     */
    public void setData(List<MyCollectEntity.DataBean.ListBean> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        dataSet.clear();
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, e.g. 10 rows plus a page of 10 gives 20; null or empty
     * input changes nothing.
     */
    public void addData(List<MyCollectEntity.DataBean.ListBean> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException if pos is outside 0 to size minus one.
     */
    public MyCollectEntity.DataBean.ListBean getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    /**
     * Every row has the same type, so onCreateViewHolder always inflates the same layout.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Passing parent with attachToRoot false takes layout params from the RecyclerView while
        // leaving the attaching to it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycollect_demon, parent, false);
        ViewHolder holder = new ViewHolder(v, true);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {
        // This call is outside the try, so an out-of-range position is not caught by the logging
        // below.
        MyCollectEntity.DataBean.ListBean item = getItem(position);

        // Any exception while binding is logged, and the row keeps whatever was set before the
        // failure.
        try {
            final MyCollectEntity.DataBean.ListBean currentItem = item;
            if (currentItem != null) {
                AppUtil.loadNetImage(currentItem.getImages(), holder.itemNewsImg);
                holder.itemNewsTitleTxt.setText(currentItem.getTitle());
                if (myCollectItemsOnClickListener != null) {
                    holder.itemNewsRippleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myCollectItemsOnClickListener.itemCollectOnClick(currentItem.getRid(), currentItem.getTitle());
                        }
                    });
                }

                if (currentItem.getCheckIsVisible()){
                    holder.item_check.setVisibility(View.VISIBLE);
                }else {
                    holder.item_check.setVisibility(View.GONE);
                }

                // detach the recycled holder's old listener so it doesn't update the previous item
                holder.item_check.setOnCheckedChangeListener(null);
                // Sets the box from the stored flag so that a recycled view doesn't keep the
                // previous row's tick.
                holder.item_check.setChecked(currentItem.getChecked());

                holder.item_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Keeps the tick on the item itself, where getItemChecked reads it;
                        // position is the value captured when this row was bound.
                        currentItem.setChecked(b);
                        dataSet.set(position,currentItem);
                    }
                });
            }
        } catch (Exception e) {
            Log.i("error:", e.toString());
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    /**
     * Sets the flag on each item, and binding reads it to show or hide each box.
     * notifyDataSetChanged runs once per item, so with no rows nothing is redrawn.
     */
    public void setVisibleCheck(Boolean b){
        Log.i("changechecked:","setVisibleCheck");
        for (MyCollectEntity.DataBean.ListBean data : dataSet){
            data.setCheckIsVisible(b);
            notifyDataSetChanged();
        }
    }

    /**
     * Joins the ids of ticked items with commas in list order, e.g. ticked ids 3 and 7 give "3,7";
     * nothing ticked gives an empty string. The emptiness check on ids decides whether a comma
     * goes before the next id.
     */
    public String getItemChecked(){
        String ids = "";
        for (int i = 0;i<dataSet.size();i++){
            MyCollectEntity.DataBean.ListBean data = dataSet.get(i);
            if (data.getChecked()){
                if (StringUtils.isEmpty(ids)){
                    ids += dataSet.get(i).getId();
                }else {
                    ids += "," + dataSet.get(i).getId();
                }
            }
        }
        return ids;
    }


    /**
     * Caches the row's child views once per inflated layout so that binding does not look them up
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        // 图片
        ImageView itemNewsImg;
        // 标题
        TextView itemNewsTitleTxt;

        LinearLayout itemNewsRippleView;

        CheckBox item_check;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            try {
                itemNewsImg = itemView.findViewById(R.id.itemNewsImg);
                itemNewsTitleTxt = itemView.findViewById(R.id.itemNewsTitleTxt);

                itemNewsRippleView = itemView.findViewById(R.id.itemNewsRippleView);
                item_check = itemView.findViewById(R.id.item_check);

            } catch (Exception e) {
                Log.i("error:", e.toString());
            }
        }
    }

    /**
     * Receives the tapped item's rid and title.
     */
    public interface MyCollectItemsOnClickListener {
        void itemCollectOnClick(String rid,String title);
    }
}
