// Stand-in for the youth Banner library's com.youth.banner.loader.ImageLoader (library not
// served): the app's loader that fills each banner page's ImageView from one entry of setImages.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
