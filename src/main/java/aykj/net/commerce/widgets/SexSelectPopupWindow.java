/*
 * Three-button sex picker in a full-width popup. The male and female buttons call the listener the
 * caller passes in, while cancel, a touch outside or back only dismisses it.
 */
package aykj.net.commerce.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import aykj.net.commerce.R;

/**
 * 性别选择：男、女、取消。男女按钮交给调用方的监听器，取消只关闭。
 */
public class SexSelectPopupWindow extends PopupWindow {

    public SexSelectPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_sex_select, null);
        // Both buttons share one listener, so the caller tells them apart by the clicked view's id
        // and must dismiss the popup itself.
        view.findViewById(R.id.sexPopMaleBtn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.sexPopFemaleBtn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.sexPopCancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
