/*
 * Lists the replies under one comment, shown inside the outer comment row. The outer adapter
 * creates one per bind with the parent row's position and fills it through setData. Clicks go out
 * through NewSCommentItemsOnClickListenerSecond, which the outer adapter implements. Rows number
 * themselves from 1 and have no avatar. A like click carries both the reply position and
 * parentPosition, so the outer adapter can find the reply inside its nested data.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.NewsSecondCommentEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsSecondCommentChildAdapter extends BaseRecyclerAdapter<NewsSecondCommentChildAdapter.ViewHolder> {


    /**
     * Backing list of replies for this one comment.
     */
    private List<NewsSecondCommentEntity.ListBean> dataSet = new ArrayList<>();

    public NewsSecondCommentChildAdapter(int parentPosition){
        this.parentPosition = parentPosition;

    }

    // Position of the parent comment this reply list belongs to
    public int parentPosition ;


    /**
     * Set by the outer adapter right after construction. Rows bound while this is null get no
     * click handlers.
     */
    public void setNewSCommentItemsOnClickListenerSecond(NewSCommentItemsOnClickListenerSecond newSCommentItemsOnClickListenerSecond) {
        this.newSCommentItemsOnClickListenerSecond = newSCommentItemsOnClickListenerSecond;
    }

    private NewSCommentItemsOnClickListenerSecond newSCommentItemsOnClickListenerSecond;

    /**
     * Two callbacks. Content and head taps send the reply's values as strings; a like sends the
     * reply id and both indices.
     */
    public interface NewSCommentItemsOnClickListenerSecond {
        void itemCommentOnClick(String rid, String newsid, String headpic, String nickname, String in_time, String content, String like_count);
        void itemLikeOnClickSecond(String id, int position, int parentPosition);
    }

    /**
     * A null or empty list is ignored. For a freshly created adapter, that means it shows no rows.
     */
    public void setData(List<NewsSecondCommentEntity.ListBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        dataSet.clear();
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends with the same null/empty skip and redraws all rows.
     */
    public void addData(List<NewsSecondCommentEntity.ListBean> list) {
        if (list == null || list.isEmpty()) {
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
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public NewsSecondCommentEntity.ListBean getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // All reply rows share one layout and one view type.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_comment_second, parent, false);
        ViewHolder holder = new ViewHolder(v, true);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        final NewsSecondCommentEntity.ListBean item = getItem(position);
        // A null reply returns before binding, so the recycled row keeps its previous content.
        if (item == null) return;
        try {

            // Numbers replies from 1: position 0 with nickname A shows as 1、A.
            holder.tv_nickname.setText((position+1)+ "、" +item.getNickname());
            holder.tv_in_time.setText(item.getIn_time());
            // Concatenation turns the numeric like count into text for setText.
            holder.tv_like_count.setText(item.getLike_count() + "");
            holder.tv_content.setText(item.getContent());
            if (newSCommentItemsOnClickListenerSecond != null) {
                holder.tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newSCommentItemsOnClickListenerSecond.itemCommentOnClick(item.getId() + "", item.getRid() + "", item.getPic(), item.getNickname(), item.getIn_time(), item.getContent(), item.getLike_count() + "");
                    }
                });
                // The head area sends the same values as a content tap, so both trigger the same
                // comment action.
                holder.ll_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newSCommentItemsOnClickListenerSecond.itemCommentOnClick(item.getId() + "", item.getRid() + "", item.getPic(), item.getNickname(), item.getIn_time(), item.getContent(), item.getLike_count() + "");
                    }
                });
                holder.ll_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the reply position from bind time and the parentPosition fixed at
                        // construction. The outer adapter uses them as
                        // dataSet.get(parentPosition).getTop().get(position).
                        newSCommentItemsOnClickListenerSecond.itemLikeOnClickSecond(item.getId(), position,parentPosition);
                    }
                });

            }
        }catch (Exception e){
            // Binding failures are logged and swallowed, so the row may stay partly filled.
            Log.i("error:",e.toString());

        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    /**
     * Reply rows have no avatar view; the head area is a LinearLayout that only takes clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nickname, tv_in_time, tv_like_count,tv_content;
        LinearLayout ll_like,ll_head;


        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            try {
                tv_nickname =  itemView.findViewById(R.id.tv_nickname);
                tv_in_time = itemView.findViewById(R.id.tv_in_time);
                tv_like_count = itemView.findViewById(R.id.tv_like_count);
                tv_content = itemView.findViewById(R.id.tv_content);
                ll_like = itemView.findViewById(R.id.ll_like);
                ll_head = itemView.findViewById(R.id.ll_head);

            }catch (Exception e){
                Log.i("error:",e.toString());

            }
        }
    }

    }
