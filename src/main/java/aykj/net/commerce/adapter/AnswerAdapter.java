/*
 * Lists question answers with content, time, view count and tags, and under each one a nested grid
 * of images taken from the comma-separated firstImgUrl field. Each row builds its own
 * SinglePicAdapter tagged with the row position. A tap on an image comes back through
 * singlePicOnClickListener, which looks the row up again and forwards it to
 * AnswerItemsOnClickListener.answerItemOnClick, just like a tap on the row itself. The image
 * long-press and image-list callbacks do nothing here.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class AnswerAdapter extends BaseRecyclerAdapter<AnswerAdapter.ViewHolder> implements SinglePicAdapter.SinglePicOnClickListener {
    private AnswerItemsOnClickListener answerItemsOnClickListener;
    private List<AnswerEntity.DataBean.ListBean> dataSet = new ArrayList<>();
    /**
     * Context used to build the grid layout managers for the image lists.
     */
    private Context context;
    public AnswerAdapter(Context context) {
        this.context = context;
    }
    public List<AnswerEntity.DataBean.ListBean> getDataSet() {
        return dataSet;
    }

    /**
     * Keeps the given list itself rather than a copy, so later setData, addData and clearData
     * calls change the caller's list.
     */
    public void setDataSet(List<AnswerEntity.DataBean.ListBean> dataSet) {
        this.dataSet = dataSet;
    }

    public void setAnswerItemsOnClickListener(AnswerItemsOnClickListener answerItemsOnClickListener) {
        this.answerItemsOnClickListener = answerItemsOnClickListener;
    }



    /**
     * Null or empty input leaves the current rows in place.
     */
    public void setData(List<AnswerEntity.DataBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }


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
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer, parent, false);
        ViewHolder holder = new ViewHolder(v, true);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        final AnswerEntity.DataBean.ListBean item = getItem(position);
        holder.tv_text.setText(item.getContent());
        holder.tv_in_time.setText(item.getIn_time());
        // Concatenating with an empty string turns the count into text for the label.
        holder.tv_view_count.setText(""+item.getView_count());
        holder.tv_tags.setText(item.getTags());

        // Rows with no image URLs clear the nested adapter, so a recycled holder does not keep the
        // images of the row it showed before.
        if(item.getFirstImgUrl()!=null&&!item.getFirstImgUrl().isEmpty()) {
            // String.split drops trailing empty parts, so "a.jpg," yields one entry and one
            // column.
            List<String> result = Arrays.asList(item.getFirstImgUrl().split(","));
            holder.recyclerView.setHasFixedSize(true);
            GridLayoutManager manager;
            // The column count follows the image count: one image fills the width, two sit side by
            // side, three or more wrap in rows of three, e.g. four URLs give two rows.
            if (result.size() == 1) {
                manager = new GridLayoutManager(context, 1);
            } else if (result.size() == 2) {
                manager = new GridLayoutManager(context, 2);
            } else {
                manager = new GridLayoutManager(context, 3);
            }
            holder.recyclerView.setLayoutManager(manager);
            // The parent position lets image taps be mapped back to this answer in
            // singlePicOnClickListener.
            final SinglePicAdapter adapter = new SinglePicAdapter(position);
            adapter.setData(result);
            holder.recyclerView.setAdapter(adapter);
            adapter.setSinglePicOnClickListener(this);
        } else {
            holder.recyclerView.setAdapter(null);
        }
        if(answerItemsOnClickListener!=null){
            holder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    answerItemsOnClickListener.answerItemOnClick(item);
                }
            });
        }

    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }


    /**
     * Called by a row's image grid with the position it was built with; the answer at that index
     * is forwarded as if its row were tapped.
     */
    @Override
    public void singlePicOnClickListener(int parent_position) {
        if (answerItemsOnClickListener != null) {
            final AnswerEntity.DataBean.ListBean data = getItem(parent_position);
            answerItemsOnClickListener.answerItemOnClick(data);
        }
    }

    @Override
    public void imagesViewsOnclick(int position, List<String> imagesList) {

    }

    @Override
    public void imagesLongTuchOnclick(int parent_position, int position) {

    }

    /**
     * Holds the row's child views, including the nested RecyclerView that each bind gives a fresh
     * image adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        TextView tv_text,tv_in_time,tv_view_count,tv_tags;
        RecyclerView recyclerView;
        LinearLayout ll_root;
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_in_time = itemView.findViewById(R.id.tv_in_time);
            tv_view_count = itemView.findViewById(R.id.tv_view_count);
            tv_tags = itemView.findViewById(R.id.tv_tags);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            ll_root = itemView.findViewById(R.id.ll_root);
        }

    }
    public interface AnswerItemsOnClickListener {
        public void answerItemOnClick(AnswerEntity.DataBean.ListBean item);
    }

}
