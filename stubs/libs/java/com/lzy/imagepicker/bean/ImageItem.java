// Stand-in for the lzy ImagePicker library's com.lzy.imagepicker.bean.ImageItem (library not
// served): one picked image (its file path and mime type), passed in Intents as Serializable.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
    public String mimeType;
}
