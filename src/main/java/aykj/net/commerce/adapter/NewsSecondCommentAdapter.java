/*
 * Shows comments, each with a nested list of replies. For every bind, the outer adapter builds a
 * fresh NewsSecondCommentChildAdapter with that row's position and feeds it the comment's top
 * list. The child reports clicks to this adapter, which implements the child's listener and
 * forwards them to the listener set through setNewSCommentItemsOnClickListener, so outside code
 * handles a single callback interface. changeItemPostionLike raises comment likes and
 * changeItemPostionLikeSencond raises reply likes. Each ends in a full redraw, which rebuilds
 * every nested list from the updated data.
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
import aykj.net.commerce.entity.NewsSecondCommentEntity;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsSecondCommentAdapter extends BaseRecyclerAdapter<NewsSecondCommentAdapter.ViewHolder> implements NewsSecondCommentChildAdapter.NewSCommentItemsOnClickListenerSecond {

    /**
     * Holds only the child adapter from the latest bind, because each onBindViewHolder call
     * replaces it. Each row's nested RecyclerView keeps its own child adapter.
     */
    public NewsSecondCommentChildAdapter adapterSecond;

    private List<NewsSecondCommentEntity.ListBean> dataSet = new ArrayList<>();
    /**
     * Taken from the constructor and used to build a LinearLayoutManager for each nested list.
     */
    private Context context ;


    public NewsSecondCommentAdapter(Context context){
        this.context = context;
    }


    public void setNewSCommentItemsOnClickListener(NewSCommentItemsOnClickListener newSCommentItemsOnClickListener) {
        this.newSCommentItemsOnClickListener = newSCommentItemsOnClickListener;
    }

    private NewSCommentItemsOnClickListener newSCommentItemsOnClickListener;

    /**
     * Outer callbacks. itemLikeOnClickSecond adds the parent comment's position for reply likes;
     * itemHeadOnClick serves both the avatar and the head area.
     */
    public interface NewSCommentItemsOnClickListener {

        void itemCommentOnClick(String rid, String newsid, String headpic, String nickname, String in_time, String content, String like_count);
        void itemLikeOnClick(String id, int position);
        void itemLikeOnClickSecond(String id, int position,int parentPosition);
        void itemHeadOnClick(String uid, String nickname);

    }

    /**
     * A null or empty list is ignored and the current rows stay; clearData empties the adapter.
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
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflates the comment layout, which also contains the nested list with id list.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_comment, parent, false);
        ViewHolder holder = new ViewHolder(v, true);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        final NewsSecondCommentEntity.ListBean item = getItem(position);
        // A null entry returns before any view is touched, so a recycled row keeps whatever it
        // showed before.
        if (item == null) return;
        try {
            AppUtil.loadNetImageWithRadius(item.getPic(),holder.img_head,AppUtil.dip2px(20));
            holder.tv_nickname.setText(item.getNickname());
            holder.tv_in_time.setText(item.getIn_time());
            holder.tv_like_count.setText(item.getLike_count() + "");
            holder.tv_content.setText(item.getContent());
            // Handlers are attached only when a listener is present. Rows bound while it is null
            // get none, and a recycled row keeps the handlers from its previous binding.
            if (newSCommentItemsOnClickListener != null) {
                holder.img_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the comment's id and nickname; the head area below sends the
                        // same values.
                        newSCommentItemsOnClickListener.itemHeadOnClick(item.getId(), item.getNickname());
                    }
                });

                holder.ll_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newSCommentItemsOnClickListener.itemHeadOnClick(item.getId(), item.getNickname());
                    }
                });

                holder.ll_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time so the caller can pass it back to
                        // changeItemPostionLike.
                        newSCommentItemsOnClickListener.itemLikeOnClick(item.getId(), position);
                    }
                });
                holder.tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the content text sends the comment's id and rid as text,
                        // followed by the picture, nickname, time, content and like count.
                        newSCommentItemsOnClickListener.itemCommentOnClick(item.getId() + "", item.getRid() + "", item.getPic(), item.getNickname(), item.getIn_time(), item.getContent(), item.getLike_count() + "");
                    }
                });
            }

            // Nested list of replies; its click events are forwarded through this adapter
            adapterSecond = new NewsSecondCommentChildAdapter(position);
                // Registering this adapter routes reply clicks into itemCommentOnClick and
                // itemLikeOnClickSecond at the end of this class.
                adapterSecond.setNewSCommentItemsOnClickListenerSecond(this);
            // Tells the nested RecyclerView that changes to its content do not change its own
            // size.
            holder.list.setHasFixedSize(true);
            holder.list.setLayoutManager(new LinearLayoutManager(context));
            holder.list.setAdapter(adapterSecond);
            // If top is null or empty, setData returns early, so the newly created child adapter
            // shows no replies.
            adapterSecond.setData(item.getTop());


        }catch (Exception e){
            // Failures while binding are logged and swallowed, leaving the row partly bound.
            Log.i("error:",e.toString());

        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nickname, tv_in_time, tv_like_count,tv_content;
        ImageView img_head;
        LinearLayout ll_like,ll_head;
        /**
         * Nested RecyclerView that holds the replies under this comment.
         */
        RecyclerView list;


        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            try {
                img_head =  itemView.findViewById(R.id.img_head);
                tv_nickname =  itemView.findViewById(R.id.tv_nickname);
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

    /**
     * Raises one comment's like count locally; for example, 3 at position 0 becomes 4. Negative
     * positions are skipped and positions past the end throw.
     */
    public void changeItemPostionLike(int postion) {
        if (postion >= 0) {
            NewsSecondCommentEntity.ListBean dataBean = dataSet.get(postion);
            dataBean.setLike_count(dataBean.getLike_count() + 1);
            dataSet.set(postion, dataBean);
            notifyDataSetChanged();
        }
    }
    /**
     * Both indices must be non-negative. parentPosition selects the comment and postion selects
     * the reply within that comment's top list. For example, parentPosition 1 and postion 0 raise
     * the first reply of the second comment from 2 to 3. The setTop and set calls store the same
     * objects back. The full redraw rebinds each row and builds new child adapters from the
     * updated lists, which is how the new reply count reaches the screen.
     */
    public void changeItemPostionLikeSencond(int postion,int parentPosition) {
        if (postion >= 0 && parentPosition>=0) {
            NewsSecondCommentEntity.ListBean dataBean = dataSet.get(parentPosition);
            List<NewsSecondCommentEntity.ListBean>  beans = dataBean.getTop();
            NewsSecondCommentEntity.ListBean dataBeanChild = beans.get(postion);
            dataBeanChild.setLike_count(dataBeanChild.getLike_count() + 1);
            beans.set(postion,dataBeanChild);
            dataBean.setTop(beans);
            dataSet.set(parentPosition, dataBean);
            notifyDataSetChanged();
        }
    }

    @Override
    public void itemCommentOnClick(String rid, String newsid, String headpic, String nickname, String in_time, String content, String like_count) {
        // Forwards a reply content or head click unchanged to the outer listener.
        newSCommentItemsOnClickListener.itemCommentOnClick(rid, newsid, headpic, nickname, in_time, content, like_count);
    }

    @Override
    public void itemLikeOnClickSecond(String id, int position, int parentPosition) {
        // Forwards both indices, so the caller can later pass them to
        // changeItemPostionLikeSencond.
        newSCommentItemsOnClickListener.itemLikeOnClickSecond(id, position, parentPosition);
    }
}
