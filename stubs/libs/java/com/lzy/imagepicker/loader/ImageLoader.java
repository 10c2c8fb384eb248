// Stand-in for the lzy ImagePicker library's com.lzy.imagepicker.loader.ImageLoader (library not
// served): the app's loader that the picker screens use to show an image path in an ImageView.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** Called when a picker screen closes. */
    void clearMemoryCache();
}
