/*
 * Shows the result of a prize draw in a full-width popup. setInfo puts either the prize text or a
 * no-prize hint into its one text view, and a tap on the popup, on its OK button or outside it
 * closes it.
 */
package aykj.net.commerce.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import aykj.net.commerce.R;

/**
 * 抽奖结果弹窗：显示抽中的奖品，点“知道了”或任意处关闭。
 */
public class ScoreRewardPopupWindow extends PopupWindow {
    private TextView infoTxt;

    public ScoreRewardPopupWindow(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_score_reward, null);
        infoTxt = view.findViewById(R.id.scoreRewardInfoTxt);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.setOnClickListener(close);
        view.findViewById(R.id.scoreRewardOkBtn).setOnClickListener(close);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /**
     * The prize won; an empty one reads as no prize.
     */
    public void setInfo(String prize) {
        // A null or empty prize shows hint_reward_none; any other text is passed as the format
        // argument of hint_reward_got.
        infoTxt.setText(TextUtils.isEmpty(prize) ? context().getString(R.string.hint_reward_none) : context().getString(R.string.hint_reward_got, prize));
    }

    /**
     * The Activity given to the constructor is not kept, so strings are resolved through the
     * content view's context.
     */
    private android.content.Context context() {
        return getContentView().getContext();
    }
}
