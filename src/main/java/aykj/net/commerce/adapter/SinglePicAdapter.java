/*
 * Shows a list of image URLs whose row height depends on how many images there are. The adapter is
 * built with the position of the item that owns these pictures in an outer list. That position is
 * passed back in the click and long-press callbacks together with the image's own position.
 * setData or addData fill the URLs, and each bind sizes the ImageView, loads the URL and wires the
 * callbacks when a SinglePicOnClickListener is set.
 */
package aykj.net.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import aykj.net.commerce.R;
import aykj.net.commerce.utils.AppUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单张图片
 */

public class SinglePicAdapter extends BaseRecyclerAdapter<SinglePicAdapter.ViewHolder> {
    private List<String> dataSet = new ArrayList<>();

    private SinglePicOnClickListener singlePicOnClickListener;

    /**
     * Position of the owning item in an enclosing list, reported back through
     * singlePicOnClickListener on a tap and as the first argument of imagesLongTuchOnclick on a
     * long press.
     */
    public int parent_position;

    public SinglePicAdapter(int parent_position) {
        this.parent_position = parent_position;
    }

    public void setSinglePicOnClickListener(SinglePicOnClickListener singlePicOnClickListener) {
        this.singlePicOnClickListener = singlePicOnClickListener;
    }

    public void setData(List<String> list) {
        if (list == null || list.isEmpty()) return;
        dataSet.clear();
        dataSet.addAll(list);
        notifyDataSetChanged();
    }


    public void addData(List<String> list) {
        if (list == null || list.isEmpty()) return;
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public String getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public SinglePicAdapter.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public SinglePicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_pic, parent, false);

        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(SinglePicAdapter.ViewHolder holder, final int position, boolean isItem) {
        String item = getItem(position);
        // A null URL skips sizing and loading, but the row still gets the click handlers below.
        if (item != null) {
            // Height is chosen from the total count, not from the row, so all images in one
            // adapter share it. One image gets 500 px, two get 340 px each, and three or more get
            // 200 px each, all matching the parent width and cropped to fill.
            if (dataSet.size() == 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                        .MATCH_PARENT, 500);
                holder.img.setLayoutParams(params);
                holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (dataSet.size() == 2) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                        .MATCH_PARENT, 340);
                holder.img.setLayoutParams(params);
                holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (dataSet.size() >= 3) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                        .MATCH_PARENT, 200);
                holder.img.setLayoutParams(params);
                holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            AppUtil.loadNetImage(item, holder.img);

        }
        // Handlers are set only when a listener exists at bind time.
        if (singlePicOnClickListener != null) {
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap fires two callbacks in order: first the owning item's position, then
                    // this image's position with the adapter's backing URL list itself rather than
                    // a copy.
                    singlePicOnClickListener.singlePicOnClickListener(parent_position);
                    singlePicOnClickListener.imagesViewsOnclick(position, dataSet);
                }
            });

            holder.img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true marks the long press as consumed, so the click callbacks are
                    // not also fired for it.
                    singlePicOnClickListener.imagesLongTuchOnclick(parent_position, position);
                    return true;
                }
            });
        }

    }

    @Override
    public int getAdapterItemCount() {
        return dataSet.size();
    }

    @SuppressWarnings("ALL")
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private LinearLayout ll_root;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            ll_root = itemView.findViewById(R.id.ll_root);
        }
    }

    public interface SinglePicOnClickListener {
        void singlePicOnClickListener(int position);

        void imagesViewsOnclick(int position, List<String> pic);

        void imagesLongTuchOnclick(int big_position, int position);
    }

}
