/*
 * Lists the user's collected answers as rows with text, time, view count, channel and an optional
 * image grid. Each row also carries a checkbox whose visibility and checked state are stored on
 * the bean itself. setVisibleCheck turns the checkboxes on or off for every row, and
 * getItemChecked gathers the ids of the checked rows into one comma-separated string. Row and
 * image taps go to a MyCollectItemsOnClickListener with the row's rid and title. Rows change
 * through setData, addData and clearData, each of which redraws.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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
import java.util.Arrays;
import java.util.List;

public class MyCollectAnswerAdapter extends BaseRecyclerAdapter<MyCollectAnswerAdapter.ViewHolder> implements SinglePicAdapter.SinglePicOnClickListener {
    /**
     * Used to build each row's GridLayoutManager.
     */
    private Context context;
    private List<MyCollectEntity.DataBean.ListBean> dataSet = new ArrayList<>();
    private MyCollectItemsOnClickListener myCollectItemsOnClickListener;

    public MyCollectAnswerAdapter(Context context) {
        this.context = context;
    }

    public void setMyCollectItemsOnClickListener(MyCollectItemsOnClickListener myCollectItemsOnClickListener) {
        this.myCollectItemsOnClickListener = myCollectItemsOnClickListener;
    }

    /**
     * Replaces all rows and redraws. A null or empty list is ignored, so use clearData to empty.
     */
    public void setData(List<MyCollectEntity.DataBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends rows, with the same null and empty rule as setData.
     */
    public void addData(List<MyCollectEntity.DataBean.ListBean> list) {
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
     * Throws IndexOutOfBoundsException for a position outside the list.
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycollect_answer, parent, false);
        return new ViewHolder(v, true);
    }

    /**
     * position is final because the checkbox listener and the nested image adapter keep using it
     * after binding.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        MyCollectEntity.DataBean.ListBean item = getItem(position);
        try {
            final MyCollectEntity.DataBean.ListBean current = item;
            if (current != null) {
                holder.tv_text.setText(current.getContent());
                holder.tv_in_time.setText(current.getIn_time());
                // Concatenating with "" selects setText(CharSequence). The int overload would look
                // the number up as a string resource id.
                holder.tv_view_count.setText(current.getView_count() + "");
                // This row's tag field shows the channel, not a tag list.
                holder.tv_tags.setText(current.getChannel());
                // Checkbox visibility comes from the bean, so it survives recycling and redraws
                // once setVisibleCheck has set it.
                if (current.getCheckIsVisible()) {
                    holder.item_check.setVisibility(View.VISIBLE);
                } else {
                    holder.item_check.setVisibility(View.GONE);
                }

                // detach the listener of a recycled holder so it does not update the previous item
                holder.item_check.setOnCheckedChangeListener(null);
                // State is restored from the bean on every bind, which keeps a recycled checkbox
                // from showing another row's tick.
                holder.item_check.setChecked(current.getChecked());
                holder.item_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The new state is written into the bean so that getItemChecked and later
                        // binds see it.
                        current.setChecked(b);
                        dataSet.set(position, current);
                    }
                });

                // A comma-separated image list. One image uses 1 column, two use 2, and three or
                // more use 3; for example, "x,y,z" gives 3 columns.
                if (current.getImages() != null && !current.getImages().isEmpty()) {
                    List<String> result = Arrays.asList(current.getImages().split(","));
                    holder.recyclerView.setHasFixedSize(true);
                    GridLayoutManager manager;
                    if (result.size() == 1) {
                        manager = new GridLayoutManager(context, 1);
                    } else if (result.size() == 2) {
                        manager = new GridLayoutManager(context, 2);
                    } else {
                        manager = new GridLayoutManager(context, 3);
                    }
                    holder.recyclerView.setLayoutManager(manager);
                    // Hands this row's position to the nested adapter. The callbacks below read it
                    // back as parent_position.
                    SinglePicAdapter adapter = new SinglePicAdapter(position);
                    adapter.setData(result);
                    holder.recyclerView.setAdapter(adapter);
                    adapter.setSinglePicOnClickListener(this);
                } else {
                    // Removes the grid adapter so a recycled holder shows no leftover images.
                    holder.recyclerView.setAdapter(null);
                }
                // The row tap handler exists only if a listener was set before this row was bound.
                if (myCollectItemsOnClickListener != null) {
                    holder.ll_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myCollectItemsOnClickListener.itemCollectOnClick(current.getRid(), current.getTitle());
                        }
                    });

                }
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
     * Receives the collected item's rid and title on a row or image tap.
     */
    public interface MyCollectItemsOnClickListener {
        void itemCollectOnClick(String rid, String title);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text, tv_in_time, tv_view_count, tv_tags;
        RecyclerView recyclerView;
        LinearLayout ll_root;
        CheckBox item_check;

        /**
         * If a lookup throws, the error is logged and the remaining fields stay null.
         */
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            try {
                tv_text = itemView.findViewById(R.id.tv_text);
                tv_in_time = itemView.findViewById(R.id.tv_in_time);
                tv_view_count = itemView.findViewById(R.id.tv_view_count);
                tv_tags = itemView.findViewById(R.id.tv_tags);
                recyclerView = itemView.findViewById(R.id.recyclerView);
                ll_root = itemView.findViewById(R.id.ll_root);
                item_check = itemView.findViewById(R.id.item_check);
            } catch (Exception e) {
                Log.i("error:", e.toString());
            }
        }
    }

    @Override
    public void imagesLongTuchOnclick(int parent_position, int position) {

    }


    /**
     * Sets the checkbox visibility flag on every row and redraws. With an empty dataSet the loop
     * body never runs and no redraw happens.
     */
    public void setVisibleCheck(Boolean bool) {
        Log.i("changechecked:","setVisibleCheck");
        for (MyCollectEntity.DataBean.ListBean data :
                dataSet) {
            data.setCheckIsVisible(bool);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the ids of checked rows in list order. The first id is added bare and each later one
     * gets a leading comma. For example, rows with ids 5, 7 and 9 where 5 and 9 are checked give
     * "5,9". With none checked, the result is "".
     */
    public String getItemChecked() {
        String ids = "";
        for (int i = 0; i < dataSet.size(); i++) {
            MyCollectEntity.DataBean.ListBean data = dataSet.get(i);
            if (data.getChecked()) {
                if(StringUtils.isEmpty(ids)){
                    ids += dataSet.get(i).getId();

                }else{
                    ids += "," + dataSet.get(i).getId();
                }
            }
        }
        return ids;
    }

    /**
     * Tapping an image reports the owning row's rid and title, the same as tapping the row itself.
     */
    @Override
    public void singlePicOnClickListener(int parent_position) {
        if (myCollectItemsOnClickListener != null) {
            MyCollectEntity.DataBean.ListBean data = getItem(parent_position);
            myCollectItemsOnClickListener.itemCollectOnClick(data.getRid(), data.getTitle());
        }
    }

    @Override
    public void imagesViewsOnclick(int position, List<String> imagesList) {

    }
}
