/*
 * Shows the replies under one top-level comment, numbered in order, and reports taps through
 * NewSCommentItemsOnClickListenerSecond. Each instance is built with the index of the comment row
 * it belongs to, and that index is sent back with like taps so the parent adapter can find the
 * reply. Taps on the content or on the head area send the reply's details for opening or answering
 * it.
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
import aykj.net.commerce.entity.NewsCommentEntity;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentChildAdapter extends BaseRecyclerAdapter<NewsCommentChildAdapter.ViewHolder> {
    /**
     * The index of the owning top-level row, set in the constructor and passed back unchanged with
     * each like tap.
     */
    public int parentPosition;
    private List<NewsCommentEntity.DataBean.ListBean> dataSet = new ArrayList<>();
    private NewSCommentItemsOnClickListenerSecond newSCommentItemsOnClickListenerSecond;

    public void setNewSCommentItemsOnClickListenerSecond(NewSCommentItemsOnClickListenerSecond newSCommentItemsOnClickListenerSecond) {
        this.newSCommentItemsOnClickListenerSecond = newSCommentItemsOnClickListenerSecond;
    }

    public interface NewSCommentItemsOnClickListenerSecond{
        void itemCommentOnClick(String rid,String newsid,String headpic,String nickname,String in_time,String content,String like_count);
        void itemLikeOnClickSecond(String id,int position,int parentPosition);
    }

    public NewsCommentChildAdapter(int parentPosition){
        this.parentPosition = parentPosition;
    }

    /**
     * A null or empty list is ignored, so a row whose comment has no replies keeps an empty child
     * list.
     */
    public void setData(List<NewsCommentEntity.DataBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    public void addData(List<NewsCommentEntity.DataBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        this.notifyDataSetChanged();
    }

    public NewsCommentEntity.DataBean.ListBean getItem(final int pos) {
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_comment_second, parent, false);
        final ViewHolder viewHolder = new ViewHolder(v, true);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {
        final NewsCommentEntity.DataBean.ListBean item = getItem(position);
        if (item != null) {
            try {
                // position+1 is evaluated as integer addition before the string join, so the reply
                // at position 2 named "Amy" shows "3、Amy".
                holder.tv_nickname.setText(position+1+"、"+item.getNickname());
                holder.tv_in_time.setText(item.getIn_time());
                holder.tv_like_count.setText(""+item.getLike_count());
                holder.tv_content.setText(item.getContent());
                // Handlers are attached only when a listener was set before this bind.
                if (newSCommentItemsOnClickListenerSecond!=null){
                    holder.tv_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reply's id goes in the rid argument and its rid in the newsid
                            // argument, matching the order the top-level adapter uses.
                            newSCommentItemsOnClickListenerSecond.itemCommentOnClick(item.getId()+"",item.getRid()+"",item.getPic(),item.getNickname(),item.getIn_time(),item.getContent(),item.getLike_count()+"");
                        }
                    });
                    // The head area sends the same comment event as the content text, not a
                    // profile event.
                    holder.ll_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            newSCommentItemsOnClickListenerSecond.itemCommentOnClick(item.getId()+"",item.getRid()+"",item.getPic(),item.getNickname(),item.getIn_time(),item.getContent(),item.getLike_count()+"");
                        }
                    });

                    holder.ll_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the reply's id, its index in this list and the parent row
                            // index, which together locate it inside the top-level data.
                            newSCommentItemsOnClickListenerSecond.itemLikeOnClickSecond(item.getId(),position,parentPosition);
                        }
                    });
                }
            }catch (Exception e1){
                // Exceptions during binding are only logged, leaving that reply row partly filled.
                Log.i("error:",e1.toString());
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nickname,tv_in_time,tv_like_count,tv_content;
        LinearLayout ll_like,ll_head;

        /**
         * Finds each view once. Failures are only logged, which can leave fields null for the
         * binder.
         */
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            try {
                tv_nickname = itemView.findViewById(R.id.tv_nickname);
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
