/*
 * Popup confirming a successful sign-in. setSignDays shows the text it is given, and a tap on the
 * popup or outside it closes it.
 */
package aykj.net.commerce.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import aykj.net.commerce.R;

/**
 * 签到成功弹窗：显示“+N”，点击任意处关闭。
 */
public class SignSuccessPopupWindow extends PopupWindow {
    private TextView daysTxt;

    public SignSuccessPopupWindow(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_sign_success, null);
        daysTxt = view.findViewById(R.id.signSuccessDaysTxt);
        // The whole content view is the close target; there is no separate button.
        view.setOnClickListener(new View.OnClickListener() {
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

    /**
     * The text is shown as given, so the caller builds the whole string, for example "+5".
     */
    public void setSignDays(String days) {
        daysTxt.setText(days);
    }
}
