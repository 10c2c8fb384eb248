/*
 * Feeds the search-result list, with an optional header at adapter position 0 that shifts data
 * rows down by one. Each result binds as an inline player when it is type 3 and already has a play
 * URL, as a tappable thumbnail when it is type 3 without one, or otherwise as a grid of at most
 * three of its comma-separated images. A thumbnail or play-icon tap asks the listener for a play
 * URL. setItemPlayUrl stores it on the entry, marks the row in playPosition and refreshes, so that
 * row's next bind starts playback once. Row and picture taps both reach hotItemOnClick.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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
import aykj.net.commerce.entity.HotSearchResultEntity;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Receives SinglePicAdapter picture taps so they can be mapped back to the result entry they
 * belong to.
 */
public class HotSearchResutlAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> implements SinglePicAdapter.SinglePicOnClickListener {
    private Context context;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    // 数据
    private List<HotSearchResultEntity.DataBean.ListBean> dataSet = new ArrayList<>();

    public List<HotSearchResultEntity.DataBean.ListBean> getDataSet() {
        return dataSet;
    }

    /**
     * Stores the caller's list object itself and sends no notify; later setData, addData and
     * clearData calls change that caller's list.
     */
    public void setDataSet(List<HotSearchResultEntity.DataBean.ListBean> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * When non-null, this view takes adapter position 0; the view type, the item count and
     * getRealPosition all depend on it.
     */
    private View mHeaderView;
    /**
     * Gets row taps and play-URL requests; each use checks it for null.
     */
    private HotItemsOnClickListener hotItemsOnClickListener;
    /** The row whose play URL just came; only its next bind starts playback. */
    private int playPosition = -1;

    public void setHotItemsOnClickListener(HotItemsOnClickListener hotItemsOnClickListener) {
        this.hotItemsOnClickListener = hotItemsOnClickListener;
    }

    public HotSearchResutlAdapter(Context context){
        this.context = context;
    }

    // 往数据集里添加数据
    public void setData(List<HotSearchResultEntity.DataBean.ListBean> list) {
        // A null or empty list is ignored and the old rows stay, so emptying the list has to go
        // through clearData.
        if (list != null && !list.isEmpty()) {
            dataSet.clear();
            dataSet.addAll(list);
            // 刷新数据适配器
            notifyDataSetChanged();
        }

    }

    // 往数据集里添加数据
    public void addData(List<HotSearchResultEntity.DataBean.ListBean> list) {
        // Appends a page; a null or empty page changes nothing and sends no refresh.
        if (list != null && !list.isEmpty()) {
            dataSet.addAll(list);
            // 刷新数据适配器
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataSet.clear();
        // 刷新数据适配器
        notifyDataSetChanged();
    }

    /**
     * Reads dataSet directly, so position must already have the header subtracted.
     */
    public HotSearchResultEntity.DataBean.ListBean getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // With a header only position 0 is the header; without one every position is a normal row.
        return (null != mHeaderView && position == 0) ? TYPE_HEADER : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // The holder type is chosen by identity with the stored header view; any other view
        // becomes a data row.
        if (view == mHeaderView) {
            return new HeadViewHolder(mHeaderView);
        } else {
            return new ItemViewHolder(view, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        RecyclerView.ViewHolder holder = null;
        // The header wraps the stored view; every other type inflates the same item_hot layout as
        // the hot list.
        if (null != mHeaderView && viewType == TYPE_HEADER) {
            holder = new HeadViewHolder(mHeaderView);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hot, parent, false);
            holder = new ItemViewHolder(v, true);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
        // Any exception while binding is caught and logged below, leaving the row bound only as
        // far as it got.
        try {

            if (getAdapterItemViewType(position) != TYPE_HEADER) {
                // Without a header, layout position 4 reads dataSet[4]; with one it reads
                // dataSet[3]. This pos is also what the click callbacks and SinglePicAdapter
                // receive.
                final int pos = getRealPosition(viewHolder);
                final HotSearchResultEntity.DataBean.ListBean item = getItem(pos);
                ItemViewHolder holder = ((ItemViewHolder) viewHolder);
                holder.tv_text.setText(item.getTitle() + "");

                holder.tv_in_time.setText(item.getIn_time());
                holder.tv_view_count.setText(item.getView_count() + "");
                // The tag line shows the entry's channel.
                holder.tv_tags.setText(item.getChannel());

                // Type 3 results take the video path, and whether the player or the thumbnail
                // shows depends only on whether a play URL is stored on the entry.
                if (3 == item.getType()) {//视频
                    holder.recyclerView.setVisibility(View.GONE);
                    // Once a play URL is known, the row shows the inline player. Playback starts
                    // only on the bind that follows setItemPlayUrl for this row.
                    if (item.getPlayURL() != null && !item.getPlayURL().isEmpty()) {
                        holder.ll_view_video.setVisibility(View.GONE);
                        holder.fram_view.setVisibility(View.GONE);
                        holder.img_video.setVisibility(View.GONE);
                        holder.img_play.setVisibility(View.GONE);
                        holder.videoplayer.setVisibility(View.VISIBLE);
                        holder.videoplayer.setUp(item.getPlayURL(), 1, "");
                        // The poster is the first entry of the comma-separated images field, e.g.
                        // "a.jpg,b.jpg" loads a.jpg; with no images the player gets no poster.
                        if (item.getImages() != null && !item.getImages().isEmpty()) {
                            Picasso.with(holder.videoplayer.getContext()).load(item.getImages().split(",")[0])
                                    .into(holder.videoplayer.thumbImageView);
                        }
                        // playPosition is cleared before starting, so later rebinds of this row,
                        // such as after scrolling, set the player up without starting it again.
                        if (pos == playPosition) {
                            playPosition = -1;
                            holder.videoplayer.startVideo();
                        }
                    } else {
                        holder.ll_view_video.setVisibility(View.VISIBLE);
                        holder.fram_view.setVisibility(View.VISIBLE);
                        holder.img_video.setVisibility(View.VISIBLE);
                        holder.img_play.setVisibility(View.VISIBLE);
                        holder.videoplayer.setVisibility(View.GONE);

                        // With no images the thumbnail is cleared, so a recycled holder does not
                        // keep the previous row's picture.
                        if (item.getImages() != null && !item.getImages().isEmpty()) {
                            AppUtil.loadNetImage(item.getImages().split(",")[0], holder.img_video);
                        } else {
                            holder.img_video.setImageDrawable(null);
                        }

                        // The thumbnail and the play icon both pass the data index to
                        // getItemPlayUrl; the owner answers through setItemPlayUrl with that same
                        // index.
                        holder.img_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (hotItemsOnClickListener != null) {
                                    hotItemsOnClickListener.getItemPlayUrl(item, pos);
                                }
                            }
                        });

                        holder.img_play.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (hotItemsOnClickListener != null) {
                                    hotItemsOnClickListener.getItemPlayUrl(item, pos);
                                }
                            }
                        });
                    }
                } else {
                    // Non-video results hide every video view; the grid shows only when images is
                    // non-empty.
                    holder.ll_view_video.setVisibility(View.GONE);
                    holder.videoplayer.setVisibility(View.GONE);
                    holder.fram_view.setVisibility(View.GONE);
                    holder.img_video.setVisibility(View.GONE);
                    holder.img_play.setVisibility(View.GONE);
                    if (item.getImages() != null && !item.getImages().isEmpty()) {
                        List<String> result = Arrays.asList(item.getImages().split(","));
                        holder.recyclerView.setVisibility(View.VISIBLE);
                        holder.recyclerView.setHasFixedSize(true);
                        GridLayoutManager manager;
                        // Column count follows image count: 1 image gives 1 column, 2 give 2, 3 or
                        // more give 3.
                        if (result.size() == 1) {
                            manager = new GridLayoutManager(context, 1);
                        } else if (result.size() == 2) {
                            manager = new GridLayoutManager(context, 2);
                        } else {
                            manager = new GridLayoutManager(context, 3);
                        }
                        holder.recyclerView.setLayoutManager(manager);
                        // A new SinglePicAdapter is built on every bind, given the row's data
                        // index so a picture tap can be traced back to this result.
                        SinglePicAdapter adapter = new SinglePicAdapter(pos);
                        List<String> list_pic = new ArrayList<>();
                        // 最多显示三张图片
                        if (result.size() > 3) {
                            // A view of the first three, e.g. 5 images keep images 1 to 3;
                            // together with the column rule, any count of 3 or more shows a single
                            // row of 3.
                            list_pic = result.subList(0, 3);
                        } else {
                            list_pic = result;
                        }
                        adapter.setData(list_pic);
                        holder.recyclerView.setAdapter(adapter);
                        adapter.setSinglePicOnClickListener(this);
                    } else {
                        // Hidden when there are no images, since the holder may have shown a grid
                        // for an earlier result.
                        holder.recyclerView.setVisibility(View.GONE);
                    }
                }


                // The root click is attached only if a listener exists at bind time; rows bound
                // before it was set get none until bound again.
                if (hotItemsOnClickListener != null) {
                    holder.ll_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hotItemsOnClickListener.hotItemOnClick(item);
                        }
                    });
                }
            }

        } catch (Exception e) {
            Log.i("error:", e.toString());
        }


    }

    /**
     * Uses the holder's layout position, not the position argument, and subtracts one when a
     * header is present.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return null == mHeaderView ? position : position - 1;
    }


    @Override
    public int getAdapterItemCount() {
        // One extra slot for the header, e.g. 10 results plus a header give 11.
        return null == mHeaderView ? dataSet.size() : dataSet.size() + 1;
    }

    /**
     * Only stores the view and sends no notify, so the new count and indexes take effect at the
     * next refresh.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;

    }

    /**
     * position is a data index, as passed to getItemPlayUrl. The URL is written onto the entry,
     * and the full refresh rebinds every row; the row whose index equals playPosition starts
     * playing and clears the marker.
     */
    public void setItemPlayUrl(String playUrl, int position) {
        playPosition = position;
        HotSearchResultEntity.DataBean.ListBean data = getItem(position);
        data.setPlayURL(playUrl);
        dataSet.set(position, data);
        notifyDataSetChanged();

    }

    @Override
    public void singlePicOnClickListener(int parent_position) {
        if (hotItemsOnClickListener != null) {
            HotSearchResultEntity.DataBean.ListBean data = getItem(parent_position);
            hotItemsOnClickListener.hotItemOnClick(data);
        }
    }

    @Override
    public void imagesViewsOnclick(int parent_position, List<String> imagesList) {
    }

    @Override
    public void imagesLongTuchOnclick(int parent_position, int position) {
    }


    /**
     * Callbacks to the owner: hotItemOnClick for row or picture taps, getItemPlayUrl when a video
     * row without a URL is tapped; the owner answers the latter through setItemPlayUrl.
     */
    public interface HotItemsOnClickListener {
        public void hotItemOnClick(HotSearchResultEntity.DataBean.ListBean item);

        public void getItemPlayUrl(HotSearchResultEntity.DataBean.ListBean item, int postion);
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);

        }

    }

    /**
     * Holds the views for all three row looks at once; bind switches them by visibility rather
     * than by view type, so each branch must set every view's visibility itself for recycled
     * holders.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text, tv_in_time, tv_view_count, tv_tags;
        RecyclerView recyclerView;
        LinearLayout ll_root, ll_view_video;
        JCVideoPlayerStandard videoplayer;
        ImageView img_video, img_play;
        FrameLayout fram_view;

        public ItemViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_in_time = itemView.findViewById(R.id.tv_in_time);
            tv_view_count = itemView.findViewById(R.id.tv_view_count);
            tv_tags = itemView.findViewById(R.id.tv_tags);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            ll_root = itemView.findViewById(R.id.ll_root);
            ll_view_video = itemView.findViewById(R.id.ll_view_video);
            videoplayer = itemView.findViewById(R.id.videoplayer);
            fram_view = itemView.findViewById(R.id.videoplayer);
            img_video = itemView.findViewById(R.id.img_video);
            img_play = itemView.findViewById(R.id.img_play);
        }


    }


}
