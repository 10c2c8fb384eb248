/*
 * Shows a video's top-level comments in a RecyclerView, with an optional single header view at
 * position 0. Each comment row holds a nested list of its replies, driven by a
 * VideoCommentChildAdapter that is built while the row is bound. When a header is set, every
 * adapter position is one past its index in dataSet; getRealPosition and getAdapterItemCount both
 * apply that offset. Like and reply clicks from rows and from nested replies all go to one
 * VideoCommentAdapterListener. setLikeSuccess and setchildLikeSuccess then bump like counts in
 * place and redraw the whole list.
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
import aykj.net.commerce.entity.VideoDetailEntity;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> implements VideoCommentChildAdapter.VideoChildCommentAdapterListener{

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_HEADER = 0;
    /**
     * Backing list of top-level comments. setDataSet swaps in the caller's list itself, so later
     * setData, addData and clearData calls change that list.
     */
    private List<VideoDetailEntity.Data.Reply.ListBean> dataSet = new ArrayList<>();
    private VideoCommentAdapterListener videoCommentAdapterListener;
    private View mHeaderView;
    /**
     * Only the child adapter from the most recent bind is kept here; each row receives its own new
     * instance.
     */
    private VideoCommentChildAdapter videoCommentChildAdapter;
    Context context;


    /**
     * Every position reported is an index into dataSet with the header excluded. In
     * likeChildItemOnClick, position indexes the parent's child list and parentPosition indexes
     * dataSet.
     */
    public interface VideoCommentAdapterListener{
        void replyItemOnClick(VideoDetailEntity.Data.Reply.ListBean data);
        void likeItemOnClick(VideoDetailEntity.Data.Reply.ListBean data,int position);
        void likeChildItemOnClick(VideoDetailEntity.Data.Reply.ListBean data,int position,int parentPosition);
    }

    public VideoCommentAdapter(Context context) {
        this.context=context;
    }

    public void setVideoCommentAdapterListener(VideoCommentAdapterListener videoCommentAdapterListener) {
        this.videoCommentAdapterListener = videoCommentAdapterListener;
    }

    public List<VideoDetailEntity.Data.Reply.ListBean> getDataSet() {
        return dataSet;
    }

    public void setDataSet(List<VideoDetailEntity.Data.Reply.ListBean> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * A null or empty list is ignored and the current rows stay; use clearData to empty the list.
     */
    public void setData(List<VideoDetailEntity.Data.Reply.ListBean> list){
        if (list!=null&&!list.isEmpty()){
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current rows, for example when the next page arrives; null or empty input is
     * ignored.
     */
    public void addData(List<VideoDetailEntity.Data.Reply.ListBean> list){
        if (list!=null&&!list.isEmpty()){
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData(){
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Takes a dataSet index, not an adapter position. An out-of-range index throws
     * IndexOutOfBoundsException.
     */
    public VideoDetailEntity.Data.Reply.ListBean getItem(int pos){
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The header type is returned only while a header view exists; without one, position 0 is
        // an ordinary comment.
        if (mHeaderView!=null&&position==0){
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // The header view gets a HeadViewHolder; any other view gets an ItemViewHolder built with
        // isItem false.
        return view == mHeaderView ? new HeadViewHolder(mHeaderView) : new ItemViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new HeadViewHolder(mHeaderView);
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_comment, parent, false);

        return new ItemViewHolder(v,true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, boolean isItem) {
        // The header row carries no comment data, so nothing is bound for it.
        if (getAdapterItemViewType(position)==TYPE_HEADER){
            return;
        }
        // The index comes from the holder's layout position minus the header slot, not from the
        // position argument. For example, with a header, layout position 3 maps to dataSet index
        // 2.
        final int realPosition = getRealPosition(viewHolder);
        final VideoDetailEntity.Data.Reply.ListBean item = getItem(realPosition);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        AppUtil.loadNetImage(item.getPic(),holder.img_head);
        holder.tv_in_time.setText(item.getIn_time());
        holder.tv_like_count.setText(""+item.getLike_count());
        holder.tv_nickname.setText(item.getNickname());
        holder.tv_content.setText(item.getContent());

        List<VideoDetailEntity.Data.Reply.ListBean> list = item.getChild();
        // A new child adapter is made on every bind and carries realPosition. Like clicks on
        // replies can then report which comment they belong to.
        videoCommentChildAdapter = new VideoCommentChildAdapter(realPosition);
        videoCommentChildAdapter.setVideoChildCommentAdapterListener(this);
        // The child setData ignores null or empty lists, so a comment with no replies shows an
        // empty nested list.
        videoCommentChildAdapter.setData(list);
        holder.recycler_child.setHasFixedSize(true);
        holder.recycler_child.setLayoutManager(new LinearLayoutManager(context));
        holder.recycler_child.setAdapter(videoCommentChildAdapter);

        // Click handlers are attached only if a listener exists at bind time. Rows bound before
        // setVideoCommentAdapterListener get handlers only when they are next rebound.
        if (videoCommentAdapterListener!=null){
            holder.ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // realPosition is captured when the row is bound, so the click reports the
                    // index the row had at that moment.
                    videoCommentAdapterListener.likeItemOnClick(item,realPosition);
                }
            });
            holder.ll_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoCommentAdapterListener.replyItemOnClick(item);
                }
            });
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // With a header present, layout position 0 maps to -1 and must not be passed to getItem.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getAdapterItemCount() {
        // The header takes one extra slot: 5 comments plus a header give 6 positions.
        return mHeaderView == null ? dataSet.size() : dataSet.size() + 1;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Adding or removing the header shifts every position by one, so the whole list is
        // redrawn.
        notifyDataSetChanged();
    }

    /**
     * Takes a dataSet index, as given to likeItemOnClick. It raises that comment's like_count by
     * one locally, for example from 7 to 8, then redraws.
     */
    public void setLikeSuccess(int position){
        VideoDetailEntity.Data.Reply.ListBean da = this.dataSet.get(position);
        da.setLike_count(da.getLike_count()+1);
        this.dataSet.set(position,da);
        notifyDataSetChanged();
    }

    /**
     * Takes childPosition in the parent's child list and parentPosition in dataSet. The redraw
     * rebinds the parent rows, which rebuilds their child adapters so the new count appears.
     */
    public void setchildLikeSuccess(int childPosition,int parentPosition){
        VideoDetailEntity.Data.Reply.ListBean parenData = this.dataSet.get(parentPosition);
        List<VideoDetailEntity.Data.Reply.ListBean> list_child = parenData.getChild();
        VideoDetailEntity.Data.Reply.ListBean data = list_child.get(childPosition);
        data.setLike_count(data.getLike_count()+1);
        list_child.set(childPosition,data);
        parenData.setChild(list_child);
        this.dataSet.set(parentPosition,parenData);
        notifyDataSetChanged();
    }


    @Override
    public void replyChildItemOnClick(VideoDetailEntity.Data.Reply.ListBean dataBean) {
        if (videoCommentAdapterListener!=null){
            videoCommentAdapterListener.replyItemOnClick(dataBean);
        }
    }

    @Override
    public void likeChildItemOnClick(VideoDetailEntity.Data.Reply.ListBean dataBean, int position, int parentPosition) {
        if (videoCommentAdapterListener!=null){
            videoCommentAdapterListener.likeChildItemOnClick(dataBean,position,parentPosition);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        ImageView img_head;
        TextView tv_in_time;
        TextView tv_like_count;
        TextView tv_nickname;
        TextView tv_content;
        RecyclerView recycler_child;
        LinearLayout ll_like;
        LinearLayout ll_reply;

        /**
         * The isItem flag is not kept; both creation paths look up the same child views.
         */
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

    /**
     * Holder for the header view; nothing is bound into it.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder{
        public HeadViewHolder(View itemView) {
            super(itemView);

        }
    }
}
