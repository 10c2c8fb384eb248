/*
 * Lists the replies under one top-level comment, inside that comment's row, with every row using a
 * single layout and view type 0. The parentPosition fixed in the constructor is added to each like
 * click, so the listener learns both the reply's index here and the parent comment's index. Rows
 * come from setData or addData. Binding fills the row's views and, when a listener is set, wires
 * the like and reply clicks.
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
import aykj.net.commerce.entity.VideoDetailEntity;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentChildAdapter extends BaseRecyclerAdapter<VideoCommentChildAdapter.ViewHolder>{
    private List<VideoDetailEntity.Data.Reply.ListBean> dataSet = new ArrayList<>();
    private VideoChildCommentAdapterListener videoChildCommentAdapterListener;

    /**
     * Index of the owning comment in the parent adapter's dataSet, header excluded. It is fixed
     * for the life of this instance.
     */
    int parentPosition=0;

    public VideoCommentChildAdapter(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public interface VideoChildCommentAdapterListener{
        void replyChildItemOnClick(VideoDetailEntity.Data.Reply.ListBean data);
        void likeChildItemOnClick(VideoDetailEntity.Data.Reply.ListBean data,int position,int parentPosition);

    }

    public List<VideoDetailEntity.Data.Reply.ListBean> getDataSet() {
        return dataSet;
    }

    public void setDataSet(List<VideoDetailEntity.Data.Reply.ListBean> dataSet) {
        this.dataSet = dataSet;
    }

    public void setVideoChildCommentAdapterListener(VideoChildCommentAdapterListener videoChildCommentAdapterListener) {
        this.videoChildCommentAdapterListener = videoChildCommentAdapterListener;
    }

    /**
     * A null or empty list is ignored, so a newly built adapter stays empty and shows no rows.
     */
    public void setData(List<VideoDetailEntity.Data.Reply.ListBean> list){
        if (list!=null&&!list.isEmpty()){
            dataSet.clear();
            dataSet.addAll(list);
            notifyDataSetChanged();
        }
    }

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

    public VideoDetailEntity.Data.Reply.ListBean getItem(int pos){
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every reply row has the same view type, so one layout serves all positions.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // Wraps a view built outside onCreateViewHolder, flagged with isItem false.
        return new ViewHolder(view,false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_comment_child, parent, false);

        return new ViewHolder(v,true);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position, boolean isItem) {
        // With no header slot, the adapter position is used directly as the dataSet index.
        final VideoDetailEntity.Data.Reply.ListBean item = getItem(position);
        AppUtil.loadNetImage(item.getPic(),viewHolder.img_head);
        viewHolder.tv_in_time.setText(item.getIn_time());
        viewHolder.tv_like_count.setText(""+item.getLike_count());
        viewHolder.tv_nickname.setText(item.getNickname());
        viewHolder.tv_content.setText(item.getContent());

        if (videoChildCommentAdapterListener!=null){
            viewHolder.ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both indexes are captured at bind time. For example, the third reply under
                    // the comment at dataSet index 1 reports (item, 2, 1).
                    videoChildCommentAdapterListener.likeChildItemOnClick(item,position,parentPosition);
                }
            });
            viewHolder.ll_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoChildCommentAdapterListener.replyChildItemOnClick(item);
                }
            });
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Only replies are counted; no header or footer slots are added.
        return dataSet.size() ;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView img_head;
        TextView tv_in_time;
        TextView tv_like_count;
        TextView tv_nickname;
        TextView tv_content;
        LinearLayout ll_like;
        LinearLayout ll_reply;

        public ViewHolder(View itemView,boolean isItem) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_in_time = itemView.findViewById(R.id.tv_in_time);
            tv_like_count = itemView.findViewById(R.id.tv_like_count);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_content = itemView.findViewById(R.id.tv_content);
            ll_like = itemView.findViewById(R.id.ll_like);
            ll_reply = itemView.findViewById(R.id.ll_reply);
        }
    }
}
