/*
 * Lists the user's own released answers as rows with text, time, view count, tags and an optional
 * grid of images. Rows live in dataSet and are changed through setData, addData and clearData, or
 * replaced wholesale with setDataSet. A long press on a row or on one of its images puts the row
 * into edit mode, which reveals its delete button. Taps on the row, its images or its delete
 * button go to a MyReleaseItemsOnClickListener as the item id in string form. Each row's images
 * are shown by a nested SinglePicAdapter, and this adapter registers itself as that adapter's
 * click listener.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.AnswerEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyAnswerReleaseAdapter extends BaseRecyclerAdapter<MyAnswerReleaseAdapter.ViewHolder> implements SinglePicAdapter.SinglePicOnClickListener {
    /**
     * Needed to build the GridLayoutManager for each row's image grid.
     */
    private Context context;
    private List<AnswerEntity.DataBean.ListBean> dataSet = new ArrayList<>();
    private MyReleaseItemsOnClickListener myReleaseItemsOnClickListener;

    public MyAnswerReleaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's own list, so changes the caller makes show up here but are not drawn
     * until a notify call.
     */
    public List<AnswerEntity.DataBean.ListBean> getDataSet() {
        return dataSet;
    }

    /**
     * Swaps in the caller's list object without notifying the view. Later calls to setData,
     * addData and clearData then modify that caller-owned list.
     */
    public void setDataSet(List<AnswerEntity.DataBean.ListBean> dataSet) {
        this.dataSet = dataSet;
    }

    public void setMyReleaseItemsOnClickListener(MyReleaseItemsOnClickListener myReleaseItemsOnClickListener) {
        this.myReleaseItemsOnClickListener = myReleaseItemsOnClickListener;
    }

    /**
     * Replaces all rows and redraws. A null or empty list leaves the current rows, so use
     * clearData to empty.
     */
    public void setData(List<AnswerEntity.DataBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends rows, with the same null and empty rule as setData.
     */
    public void addData(List<AnswerEntity.DataBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public AnswerEntity.DataBean.ListBean getItem(int pos) {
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_release, parent, false);
        return new ViewHolder(v, true);
    }

    /**
     * position is final because both the long-press handler and the nested image adapter keep
     * using it after this call returns.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        AnswerEntity.DataBean.ListBean item = getItem(position);
        try {
            final AnswerEntity.DataBean.ListBean current = item;
            if (current != null) {
                holder.tv_text.setText(current.getContent());
                holder.tv_in_time.setText(current.getIn_time());
                // The count is appended to an empty string so the String overload of setText is
                // used. The int overload would treat the number as a string resource id.
                holder.tv_view_count.setText(current.getView_count() + "");
                holder.tv_tags.setText(current.getTags());
                // The delete button is visible only while the row is in edit mode, which longTuch
                // turns on.
                if (current.getEdit()) {
                    holder.tv_del.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_del.setVisibility(View.GONE);
                }

                // The first-image field is a comma-separated URL list. For example, "a,b,c,d"
                // splits into 4 URLs, which fall into the else branch and use 3 columns.
                if (current.getFirstImgUrl() != null && !current.getFirstImgUrl().isEmpty()) {
                    List<String> result = Arrays.asList(current.getFirstImgUrl().split(","));
                    holder.recyclerView.setHasFixedSize(true);
                    GridLayoutManager manager;
                    // One image uses 1 column and two images use 2. Three or more always use 3
                    // columns.
                    if (result.size() == 1) {
                        manager = new GridLayoutManager(context, 1);
                    } else if (result.size() == 2) {
                        manager = new GridLayoutManager(context, 2);
                    } else {
                        manager = new GridLayoutManager(context, 3);
                    }
                    holder.recyclerView.setLayoutManager(manager);
                    // The nested adapter is given this row's position. The
                    // SinglePicOnClickListener callbacks below treat their parent_position
                    // argument as that row index.
                    SinglePicAdapter adapter = new SinglePicAdapter(position);
                    adapter.setData(result);
                    holder.recyclerView.setAdapter(adapter);
                    adapter.setSinglePicOnClickListener(this);
                } else {
                    // Clears the grid so a recycled holder does not keep showing images from the
                    // row it displayed before.
                    holder.recyclerView.setAdapter(null);
                }

                // Tap and delete handlers are attached only when a listener is set at bind time.
                // Both pass the item id as a string.
                if (myReleaseItemsOnClickListener != null) {
                    holder.ll_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myReleaseItemsOnClickListener.releaseItemDetailOnClick("" + current.getId());
                        }
                    });
                    holder.tv_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myReleaseItemsOnClickListener.releaseItemDelOnClick("" + current.getId());
                        }
                    });


                }

                // Set for every row, with or without a listener. Returning true consumes the long
                // press so no normal click follows it.
                holder.ll_root.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View view) {

                        longTuch(position);
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            Log.i("error:", e.toString());
        }
    }

    /**
     * Marks the row at position as being edited and redraws the whole list, so its delete button
     * becomes visible on the next bind. For example, a long press on row 2 sets edit on
     * dataSet[2].
     */
    public void longTuch(int position) {
        AnswerEntity.DataBean.ListBean item = dataSet.get(position);
        item.setEdit(true);
        dataSet.set(position, item);
        this.notifyDataSetChanged();

    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    /**
     * Both callbacks receive the item id converted to a String.
     */
    public interface MyReleaseItemsOnClickListener {
        void releaseItemDetailOnClick(String itemIds);

        void releaseItemDelOnClick(String itemIds);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text, tv_in_time, tv_view_count, tv_tags;
        RecyclerView recyclerView;
        LinearLayout ll_root;
        TextView tv_del;

        /**
         * Lookup failures are logged rather than thrown, which leaves the affected fields null.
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
                tv_del = itemView.findViewById(R.id.tv_del);
            } catch (Exception e) {
                Log.i("error:", e.toString());
            }
        }
    }

    /**
     * A long press on an image in a row's grid has the same effect as a long press on the row, but
     * only when a listener is set.
     */
    @Override
    public void imagesLongTuchOnclick(int parent_position, int position) {
        if (myReleaseItemsOnClickListener != null) {
            longTuch(parent_position);
        }
    }

    /**
     * Tapping an image opens the detail view of the row that owns the image, looked up through
     * parent_position.
     */
    @Override
    public void singlePicOnClickListener(int parent_position) {
        if (myReleaseItemsOnClickListener != null) {
            AnswerEntity.DataBean.ListBean data = getItem(parent_position);
            myReleaseItemsOnClickListener.releaseItemDetailOnClick("" + data.getId());
        }
    }

    @Override
    public void imagesViewsOnclick(int position, List<String> imagesList) {

    }
}
