/*
 * Shows the replies nested under one comment on an answer's detail page: avatar loaded from a URL,
 * nickname, time, like count and text. The adapter is created with the position of its parent
 * comment. Like taps report that position together with the reply's own, so the host can find the
 * reply inside the outer list; reply taps pass only the reply item. setData, addData and clearData
 * change the shared dataSet and then call notifyDataSetChanged.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.AnswerDetailEntity;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnswerChildCommentAdapter extends BaseRecyclerAdapter<AnswerChildCommentAdapter.ViewHolder> {
    public AnswerChildCommentAdapterListener answerChildCommentAdapterListener;

    public AnswerChildCommentAdapter(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    /**
     * Although it is declared after the constructor, this initializer runs before the constructor
     * body, so the value passed to the constructor is the one kept.
     */
    int parentPosition = 0;

    public List<AnswerDetailEntity.Data.Reply.ListBean> getDataSet() {
        return dataSet;
    }

    public void setAnswerChildCommentAdapterListener(AnswerChildCommentAdapterListener answerChildCommentAdapterListener) {
        this.answerChildCommentAdapterListener = answerChildCommentAdapterListener;
    }

    /**
     * Stores the caller's list itself and does not call notifyDataSetChanged, so visible rows keep
     * showing old data until something else triggers a refresh.
     */
    public void setDataSet(List<AnswerDetailEntity.Data.Reply.ListBean> dataSet) {
        this.dataSet = dataSet;
    }

    private List<AnswerDetailEntity.Data.Reply.ListBean> dataSet = new ArrayList<>();

    /**
     * Null or empty input keeps the current replies on screen.
     */
    public void setData(List<AnswerDetailEntity.Data.Reply.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }


    public void addData(List<AnswerDetailEntity.Data.Reply.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public AnswerDetailEntity.Data.Reply.ListBean getItem(int pos) {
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_comment_child, parent, false);
        ViewHolder holder = new ViewHolder(v, true);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        final AnswerDetailEntity.Data.Reply.ListBean item = getItem(position);
        AppUtil.loadNetImage(item.getPic(),holder.img_head);
        holder.tv_in_time.setText(item.getIn_time());
        holder.tv_like_count.setText(""+item.getLike_count());
        holder.tv_nickname.setText(item.getNickname());
        holder.tv_content.setText(item.getContent());
        // Handlers are attached only when a listener was set before binding; without one, the like
        // and reply areas get no new click handlers.
        if(answerChildCommentAdapterListener!=null){
            holder.ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the reply, its index in this list and the parent comment's index, both
                    // as they were when the row was bound.
                    answerChildCommentAdapterListener.likeChildItemOnClick(item,position,parentPosition);
                }
            });
            holder.ll_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    answerChildCommentAdapterListener.replyChildItemOnClick(item);
                }
            });
        }



    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_head;
        TextView tv_in_time,tv_like_count,tv_nickname,tv_content;
        RecyclerView recycler_child;
        LinearLayout ll_like,ll_reply;
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_in_time = itemView.findViewById(R.id.tv_in_time);
            tv_like_count= itemView.findViewById(R.id.tv_like_count);
            tv_nickname= itemView.findViewById(R.id.tv_nickname);
            tv_content= itemView.findViewById(R.id.tv_content);
            recycler_child = itemView.findViewById(R.id.recycler_child);
            ll_like = itemView.findViewById(R.id.ll_like);
            ll_reply = itemView.findViewById(R.id.ll_reply);

        }
    }

    /**
     * The position_brent argument receives the parent comment's position that was passed to the
     * constructor.
     */
    public interface AnswerChildCommentAdapterListener{
        void likeChildItemOnClick(AnswerDetailEntity.Data.Reply.ListBean item, int position,int position_brent);
        void replyChildItemOnClick(AnswerDetailEntity.Data.Reply.ListBean item);
    }


}
