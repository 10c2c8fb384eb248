/*
 * Feeds a RecyclerView with the top-level replies to an answer, with an optional single header
 * view at adapter position 0. Because the header takes that slot, each reply row turns its layout
 * position back into a dataSet index through getRealPosition before it reads data or reports a
 * click. Each bound reply builds its own nested adapter for its child replies and registers this
 * adapter as that adapter's listener, so child taps arrive here and are passed to the one outer
 * listener. After the host confirms a like, setLikeSuccess or setchildLikeSuccess raises the count
 * in memory and redraws the list.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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

public class AnswerCommentAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> implements AnswerChildCommentAdapter.AnswerChildCommentAdapterListener {
    Context context;
    private AnswerCommentAdapterListener commentAdapterListener;
    /**
     * Reassigned on every reply bind, so it refers only to the nested adapter of the most recently
     * bound row.
     */
    AnswerChildCommentAdapter childCommentAdapter;



    public AnswerCommentAdapter(Context context) {
        this.context = context;
    }

    private List<AnswerDetailEntity.Data.Reply.ListBean> dataSet = new ArrayList<>();


    /**
     * Returns the backing list itself, not a copy.
     */
    public List<AnswerDetailEntity.Data.Reply.ListBean> getDataSet() {
        return dataSet;
    }
    public void setCommentAdapterListener(AnswerCommentAdapterListener listener) {
        this.commentAdapterListener = listener;
    }

    /**
     * Swaps in the caller's list without notifying the view, so the rows change only after a later
     * refresh.
     */
    public void setDataSet(List<AnswerDetailEntity.Data.Reply.ListBean> dataSet) {
        this.dataSet = dataSet;
    }


    /**
     * A null or empty list is ignored and leaves the current rows in place; clearData is the way
     * to empty them.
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

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private View mHeaderView;

    @Override
    public int getAdapterItemViewType(int position) {
        // Only position 0 becomes a header, and only while a header view is set; with none, every
        // position is a reply row.
        if (mHeaderView!=null&&position==0){
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Any view other than the header is wrapped as a reply row with isItem false.
        return view==mHeaderView?new HeadViewHolder(mHeaderView):new ItemViewHolder(view,false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        RecyclerView.ViewHolder holder = null;
        if(mHeaderView != null && viewType == TYPE_HEADER){
            holder = new HeadViewHolder(mHeaderView);
        }else{
            // The same header instance is reused each time, while reply rows are inflated fresh
            // without being attached to the parent.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_comment,parent,false);
            holder = new ItemViewHolder(v,true);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,int position,boolean isItem){
        if (getAdapterItemViewType(position)!=TYPE_HEADER) {
            // The index comes from the holder's layout position rather than the position argument;
            // with a header, layout position 3 gives dataSet index 2.
            final int realPosition = getRealPosition(viewHolder);
            final AnswerDetailEntity.Data.Reply.ListBean item = getItem(realPosition);
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            AppUtil.loadNetImage(item.getPic(),holder.img_head);
            holder.tv_in_time.setText(item.getIn_time());
            holder.tv_like_count.setText(item.getLike_count() + "");
            holder.tv_nickname.setText(item.getNickname());
            holder.tv_content.setText(item.getContent());

            List<AnswerDetailEntity.Data.Reply.ListBean> list = item.getChild();
            // The nested adapter is given the parent reply's dataSet index, and its reply and like
            // taps come back through replyChildItemOnClick and likeChildItemOnClick below.
            childCommentAdapter = new AnswerChildCommentAdapter(realPosition);
            childCommentAdapter.setAnswerChildCommentAdapterListener(this);
            childCommentAdapter.setData(list);
            holder.recycler_child.setHasFixedSize(true);
            holder.recycler_child.setLayoutManager(new LinearLayoutManager(context));
            holder.recycler_child.setAdapter(childCommentAdapter);
            // Click handlers are attached only if a listener was set before this row was bound.
            if (null != commentAdapterListener) {
                holder.ll_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // realPosition is a dataSet index, which is the form setLikeSuccess
                        // accepts.
                        commentAdapterListener.likeItemOnClick(item,realPosition);
                    }
                });
                holder.ll_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commentAdapterListener.replyItemOnClick(item);
                    }
                });
            }
        }
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_like, ll_reply;
        TextView tv_content, tv_in_time, tv_like_count, tv_nickname;
        ImageView img_head;
        RecyclerView recycler_child;

        public ItemViewHolder(View itemView, boolean isItem) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_in_time = itemView.findViewById(R.id.tv_in_time);
            tv_like_count = itemView.findViewById(R.id.tv_like_count);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_content = itemView.findViewById(R.id.tv_content);
            recycler_child = itemView.findViewById(R.id.recycler_child);
            ll_like = itemView.findViewById(R.id.ll_like);
            ll_reply = itemView.findViewById(R.id.ll_reply);
        }
    }
    public class HeadViewHolder extends RecyclerView.ViewHolder{
        public HeadViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Meant for reply rows only; with a header, the header's own position 0 would give -1.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position=holder.getLayoutPosition();
        return mHeaderView==null?position:position-1;
    }

    @Override
    public int getAdapterItemCount() {
        // Adds one slot for the header, so five replies with a header give a count of six.
        return mHeaderView==null?dataSet.size():dataSet.size()+1;
    }

    /**
     * Notifies, so the count and positions include the header even while there are no replies.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    /**
     * position indexes dataSet directly, not the adapter; the count is raised by one locally
     * instead of being reloaded.
     */
    public void setLikeSuccess(int position) {
        AnswerDetailEntity.Data.Reply.ListBean da = dataSet.get(position);
        da.setLike_count(da.getLike_count() + 1);
        dataSet.set(position, da);
        notifyDataSetChanged();
    }
    /**
     * Both indexes point into lists, the child list of reply parentPosition and dataSet. The full
     * redraw rebinds the visible rows, which builds each nested adapter again from the updated
     * child list.
     */
    public void setchildLikeSuccess(int childPosition,int parentPosition){
        AnswerDetailEntity.Data.Reply.ListBean parenData=dataSet.get(parentPosition);
        List<AnswerDetailEntity.Data.Reply.ListBean> list_child=parenData.getChild();
        AnswerDetailEntity.Data.Reply.ListBean data=list_child.get(childPosition);
        data.setLike_count(data.getLike_count()+1);
        list_child.set(childPosition,data);
        parenData.setChild(list_child);
        dataSet.set(parentPosition,parenData);
        notifyDataSetChanged();
    }
    @Override
    public void replyChildItemOnClick(AnswerDetailEntity.Data.Reply.ListBean dataBean) {
        if (null != commentAdapterListener) {
            commentAdapterListener.replyItemOnClick(dataBean);
        }
    }

    @Override
    public void likeChildItemOnClick(AnswerDetailEntity.Data.Reply.ListBean dataBean, int position,int parentPosition) {
        if (null != commentAdapterListener) {
            commentAdapterListener.likeChildItemOnClick(dataBean,position,parentPosition);
        }
    }



    public interface AnswerCommentAdapterListener {
        void replyItemOnClick(AnswerDetailEntity.Data.Reply.ListBean dataBean);
        void likeItemOnClick(AnswerDetailEntity.Data.Reply.ListBean dataBean,int position);
        void likeChildItemOnClick(AnswerDetailEntity.Data.Reply.ListBean dataBean, int position,int parentPosition);
    }

}
