/*
 * Lists collected videos in a RecyclerView built on the andview BaseRecyclerAdapter. Each row
 * shows a cover image loaded from the network, a title, the time, the view count, the channel and
 * the duration, plus a checkbox that can be shown for selection. Rows live in dataSet: setData
 * replaces them, addData appends and clearData empties, and each change is followed by a full
 * redraw. Binding fills a ViewHolder, stores checkbox changes on the item and sends row taps, with
 * the item's rid and title, to the registered listener. The same listener also receives taps
 * reported through the SinglePicAdapter callback. setVisibleCheck toggles the boxes, and
 * getItemChecked returns the ticked ids joined by commas.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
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

/**
 * 我的收藏-视频adapter
 */
public class MyCollectVideoAdapter extends BaseRecyclerAdapter<MyCollectVideoAdapter.ViewHolder> implements SinglePicAdapter.SinglePicOnClickListener {
    /**
     * Used both by row taps and by singlePicOnClickListener; it is read at bind time, so rows
     * bound before it is set get no tap handler until they are rebound.
     */
    private MyCollectItemsOnClickListener myCollectItemsOnClickListener;
    /**
     * Backing list for every row; the tick and box-visibility flags are stored in these item
     * objects.
     */
    private List<MyCollectEntity.DataBean.ListBean> dataSet = new ArrayList<>();
    private Context context;

    public MyCollectVideoAdapter(Context context) {
        this.context = context;
    }

    public void setMyCollectItemsOnClickListener(MyCollectItemsOnClickListener myCollectItemsOnClickListener) {
        this.myCollectItemsOnClickListener = myCollectItemsOnClickListener;
    }

    /**
     * Null or empty input returns early and keeps the rows already shown; clearData is needed to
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
     * Appends after the current rows, e.g. 10 rows plus 5 gives 15; null or empty input changes
     * nothing.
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
     * Throws IndexOutOfBoundsException if pos is not between 0 and size minus one.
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
        // attachToRoot false takes layout params from parent and leaves attaching the view to the
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycollect_video, parent, false);
        ViewHolder holder = new ViewHolder(v, true);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {
        // Called before the try, so an out-of-range position is not caught by it.
        MyCollectEntity.DataBean.ListBean item = getItem(position);

        try {
            final MyCollectEntity.DataBean.ListBean currentItem = item;
            if (currentItem != null) {
                //加载图片
                AppUtil.loadNetImage(currentItem.getImages(), holder.img_video);
                holder.tv_title.setText(currentItem.getTitle());
                holder.tv_in_time.setText(currentItem.getIn_time());
                // Appending "" hands setText a String, so the count is shown as text.
                holder.tv_view_count.setText(currentItem.getView_count()+"");
                //分类
                holder.tv_tags.setText(currentItem.getChannel());
                //时长
                holder.tv_duration.setText(currentItem.getDuration());
                //是否显示选中框
                if (currentItem.getCheckIsVisible()){
                    holder.item_check.setVisibility(View.VISIBLE);
                }else {
                    holder.item_check.setVisibility(View.GONE);
                }
                //当前复选框状态，先移除复用holder的旧监听
                holder.item_check.setOnCheckedChangeListener(null);
                holder.item_check.setChecked(currentItem.getChecked());
                //复选框选中状态变化
                holder.item_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Keeps the tick on the item, where getItemChecked reads it; position is
                        // the value captured at bind time.
                        currentItem.setChecked(b);
                        dataSet.set(position,currentItem);
                    }
                });
                //item点击
                if (myCollectItemsOnClickListener != null) {
                    holder.ll_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myCollectItemsOnClickListener.itemCollectOnClick(currentItem.getRid(), currentItem.getTitle());
                        }
                    });
                }
            }
        } catch (Exception e) {
            // An exception while binding is logged, and the row keeps whatever was set before it.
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
     * Joins the ids of ticked rows with commas in list order, e.g. ticked ids 8 and 11 give
     * "8,11"; nothing ticked gives an empty string. A comma is added only once ids already holds
     * an id.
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

    @Override
    public void singlePicOnClickListener(int parent_position) {
        if (myCollectItemsOnClickListener != null){
            MyCollectEntity.DataBean.ListBean data = getItem(parent_position);
            myCollectItemsOnClickListener.itemCollectOnClick(data.getRid(), data.getTitle());
        }
    }

    @Override
    public void imagesViewsOnclick(int position, List<String> imagesList) {

    }

    @Override
    public void imagesLongTuchOnclick(int parent_position, int position) {

    }

    /**
     * Caches the row's child views once per inflated layout so that each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //标题
        TextView tv_title;
        //时间
        TextView tv_in_time;
        //点击数
        TextView tv_view_count;
        //分类
        TextView tv_tags;

        LinearLayout ll_root;

        CheckBox item_check;
        // 时长
        TextView tv_duration;
        //视频图片
        ImageView img_video;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            try {
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_in_time = itemView.findViewById(R.id.tv_in_time);
                tv_view_count = itemView.findViewById(R.id.tv_view_count);
                tv_tags = itemView.findViewById(R.id.tv_tags);
                ll_root = itemView.findViewById(R.id.ll_root);
                item_check = itemView.findViewById(R.id.item_check);
                tv_duration = itemView.findViewById(R.id.tv_duration);
                img_video = itemView.findViewById(R.id.img_video);

            } catch (Exception e) {
                Log.i("error:", e.toString());
            }
        }
    }

    public interface MyCollectItemsOnClickListener {
        /**
         * Receives the tapped video's rid and title.
         */
        void itemCollectOnClick(String rid,String title);
    }
}
