// Stand-in for the lzy ImagePicker library's com.lzy.imagepicker.view.CropImageView (library not
// served): only its Style (shape of the crop area) is used, through ImagePicker.setStyle.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
