/*
 * Shows a list of top-level comments, each with a nested list of its replies taken from the item's
 * top list. A fresh NewsCommentChildAdapter is created for each row at bind time. Reply clicks
 * come back through the child interface that this adapter implements, and they are forwarded to
 * the single NewSCommentItemsOnClickListener set by the caller. The changeItemPostionLike methods
 * add one to a like count in the held data and refresh the whole list, so the new number appears
 * without reloading.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.NewsCommentEntity;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the child interface lets every nested reply list report to this adapter, which
 * passes the calls on unchanged to its own listener.
 */
public class NewsCommentAdapter extends BaseRecyclerAdapter<NewsCommentAdapter.ViewHolder> implements NewsCommentChildAdapter.NewSCommentItemsOnClickListenerSecond {
    private List<NewsCommentEntity.DataBean.ListBean> dataSet = new ArrayList<>();
    private Context context;
    /**
     * Reassigned on every bind, so it points only at the child adapter of the most recently bound
     * row, not at any particular comment.
     */
    public NewsCommentChildAdapter adapterSecond;
    private NewSCommentItemsOnClickListener newSCommentItemsOnClickListener;

    public void setNewSCommentItemsOnClickListener(NewSCommentItemsOnClickListener newSCommentItemsOnClickListener) {
        this.newSCommentItemsOnClickListener = newSCommentItemsOnClickListener;
    }

    /**
     * itemLikeOnClick carries a top-level position. itemLikeOnClickSecond carries a reply's
     * position together with its parent row, which are the indexes the two changeItemPostionLike
     * methods expect.
     */
    public interface NewSCommentItemsOnClickListener{
        void itemHeadOnClick(String id,String nickname);
        void itemLikeOnClick(String id,int position);
        void itemCommentOnClick(String rid,String newsid,String headpic,String nickname,String in_time,String content,String like_count);
        void itemLikeOnClickSecond(String id,int position,int parentPosition);
    }

    public NewsCommentAdapter(Context context){
        this.context = context;
    }

    /**
     * A null or empty list is ignored and the old comments remain; clearData is the way to empty
     * the adapter.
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

    /**
     * Backed by ArrayList.get, so an index outside the list throws IndexOutOfBoundsException.
     */
    public NewsCommentEntity.DataBean.ListBean getItem(final int pos) {
        return dataSet.get(pos);
    }

    @Override
    public NewsCommentAdapter.ViewHolder getViewHolder(View view) {
        return new NewsCommentAdapter.ViewHolder(view, false);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public NewsCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_comment, parent, false);
        final NewsCommentAdapter.ViewHolder viewHolder = new NewsCommentAdapter.ViewHolder(v, true);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final NewsCommentAdapter.ViewHolder holder, final int position, boolean isItem) {
        final NewsCommentEntity.DataBean.ListBean item = getItem(position);
        if (item != null) {
            try {
                // Loads the avatar with corners rounded by 20dp, converted to pixels for the
                // current screen density.
                AppUtil.loadNetImageWithRadius(item.getPic(),holder.img_head,AppUtil.dip2px(20.0F));
                holder.tv_nickname.setText(item.getNickname());
                holder.tv_in_time.setText(item.getIn_time());
                // Concatenating with an empty string turns the numeric like count into text, so 12
                // shows as "12".
                holder.tv_like_count.setText(""+item.getLike_count());
                holder.tv_content.setText(item.getContent());
                // Handlers are attached only if a listener is already set when the row is bound.
                // Rows bound earlier get handlers only after they are rebound.
                if (newSCommentItemsOnClickListener != null){
                    holder.img_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both the avatar and the surrounding head layout report the comment's
                            // id and nickname.
                            newSCommentItemsOnClickListener.itemHeadOnClick(item.getId(),item.getNickname());
                        }
                    });

                    holder.ll_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            newSCommentItemsOnClickListener.itemHeadOnClick(item.getId(),item.getNickname());
                        }
                    });

                    holder.ll_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            newSCommentItemsOnClickListener.itemLikeOnClick(item.getId(),position);
                        }
                    });

                    holder.tv_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The comment's id is passed in the rid argument and its rid in the
                            // newsid argument, with numbers turned into strings by appending "".
                            newSCommentItemsOnClickListener.itemCommentOnClick(item.getId()+"",item.getRid()+"",item.getPic(),item.getNickname(),item.getIn_time(),item.getContent(),item.getLike_count()+"");
                        }
                    });
                }

                // Each row gets a new child adapter that records this row's position, so
                // reply-like clicks can name their parent. If top is null or empty, the child's
                // setData ignores it and the fresh child stays empty instead of showing stale
                // replies.
                adapterSecond = new NewsCommentChildAdapter(position);
                adapterSecond.setNewSCommentItemsOnClickListenerSecond(this);
                holder.list.setHasFixedSize(true);
                holder.list.setLayoutManager(new LinearLayoutManager(context));
                holder.list.setAdapter(adapterSecond);
                adapterSecond.setData(item.getTop());
            }catch (Exception e1){
                Log.i("error:",e1.toString());
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    /**
     * Adds one to the held like count for instant feedback, for example 4 becomes 5, then rebinds
     * every row. A negative index is ignored, and an index at or beyond size throws.
     */
    public void changeItemPostionLike(int postion){
        if (postion>=0){
            NewsCommentEntity.DataBean.ListBean dataBean = dataSet.get(postion);
            dataBean.setLike_count(dataBean.getLike_count()+1);
            dataSet.set(postion,dataBean);
            notifyDataSetChanged();
        }
    }

    /**
     * parentPosition picks the top-level comment and postion picks the reply inside its top list.
     * Because the full refresh rebinds every row and creates new child adapters, the raised count
     * appears in the nested list.
     */
    public void changeItemPostionLikeSencond(int postion,int parentPosition){
        if (postion>=0 && parentPosition>=0){
            NewsCommentEntity.DataBean.ListBean dataBean = dataSet.get(parentPosition);
            List<NewsCommentEntity.DataBean.ListBean> list = dataBean.getTop();
            NewsCommentEntity.DataBean.ListBean item = list.get(postion);
            item.setLike_count(item.getLike_count()+1);
            list.set(postion,item);
            dataBean.setTop(list);
            dataSet.set(parentPosition,dataBean);
            notifyDataSetChanged();
        }
    }

    /**
     * Forwarded without a null check, so the caller's listener must be set before replies can be
     * clicked.
     */
    @Override
    public void itemCommentOnClick(String rid,String newsid,String headpic,String nickname,String in_time,String content,String like_count) {
        newSCommentItemsOnClickListener.itemCommentOnClick(rid,newsid,headpic,nickname,in_time,content,like_count);
    }

    @Override
    public void itemLikeOnClickSecond(String id,int position,int parentPosition) {
        newSCommentItemsOnClickListener.itemLikeOnClickSecond(id,position,parentPosition);
    }

    /**
     * Holds the avatar, the texts, the like and head click areas, and the nested reply list.
     * Lookup failures are only logged, which can leave fields null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nickname,tv_in_time,tv_like_count,tv_content;
        ImageView img_head;
        RecyclerView list;
        LinearLayout ll_like,ll_head;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            try {
                img_head = itemView.findViewById(R.id.img_head);
                tv_nickname = itemView.findViewById(R.id.tv_nickname);
                tv_in_time = itemView.findViewById(R.id.tv_in_time);
                tv_like_count = itemView.findViewById(R.id.tv_like_count);
                tv_content = itemView.findViewById(R.id.tv_content);
                ll_like = itemView.findViewById(R.id.ll_like);
                list = itemView.findViewById(R.id.list);
                ll_head = itemView.findViewById(R.id.ll_head);
            }catch (Exception e){
                Log.i("error:",e.toString());
            }
        }
    }
}
