/*
 * Displays a list of hot comments in a RecyclerView built on a refresh-view base adapter. Callers
 * fill the private list through setData, addData or clearData, and each of these redraws the whole
 * list. onBindViewHolder copies one entry's fields into a row and, when a listener is registered,
 * wires the reply-count label and the like area to it. A like click reports the comment id and the
 * row position, which can be passed to changeItemPostionLike to raise the shown count by one
 * locally. All state lives in dataSet and the single listener field.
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
import aykj.net.commerce.entity.NewsHotCommentEntity;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class NewsHotCommentAdapter extends BaseRecyclerAdapter<NewsHotCommentAdapter.ViewHolder> {

    /**
     * Backing list for every row. Callers never receive the list itself, only its elements through
     * getItem.
     */
    private List<NewsHotCommentEntity.DataBean> dataSet = new ArrayList<>();




    /**
     * Set this before rows are bound: onBindViewHolder attaches click handlers only while the
     * listener is non-null, so rows bound earlier get no handlers until they are bound again.
     */
    public void setNewSCommentItemsOnClickListener(NewSCommentItemsOnClickListener newSCommentItemsOnClickListener) {
        this.newSCommentItemsOnClickListener = newSCommentItemsOnClickListener;
    }

    private NewSCommentItemsOnClickListener newSCommentItemsOnClickListener;

    /**
     * Callbacks for the two clickable parts of a row. itemCommentOnClick receives the comment's
     * values already turned into strings; itemLikeOnClick receives the id and the row position
     * captured at bind time.
     */
    public interface NewSCommentItemsOnClickListener {
        void itemCommentOnClick(String rid, String newsid, String headpic, String nickname, String in_time, String content, String like_count);
        void itemLikeOnClick(String id, int position);
    }

    /**
     * A null or empty list is ignored and the current rows stay, so clearData is the only way to
     * empty the adapter.
     */
    public void setData(List<NewsHotCommentEntity.DataBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        dataSet.clear();
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of entries with the same null/empty skip, then redraws every row rather than
     * only the added range.
     */
    public void addData(List<NewsHotCommentEntity.DataBean> list) {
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
     * Throws IndexOutOfBoundsException for any position outside 0..size-1.
     */
    public NewsHotCommentEntity.DataBean getItem(int pos) {
        return dataSet.get(pos);
    }

    /**
     * Holder for views that the base adapter creates itself. ViewHolder ignores the flag and looks
     * up the same ids, so views lacking them leave null fields.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row uses one layout, so one view type, 0, serves all positions.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_hot_comment, parent, false);
        ViewHolder holder = new ViewHolder(v, true);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        final NewsHotCommentEntity.DataBean item = getItem(position);
        try {
            if (item != null) {
                // The avatar is loaded with a corner radius of 20dp converted to pixels.
                AppUtil.loadNetImageWithRadius(item.getPic(),holder.img_head,AppUtil.dip2px(20));
                holder.tv_nickname.setText(item.getNickname());
                holder.tv_in_time.setText(item.getIn_time());
                // Concatenating with an empty string turns the numeric count into text for
                // setText.
                holder.tv_like_count.setText(item.getLike_count() + "");
                holder.tv_content.setText(item.getContent());
                holder.tv_reply_count.setText("查看"+item.getReply_count()+"条评论  >");
                // Both branches set visibility because holders are recycled. Without the VISIBLE
                // branch, a row with replies could keep the GONE state left by an earlier row with
                // zero replies.
                if(item.getReply_count()==0){
                    holder.tv_reply_count.setVisibility(View.GONE);
                }else {
                    holder.tv_reply_count.setVisibility(View.VISIBLE);
                }

                if (newSCommentItemsOnClickListener != null) {

                    holder.tv_reply_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the comment's id as text first and its rid second, then the
                            // picture, nickname, time, content and the like count as text.
                            newSCommentItemsOnClickListener.itemCommentOnClick(item.getId()+"", item.getRid(), item.getPic(),item.getNickname(),item.getIn_time(),item.getContent(),item.getLike_count()+"");
                        }
                    });

                    holder.ll_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is fixed when the row is bound, so it only matches
                            // dataSet while the list has not changed since.
                            newSCommentItemsOnClickListener.itemLikeOnClick(item.getId(),position);
                        }
                    });
                }
            }
        }catch (Exception e){
            // Any exception during binding is logged and swallowed, which can leave the row only
            // partly filled.
            Log.i("error:",e.toString());
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    /**
     * Caches the row's views once, so binding does not search the view tree on every call.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nickname, tv_in_time, tv_like_count,tv_content,tv_reply_count;
        RoundedImageView img_head;
        LinearLayout ll_like;


        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            try {
                img_head =  itemView.findViewById(R.id.img_head);
                tv_nickname =  itemView.findViewById(R.id.tv_nickname);
                tv_in_time = itemView.findViewById(R.id.tv_in_time);
                tv_like_count = itemView.findViewById(R.id.tv_like_count);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_reply_count = itemView.findViewById(R.id.tv_reply_count);
                ll_like = itemView.findViewById(R.id.ll_like);
            }catch (Exception e){
                Log.i("error:",e.toString());
            }
        }
    }
    /**
     * Raises one comment's like count locally; for example, a count of 5 at position 2 becomes 6.
     * Negative positions are skipped, and positions past the end throw. set stores the same object
     * back, and the full redraw shows the new count.
     */
    public void changeItemPostionLike(int postion){
        if(postion>=0){
            NewsHotCommentEntity.DataBean dataBean = dataSet.get(postion);
            dataBean.setLike_count(dataBean.getLike_count()+1);
            dataSet.set(postion, dataBean);
            notifyDataSetChanged();

        }
    }


}
