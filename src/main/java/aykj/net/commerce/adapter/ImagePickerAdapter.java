/*
 * Shows picked images as a grid of tiles, each with a delete button, plus a trailing add tile
 * while the image count is below maxImgCount. setImages copies the caller's list into mData and
 * decides whether the add tile is appended. getImages strips the tile again, and removeImage goes
 * through both, so the tile comes back after a delete. Each bind records the position a tap
 * reports, with IMAGE_ITEM_ADD for the add tile, and the listener receives that position with the
 * clicked view.
 */
package aykj.net.commerce.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import aykj.net.commerce.R;
import aykj.net.commerce.utils.AppUtil;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 宫格选择图片的适配器 (the first grid of DemonstrateFertCorpFragment; ImagePickerAdapterOne is the
 * second, with another listener type).
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    /**
     * Position reported for the add tile.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private int maxImgCount;               //允许选择图片最大数
    /**
     * Cast to Activity whenever a local image is displayed, so the adapter must be built with an
     * Activity context.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ImageItem> mData;         //当前需要显示的所有的图片数据
    /**
     * The caller's list last passed to setImages; a delete removes the image there too, so the
     * caller's count and its next setImages agree with the grid.
     */
    private List<ImageItem> source;
    private boolean isAdded;               //末尾是否追加了用于添加图片的占位项
    /**
     * May stay null; onClick checks it at tap time, so a listener set after binding is still used.
     */
    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * data must not be null: setImages copies it and keeps the reference for removeImage.
     */
    public ImagePickerAdapter(Context mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    /**
     * Copies the list and appends an empty item as the add tile while fewer than maxImgCount
     * images are shown.
     */
    public void setImages(List<ImageItem> data) {
        source = data;
        mData = new ArrayList<>(data);
        // getItemCount is mData.size() here, which is the number of real images because the tile
        // has not been added yet. With maxImgCount 9, three images give four items, and nine
        // images give nine items with no add tile.
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());          //+号部分
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * The real images, without the add tile.
     */
    public List<ImageItem> getImages() {
        // When the tile is shown, a new list is returned; otherwise mData itself comes back, so a
        // caller that changes it changes the grid's data.
        if (isAdded) return new ArrayList<>(mData.subList(0, mData.size() - 1));
        else return mData;
    }

    private void removeImage(int position) {
        // A copy is needed because getImages can return mData itself, and setImages below replaces
        // mData anyway.
        List<ImageItem> rest = new ArrayList<>(getImages());
        ImageItem item = rest.remove(position);
        // setImages replaces source with rest, so the caller's list is saved here and put back
        // afterwards. Without that step, later deletes would no longer reach the caller's list.
        List<ImageItem> keep = source;
        if (keep != null) {
            // Removes the first element equal to the deleted item, so the caller's list shrinks in
            // step with the grid.
            keep.remove(item);
        }
        setImages(rest);
        source = keep;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Set by bind and read by onClick: either the image's position or IMAGE_ITEM_ADD.
         */
        private int clickPosition;
        private ImageView iv_img, iv_img_del;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_img_del = itemView.findViewById(R.id.iv_img_del);
        }

        public void bind(final int position) {
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);
            if (isAdded && position == getItemCount() - 1) {
                //最后一个，显示添加图片
                iv_img.setImageResource(R.mipmap.ic_grid_add_pic);
                clickPosition = IMAGE_ITEM_ADD;
                iv_img_del.setVisibility(View.GONE);
            } else {
                // "1" marks an uploaded image (a URL); otherwise it is a local file.
                if ("1".equals(item.mimeType)) {
                    AppUtil.loadNetImage(item.path, iv_img);
                } else {
                    ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);
                }
                clickPosition = position;
                iv_img_del.setVisibility(View.VISIBLE);
                // position is the one captured at bind time; each delete ends in
                // notifyDataSetChanged, so every tile rebinds with a fresh position.
                iv_img_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeImage(position);
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) listener.onItemClick(v, clickPosition);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
