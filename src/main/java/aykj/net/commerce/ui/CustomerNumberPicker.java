/*
 * Restyles NumberPicker's number text by catching the child views as they are added to the picker.
 */
package aykj.net.commerce.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * NumberPicker of the formula calculator whose number text is larger and dark.
 */
public class CustomerNumberPicker extends NumberPicker {

    public CustomerNumberPicker(Context context) {
        super(context);
    }

    public CustomerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // Every ViewGroup.addView variant ends in this three-argument form, so overriding it
        // catches the EditText however it is added. The child is added first and styled
        // afterwards.
        super.addView(child, index, params);
        // The size 20 is in sp, and 0xFF333333 is opaque dark grey.
        if (child instanceof EditText) {
            ((EditText) child).setTextSize(20);
            ((EditText) child).setTextColor(0xFF333333);
        }
    }
}
