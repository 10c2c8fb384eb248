/*
 * Builds a modal loading dialog in code: a rounded, dark, translucent box holding a tinted spinner
 * and a hint line. Each setter stores one setting and returns this, so calls can be chained before
 * show(). dismiss() acts only on a dialog that is currently showing.
 */
package aykj.net.commerce.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 模态加载层：转圈加提示文字
 */
public class ZLoadingDialog {
    private final Context mContext;
    private Dialog mDialog;
    private boolean mCanceledOnTouchOutside = true;
    private int mLoadingColor = Color.WHITE;
    private String mHintText = "";
    /**
     * This value goes to TextView.setTextSize(float), which reads it as scaled pixels (sp).
     */
    private float mHintTextSize = 14;
    private int mHintTextColor = Color.WHITE;

    public ZLoadingDialog(Context context) {
        this.mContext = context;
    }

    /** CIRCLE, the only type, is the ring that show() draws. */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean cancel) {
        this.mCanceledOnTouchOutside = cancel;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.mLoadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        this.mHintText = text;
        return this;
    }

    public ZLoadingDialog setHintTextSize(float size) {
        this.mHintTextSize = size;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        this.mHintTextColor = color;
        return this;
    }

    public void show() {
        // The Dialog is built on the first show() and reused afterwards. Setters called after that
        // change the fields but not the dialog that is already built.
        if (mDialog == null) {
            mDialog = create();
        }
        mDialog.show();
    }

    public void dismiss() {
        // Calling dismiss before any show(), or calling it twice, does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private Dialog create() {
        // 20 dp is converted to pixels for the screen density, e.g. 60 px at density 3.0. That
        // value is the box padding, half of it is the corner radius, and half of it is the gap
        // above the hint.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                mContext.getResources().getDisplayMetrics());
        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // 0xCC is the alpha byte, roughly 80% opaque, over dark grey.
        bg.setColor(0xCC333333);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);

        ProgressBar bar = new ProgressBar(mContext);
        // SRC_IN keeps the spinner's shape and paints it in mLoadingColor.
        bar.getIndeterminateDrawable().setColorFilter(mLoadingColor, PorterDuff.Mode.SRC_IN);
        box.addView(bar);

        TextView hint = new TextView(mContext);
        hint.setText(mHintText);
        hint.setTextSize(mHintTextSize);
        hint.setTextColor(mHintTextColor);
        hint.setPadding(0, pad / 2, 0, 0);
        box.addView(hint);

        Dialog dialog = new Dialog(mContext);
        // This call must come before setContentView; requesting a window feature after content is
        // added throws.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        if (dialog.getWindow() != null) {
            // A transparent window background hides the default dialog frame, so only the rounded
            // box shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
