/*
 * Plugs xUtils3 into ImagePicker. Each display call builds image options and binds a local file to
 * the given ImageView, and clearMemoryCache clears the same library's in-memory image cache.
 */
package aykj.net.commerce.imageloader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import aykj.net.commerce.R;

import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * ImagePicker 的图片加载器，用 xUtils3 加载本地图片文件。
 */
public class XUtils3ImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The same placeholder shows while loading and on failure. RGB_565 uses two bytes per
        // pixel instead of the four of ARGB_8888. The picker's width and height are passed as the
        // target size, and the image is not cropped to it.
        ImageOptions options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.bg_load_def)
                .setFailureDrawableId(R.mipmap.bg_load_def)
                .setConfig(android.graphics.Bitmap.Config.RGB_565)
                .setSize(width, height)
                .setCrop(false)
                .setUseMemCache(true)
                .build();
        x.image().bind(imageView, Uri.fromFile(new File(path)).toString(), options);
    }

    @Override
    public void clearMemoryCache() {
        x.image().clearMemCache();
    }
}
