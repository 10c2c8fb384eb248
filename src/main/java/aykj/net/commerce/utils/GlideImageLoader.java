package aykj.net.commerce.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: each slide's path (a URL String) is loaded through Glide like the app's
 * other network images.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AppUtil.loadNetImage(String.valueOf(path), imageView);
    }
}
