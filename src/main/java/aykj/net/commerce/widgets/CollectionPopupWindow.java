/*
 * Builds the collect and share popup from popup_collection. Clicks on all four buttons, cancel
 * included, go to the caller's listener, and nothing here dismisses the popup on a button click.
 * It fills the width and wraps its height.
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
 * 底部弹出：收藏、分享到微信、分享到QQ、取消。每个按钮都交给调用方的监听器（取消走其 default 分支）。
 */
public class CollectionPopupWindow extends PopupWindow {

    public CollectionPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_collection, null);
        view.findViewById(R.id.tool_collect).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tool_weixin).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tool_qq).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tool_cancel).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a touch outside the popup or the back key
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Half-transparent black (alpha 0x80) fills the popup area behind the content view.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
