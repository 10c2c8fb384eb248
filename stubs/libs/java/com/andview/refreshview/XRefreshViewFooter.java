// Stand-in for XRefreshView's com.andview.refreshview.XRefreshViewFooter (library not served):
// the load-more row shown at the end of a BaseRecyclerAdapter list, built in code.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XRefreshViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_COMPLETE = 3;

    private ProgressBar progressBar;
    private TextView hintView;
    private int state = -1;

    public XRefreshViewFooter(Context context) {
        this(context, null);
    }

    public XRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams lp = new LayoutParams(dp(18), dp(18));
        lp.rightMargin = dp(8);
        addView(progressBar, lp);
        hintView = new TextView(context);
        hintView.setTextColor(Color.GRAY);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_NORMAL);
    }

    /** Shows one of the STATE_* looks. */
    public void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        progressBar.setVisibility(newState == STATE_LOADING ? View.VISIBLE : View.GONE);
        switch (newState) {
            case STATE_READY:
                hintView.setText("松开加载更多");
                break;
            case STATE_LOADING:
                hintView.setText("正在加载...");
                break;
            case STATE_COMPLETE:
                hintView.setText("没有更多数据了");
                break;
            default:
                hintView.setText("上拉或点击加载更多");
                break;
        }
    }

    public int getState() {
        return state;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
