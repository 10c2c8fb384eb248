/*
 * Lists collected news items in a RecyclerView built on the andview BaseRecyclerAdapter. Each row
 * shows an image loaded from the network, a title, the channel, the time and the view count, plus
 * a selection checkbox that can be shown or hidden. Rows are held in dataSet: setData replaces
 * them, addData appends and clearData empties, and each change is followed by a full redraw.
 * Binding fills a ViewHolder, sends taps to the registered listener with the item's rid, and
 * records checkbox changes on the item. setVisibleCheck toggles the boxes for every row, and
 * getItemChecked returns the ids of the ticked rows as one comma-joined string.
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

public class MyCollectNewsAdapter extends BaseRecyclerAdapter<MyCollectNewsAdapter.ViewHolder> {
    /**
     * Looked up when a row is bound, so rows already bound before it is set get no tap handler
     * until they are bound again.
     */
    private MyCollectItemsOnClickListener myCollectItemsOnClickListener;
    /**
     * All rows in display order; each item also carries its own tick and box-visibility flags.
     */
    private List<MyCollectEntity.DataBean.ListBean> dataSet = new ArrayList<>();

    public MyCollectNewsAdapter() {
    }

    public void setMyCollectItemsOnClickListener(MyCollectItemsOnClickListener myCollectItemsOnClickListener) {
        this.myCollectItemsOnClickListener = myCollectItemsOnClickListener;
    }

    /**
     * Returns early on null or empty input, so the old rows stay visible; call clearData first to
     * show an empty list.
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
     * Appends a page after the existing rows, e.g. 30 rows plus 10 gives 40; null or empty input
     * does nothing.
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
     * Throws IndexOutOfBoundsException for a pos outside 0 to size minus one.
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
        // attachToRoot false keeps the layout params from parent but leaves adding the view to the
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycollect_news, parent, false);
        ViewHolder holder = new ViewHolder(v, true);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {
        // Runs before the try, so an out-of-range position is not logged and swallowed.
        MyCollectEntity.DataBean.ListBean item = getItem(position);

        try {
            final MyCollectEntity.DataBean.ListBean currentItem = item;
            if (currentItem != null) {
                // The image is fetched by AppUtil from the item's image value into the row's
                // ImageView.
                AppUtil.loadNetImage(currentItem.getImages(), holder.itemNewsImg);
                holder.itemNewsTitleTxt.setText(currentItem.getTitle());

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
                // Applies the saved tick so that a recycled view doesn't show another row's state.
                holder.item_check.setChecked(currentItem.getChecked());

                holder.item_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The tick is saved on the item, which getItemChecked reads later;
                        // position is the one captured when this row was bound.
                        currentItem.setChecked(b);
                        dataSet.set(position,currentItem);
                    }
                });
            }
        } catch (Exception e) {
            // Binding errors are logged, and the row keeps what was set before the failure.
            Log.i("error:", e.toString());
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    /**
     * Sets the flag on each item and lets the next bind show or hide its box; notifyDataSetChanged
     * runs once per item, so nothing is redrawn when there are no rows.
     */
    public void setVisibleCheck(Boolean b){
        Log.i("changechecked:","setVisibleCheck");
        for (MyCollectEntity.DataBean.ListBean data : dataSet){
            data.setCheckIsVisible(b);
            notifyDataSetChanged();
        }
    }

    /**
     * Collects the ids of ticked rows in list order with commas between them, e.g. ticked ids 2
     * and 5 give "2,5"; nothing ticked gives an empty string. The emptiness check on ids decides
     * whether a comma comes before the next id.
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
     * Caches the row's child views at inflation so that binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        // 图片
        ImageView itemNewsImg;
        // 标题
        TextView itemNewsTitleTxt;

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
                itemNewsImg = itemView.findViewById(R.id.itemNewsImg);
                itemNewsTitleTxt = itemView.findViewById(R.id.itemNewsTitleTxt);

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
         * Receives the rid of the tapped item.
         */
        void itemCollectOnClick(String rid);
    }
}
