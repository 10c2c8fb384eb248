/*
 * Rule text popup. setInfo fills a title and a body text, and the popup closes from its close
 * button or from a touch outside.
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
 * 规则说明弹窗（签到规则、积分任务规则）：标题、内容、关闭。
 */
public class SignPopupWindow extends PopupWindow {
    /**
     * Both views are kept from the inflated layout so that setInfo can change the texts after
     * construction, even while the popup shows.
     */
    private TextView titleTxt;
    private TextView contentTxt;

    public SignPopupWindow(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_sign_rule, null);
        titleTxt = view.findViewById(R.id.signRuleTitleTxt);
        contentTxt = view.findViewById(R.id.signRuleContentTxt);
        // Only the close button has a listener. A tap on the content does not close this popup,
        // unlike the draw-result and sign-success popups.
        view.findViewById(R.id.signRuleCloseBtn).setOnClickListener(new View.OnClickListener() {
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

    public void setInfo(String title, String content) {
        titleTxt.setText(title);
        contentTxt.setText(content);
    }
}
