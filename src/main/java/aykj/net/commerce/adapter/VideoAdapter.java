/*
 * Lists videos in a refreshable RecyclerView and plays one inline once its play URL is known. A
 * row without a URL shows the cover, a play icon and the duration; tapping the cover or the icon
 * asks VideoItemOnClickListener.getItemPlayUrl for that item and position. When the URL comes
 * back, setItemPlayUrl stores it on the item, remembers the position in playPosition and redraws,
 * so the next bind of that row swaps the cover for the JCVideoPlayerStandard player and starts it.
 * Tapping the title or the detail area passes the item to videoItemOnClick.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.entity.VideoEntity;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：v7 recycleview VideoAdapter 点击获取数据-》视频详情
 */
public class VideoAdapter extends BaseRecyclerAdapter<VideoAdapter.ViewHolder> {

    private List<VideoEntity.DataBean.ListBean> dataSet = new ArrayList<>();
    private VideoItemOnClickListener videoItemOnClickListener;
    /** The row whose play URL just came; only its next bind starts playback. */
    private int playPosition = -1;

    /**
     * Returns the live list, not a copy, so changes made through it reach the rows on the next
     * notify.
     */
    public List<VideoEntity.DataBean.ListBean> getDataSet() {
        return dataSet;
    }

    /**
     * Replaces the list object without notifying; setData, addData and clearData then change the
     * caller's list in place.
     */
    public void setDataSet(List<VideoEntity.DataBean.ListBean> dataSet) {
        this.dataSet = dataSet;
    }

    public void setVideoItemOnClickListener(VideoItemOnClickListener videoItemOnClickListener) {
        this.videoItemOnClickListener = videoItemOnClickListener;
    }

    /**
     * Null or empty input is ignored and the current rows stay; clearData is the way to empty the
     * list.
     */
    public void setData(List<VideoEntity.DataBean.ListBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        dataSet.clear();
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<VideoEntity.DataBean.ListBean> list) {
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

    public VideoEntity.DataBean.ListBean getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public VideoAdapter.ViewHolder getViewHolder(View view) {
        return new VideoAdapter.ViewHolder(view, false);
    }

    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoAdapter.ViewHolder(itemView, true);
    }

    @Override
    public void onBindViewHolder(VideoAdapter.ViewHolder holder, final int position, boolean isItem) {
        final VideoEntity.DataBean.ListBean item = getItem(position);
        holder.tv_title.setText(item.getTitle());
        AppUtil.loadNetImage(item.getCoverURL(), holder.img_video);
        holder.tv_in_time.setText(item.getCreateTime());
        holder.tv_view_count.setText(item.getView_count() + "");
        holder.tv_tags.setText(item.getTags());
        holder.tv_duration.setText(item.getDuration());

        Log.i("playUrl:", "" + item.getPlayURL());

        // Null and an empty string are treated alike: both mean no URL yet, so the row shows the
        // cover and waits for a tap.
        if (null == item.getPlayURL() || item.getPlayURL().isEmpty()) {
            holder.fram_view.setVisibility(View.VISIBLE);
            holder.img_video.setVisibility(View.VISIBLE);
            holder.img_play.setVisibility(View.VISIBLE);
            holder.tv_duration.setVisibility(View.VISIBLE);
            holder.ll_view_p.setVisibility(View.VISIBLE);
            holder.jcVideoPlayer.setVisibility(View.GONE);

            // Cover and play icon make the same request; each tap calls the listener again, also
            // for a row whose URL is still being fetched.
            holder.img_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != videoItemOnClickListener) {
                        videoItemOnClickListener.getItemPlayUrl(item, position);
                    }
                }
            });

            holder.img_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != videoItemOnClickListener) {
                        videoItemOnClickListener.getItemPlayUrl(item, position);
                    }
                }
            });

        } else {
            holder.img_video.setVisibility(View.GONE);
            holder.img_play.setVisibility(View.GONE);
            holder.tv_duration.setVisibility(View.GONE);
            holder.fram_view.setVisibility(View.GONE);

            holder.ll_view_p.setVisibility(View.GONE);

            // A row with a URL shows the player with the cover as its thumbnail. Playback starts
            // only on the bind that follows setItemPlayUrl for this row.
            holder.jcVideoPlayer.setVisibility(View.VISIBLE);
            // 1: list layout mode of the player
            holder.jcVideoPlayer.setUp(item.getPlayURL(), 1, "");
            //显示封面图
            Picasso.with(holder.jcVideoPlayer.getContext()).load(item.getCoverURL())
                    .into(holder.jcVideoPlayer.thumbImageView);
            //mp4方式播放
            if (position == playPosition) {
                // Reset before startVideo so later binds of this row, such as after scrolling,
                // show the player without starting it again.
                playPosition = -1;
                holder.jcVideoPlayer.startVideo();
            }

        }


        // Checked at bind time: rows bound while no listener is set get no title or detail click
        // handler until they are bound again.
        if (null != videoItemOnClickListener) {

            holder.ll_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoItemOnClickListener.videoItemOnClick(item);
                }
            });

            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoItemOnClickListener.videoItemOnClick(item);
                }
            });

        }

    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    /**
     * Row views, found once per inflated item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView img_video;
        ImageView img_play;
        TextView tv_in_time;
        TextView tv_view_count;
        TextView tv_tags;
        LinearLayout ll_root;
        TextView tv_duration;
        JCVideoPlayerStandard jcVideoPlayer;

        FrameLayout fram_view;
        LinearLayout ll_view_p;

        LinearLayout ll_detail;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_video = itemView.findViewById(R.id.img_video);
            img_play = itemView.findViewById(R.id.img_play);
            tv_in_time = itemView.findViewById(R.id.tv_in_time);
            tv_view_count = itemView.findViewById(R.id.tv_view_count);
            tv_tags = itemView.findViewById(R.id.tv_tags);
            ll_root = itemView.findViewById(R.id.ll_root);
            tv_duration = itemView.findViewById(R.id.tv_duration);

            jcVideoPlayer = itemView.findViewById(R.id.videoplayer);

            fram_view = itemView.findViewById(R.id.videoplayer);
            ll_view_p = itemView.findViewById(R.id.ll_view_p);
            ll_detail = itemView.findViewById(R.id.ll_detail);

        }
    }

    public interface VideoItemOnClickListener {
        void videoItemOnClick(VideoEntity.DataBean.ListBean video);

        /**
         * Called when a row without a URL is tapped; the answer is expected back through
         * setItemPlayUrl with the same position.
         */
        void getItemPlayUrl(VideoEntity.DataBean.ListBean video, int position);
    }

    /**
     * Example: when the URL for row 4 arrives, playPosition becomes 4, the URL is written onto
     * that item object, and notifyDataSetChanged rebinds every row. Row 4 then takes the player
     * branch, and because position equals playPosition its playback starts.
     */
    public void setItemPlayUrl(String url, int position) {
        playPosition = position;
        VideoEntity.DataBean.ListBean data = getItem(position);
        data.setPlayURL(url);
        dataSet.set(position, data);
        notifyDataSetChanged();
    }

}
