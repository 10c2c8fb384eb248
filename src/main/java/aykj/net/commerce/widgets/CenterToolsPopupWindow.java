/*
 * Builds the five-button tool panel popup from popup_center_tools. All five clicks go to one
 * caller listener, which tells them apart by view id. The panel fills the width and wraps its
 * height.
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
 * 底部中间按钮弹出的工具面板：视频、资讯、问答、工具、游戏。
 * 五个按钮的点击都交给调用方的监听器，按 view id 区分。
 */
public class CenterToolsPopupWindow extends PopupWindow {

    public CenterToolsPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_center_tools, null);
        int[] ids = {R.id.img_video, R.id.img_news, R.id.img_answer, R.id.img_tools, R.id.img_game};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(itemsOnClick);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The middle bar toggles the panel itself, so a touch outside does not close it.
        setFocusable(false);
        setOutsideTouchable(false);
        // A fully transparent background drawable, so nothing is drawn behind the panel's own
        // layout.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
