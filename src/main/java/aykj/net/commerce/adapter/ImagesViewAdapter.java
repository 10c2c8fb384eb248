/*
 * Pager adapter that builds one page for each image path, showing it in a PhotoView loaded through
 * AppUtil.loadNetImage. Each page is inflated in instantiateItem, added to the container and
 * returned as its own key; isViewFromObject matches pages by identity and destroyItem removes
 * them. Taps on a page go to one ItemImgViewOnclick callback, which is only attached if it was set
 * before the page was built.
 */
package aykj.net.commerce.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import aykj.net.commerce.R;
import aykj.net.commerce.utils.AppUtil;

import com.bm.library.PhotoView;

import java.util.List;

/**
 * 大图浏览的适配器
 */

public class ImagesViewAdapter extends PagerAdapter  {

    Context context;//上下文
    List<String> imageList;
    private ItemImgViewOnclick itemImgViewOnclick;
    public void setItemImgViewOnclick(ItemImgViewOnclick itemImgViewOnclick) {
        this.itemImgViewOnclick = itemImgViewOnclick;
    }

    /**
     * 布局adapter集合的构造方法
     */
    public ImagesViewAdapter(List<String> imageList, Context context){
        this.imageList = imageList;
        this.context = context;
    }

    @Override
    public int getCount(){
        // A null or empty list gives 0 pages, so instantiateItem never reads from a null list.
        return imageList==null||imageList.size()==0?0:imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object){
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position){
       String path = imageList.get(position);
        //获取view对象
        View view = LayoutInflater.from(context).inflate(R.layout.item_images_view, null);
        LinearLayout ll_root = view.findViewById(R.id.ll_root);
        PhotoView photoView = view.findViewById(R.id.img);
        // Calls enable() on the PhotoView before the image is loaded into it.
        photoView.enable();
        AppUtil.loadNetImage(path,photoView);
        // Pages built while no callback is set never get tap handlers, and setting one later does
        // not add them.
        if (itemImgViewOnclick!=null){
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemImgViewOnclick.itemImgViewOnclick();
                }
            });
            // Both the page root and the image call the same callback, so a tap anywhere on the
            // page reaches it.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemImgViewOnclick.itemImgViewOnclick();
                }
            });
        }

        container.addView(view);
        // The returned view is the key that isViewFromObject compares and destroyItem removes.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        container.removeView((View)object);
    }


    public interface ItemImgViewOnclick{
        public void itemImgViewOnclick();
    }
}
