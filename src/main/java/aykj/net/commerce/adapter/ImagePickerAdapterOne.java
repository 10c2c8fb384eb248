/*
 * Shows the chosen images in a grid and, while fewer than maxImgCount are chosen, adds an empty
 * ImageItem at the end as an "add" tile. setImages copies the caller's list into mData and decides
 * whether the tile is there. removeImages takes an entry out of both lists and puts the tile back.
 * getImages returns the list without the tile. Each bind stores clickPosition, which is the row
 * index or AddImagPostion for the tile, and the click handlers read that value when a tap happens.
 */
package aykj.net.commerce.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
 * 宫格选择图片的适配器
 */
public class ImagePickerAdapterOne extends RecyclerView.Adapter<ImagePickerAdapterOne.SelectedPicViewHolder> {
    private int maxImgCount;               //允许选择图片最大数
    /**
     * Marker value for the add tile, given to the listener in place of a row index.
     */
    public static final int AddImagPostion =-1;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ImageItem> mData;         //当前需要显示的所有的图片数据
    private boolean isAdded;               //末尾是否追加了用于添加图片的占位项
    private OnRecyclerViewItemClickListenerOne listener;     //列表的点击监听
    private List<ImageItem> source;        //调用方传入的列表，删除时同步移除

    public void setListener(ImagePickerAdapterOne.OnRecyclerViewItemClickListenerOne listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> data) {
        source = data;
        mData = new ArrayList<>(data);
        // Compares the copied size before the tile is added. With maxImgCount 9 and 3 images, 3 <
        // 9, so the tile is added and the count becomes 4. With 9 images no tile is added.
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());          //+号部分
            isAdded = true;     //还可以加
        } else {
            isAdded = false;//不可以再加了
        }
        notifyDataSetChanged();
    }
    /**
     * Removes the entry at postion here and from the caller's list. If the grid was full, the add
     * placeholder is appended again and isAdded is set.
     */
    public void  removeImages(int postion){
        // mData.remove(int) returns the removed ImageItem, and source.remove(Object) then removes
        // that item from the caller's list by equality. The position must be a real image, not the
        // tile.
        source.remove(mData.remove(postion));
        // A full grid has no tile, so removing an image frees a slot. With maxImgCount 3 and 3
        // images, removing one leaves 2 and the tile makes 3 rows.
        if (!isAdded) {
            mData.add(new ImageItem());          //+号部分
            isAdded = true;     //还可以加
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        //由于图片未选满时，最后一张显示添加图片,因此这个方法返回真正的已选图片
        if (isAdded) return new ArrayList<>(mData.subList(0, mData.size() - 1));
        else return mData;
    }

    /**
     * maxImgCount must be assigned before setImages runs, because setImages compares against it.
     */
    public ImagePickerAdapterOne(Context mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }



    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private int clickPosition;
        private ImageView iv_img,iv_img_del;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_img_del = itemView.findViewById(R.id.iv_img_del);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            iv_img_del.setOnClickListener(this);
            ImageItem item = mData.get(position);
            // The tile can only be the last row, and only while isAdded is true.
            if (isAdded && position == getItemCount() - 1) {
                //最后一个，显示添加图片
                iv_img.setImageResource(R.mipmap.ic_grid_add_pic);
                clickPosition = AddImagPostion;
            } else {
                // A mimeType of "1" is loaded with AppUtil.loadNetImage. Anything else goes
                // through ImagePicker's image loader, which casts mContext to Activity, so such
                // items need an Activity context.
                if ("1".equals(item.mimeType)){
                    AppUtil.loadNetImage(item.path, iv_img);
                }else {
                    ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);
                }
                clickPosition = position;
            }
            Log.i("clickPosition:",""+clickPosition);
            // The tile hides its delete icon. Real images show it, and the listener set here
            // replaces the holder's own onClick for that icon.
            if (isAdded && clickPosition==AddImagPostion){
                iv_img_del.setVisibility(View.GONE);
            }else {
                iv_img_del.setVisibility(View.VISIBLE);
                iv_img_del.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                       // Reads clickPosition when the tap happens, so it uses the index from the
                       // holder's latest bind.
                       removeImages(clickPosition);
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            // The listener gets AddImagPostion (-1) for the add tile and the row index for an
            // image.
            if (listener != null) listener.onItemClickGrid(v, clickPosition);
        }
    }

    /**
     * Receives the tapped view and either a row index or AddImagPostion.
     */
    public interface OnRecyclerViewItemClickListenerOne {
        void onItemClickGrid(View view, int position);
    }
}
