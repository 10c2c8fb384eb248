/*
 * Lists collected jokes as text-only rows in a RecyclerView built on the andview
 * BaseRecyclerAdapter. Each row shows the item's content, channel, time and view count, plus a
 * checkbox that can be shown for selection. Rows are kept in dataSet: setData replaces them,
 * addData appends to them and clearData empties them, and each change is followed by a full
 * redraw. Binding fills a ViewHolder, passes row taps to the registered listener with the item's
 * rid, and writes checkbox changes into the item. setVisibleCheck shows or hides the boxes, and
 * getItemChecked then returns the ticked items' ids joined by commas.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.MyCollectEntity;
import aykj.net.commerce.utils.StringUtils;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCollectJokeAdapter extends BaseRecyclerAdapter<MyCollectJokeAdapter.ViewHolder> {
    /**
     * Read at bind time, so rows bound before it is set have no tap handler until they are
     * rebound.
     */
    private MyCollectItemsOnClickListener myCollectItemsOnClickListener;
    /**
     * Backing list for all rows; the checkbox state lives in these item objects, so it survives
     * view recycling.
     */
    private List<MyCollectEntity.DataBean.ListBean> dataSet = new ArrayList<>();

    public MyCollectJokeAdapter() {
    }

    public void setMyCollectItemsOnClickListener(MyCollectItemsOnClickListener myCollectItemsOnClickListener) {
        this.myCollectItemsOnClickListener = myCollectItemsOnClickListener;
    }

    /**
     * Null or empty input returns early and leaves the current rows on screen; clearData is the
     * way to empty the list.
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
     * Adds a further page after the current rows, e.g. 20 rows plus 10 gives 20 rows followed by
     * the 10 new ones.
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
     * Throws IndexOutOfBoundsException when pos is not between 0 and size minus one.
     */
    public MyCollectEntity.DataBean.ListBean getItem(int pos) {
        return dataSet.get(pos);
    }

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
        // With attachToRoot false the RecyclerView gets the layout params from parent and attaches
        // the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycollect_joke, parent, false);
        ViewHolder holder = new ViewHolder(v, true);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {
        // Outside the try, so a bad position escapes the catch below.
        MyCollectEntity.DataBean.ListBean item = getItem(position);

        try {
            final MyCollectEntity.DataBean.ListBean currentItem = item;
            if (currentItem != null) {

                // The title view in this layout shows the joke's content rather than a title.
                holder.itemNewsTitleJokeTxt.setText(currentItem.getContent());

                holder.itemNewsTypeTxt.setText(currentItem.getChannel());
                holder.itemNewsTimeTxt.setText(currentItem.getIn_time());
                holder.itemNewsReadCountTxt.setText(currentItem.getView_count());


                if (myCollectItemsOnClickListener != null) {
                    holder.itemNewsRippleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myCollectItemsOnClickListener.itemCollectOnClick(currentItem.getRid());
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
                // Restores the saved tick so that a recycled box does not show the previous row's
                // state.
                holder.item_check.setChecked(currentItem.getChecked());

                holder.item_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Saves the tick on the item so that getItemChecked sees it; position is
                        // fixed when this row is bound.
                        currentItem.setChecked(b);
                        dataSet.set(position,currentItem);
                    }
                });
            }
        } catch (Exception e) {
            // A binding error is only logged, and the row keeps the values set before it.
            Log.i("error:", e.toString());
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    /**
     * Sets the visibility flag on each item for the next bind; notifyDataSetChanged runs once per
     * item, so an empty list triggers no redraw.
     */
    public void setVisibleCheck(Boolean b){
        Log.i("changechecked:","setVisibleCheck");
        for (MyCollectEntity.DataBean.ListBean data : dataSet){
            data.setCheckIsVisible(b);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the ids of ticked items in list order joined by commas, e.g. ticked ids 4, 9 and 12
     * give "4,9,12", and none ticked gives an empty string. A comma is added only once ids is no
     * longer empty.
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
     * Caches the child views of one inflated row so that each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        // 标题
        TextView itemNewsTitleJokeTxt;

        // item type
        TextView itemNewsTypeTxt;
        // news time
        TextView itemNewsTimeTxt;
        // news read count
        TextView itemNewsReadCountTxt;

        LinearLayout itemNewsRippleView;

        CheckBox item_check;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            try {
                itemNewsTitleJokeTxt = itemView.findViewById(R.id.itemNewsTitleJokeTxt);

                itemNewsTypeTxt = itemView.findViewById(R.id.itemNewsTypeTxt);
                itemNewsTimeTxt= itemView.findViewById(R.id.itemNewsTimeTxt);
                itemNewsReadCountTxt = itemView.findViewById(R.id.itemNewsReadCountTxt);


                itemNewsRippleView = itemView.findViewById(R.id.itemNewsRippleView);
                item_check = itemView.findViewById(R.id.item_check);

            } catch (Exception e) {
                Log.i("error:", e.toString());
            }
        }
    }

    public interface MyCollectItemsOnClickListener {
        /**
         * Receives only the tapped item's rid.
         */
        void itemCollectOnClick(String rid);
    }
}
