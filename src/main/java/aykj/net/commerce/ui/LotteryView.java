package aykj.net.commerce.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;

/**
 * 3x3 lottery wheel. The nine labels are given row by row (index 4 is the centre cell, the start
 * button). A tap on the centre asks the listener to draw (onClickReWard); startAmiation(stopIndex)
 * then runs the light round the eight outer cells for a few laps, stops on stopIndex and reports
 * that cell's label through result(). A stopIndex that is not an outer cell stops nowhere and
 * reports an empty label.
 */
public class LotteryView extends LinearLayout {

    public interface ResultReWardListener {
        void result(String scores);

        void onClickReWard();
    }

    /**
     * Grid indexes of the outer cells in clockwise order, starting top left.
     */
    private static final int[] RING = {0, 1, 2, 5, 8, 7, 6, 3};
    private static final int CENTER = 4;
    private static final int LAPS = 3;

    private final TextView[] cells = new TextView[9];
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] jifenInfos = new String[9];
    private ResultReWardListener listener;
    private boolean running;
    /**
     * Position in RING of the lit cell, -1 when none is lit.
     */
    private int lit = -1;

    public LotteryView(Context context) {
        this(context, null);
    }

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            for (int col = 0; col < 3; col++) {
                final int index = row * 3 + col;
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                lp.setMargins(gap, gap, gap, gap);
                line.addView(cell, lp);
                cells[index] = cell;
            }
        }
        cells[CENTER].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!running && listener != null) {
                    listener.onClickReWard();
                }
            }
        });
        showLabels();
    }

    /**
     * Keeps the wheel square: as tall as it is wide.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
    }

    public void setResultReWardListener(ResultReWardListener listener) {
        this.listener = listener;
    }

    /**
     * Nine labels, row by row; index 4 is not shown (the centre is the start button).
     */
    public void setJifenInfos(String[] jifenInfos) {
        this.jifenInfos = jifenInfos;
        showLabels();
    }

    public void startAmiation(final int stopIndex) {
        if (running) {
            return;
        }
        int stop = -1;
        for (int i = 0; i < RING.length; i++) {
            if (RING[i] == stopIndex) {
                stop = i;
            }
        }
        if (stop < 0) {
            if (listener != null) {
                listener.result("");
            }
            return;
        }
        running = true;
        final int steps = LAPS * RING.length + stop - Math.max(lit, 0) + (lit < 0 ? 1 : 0);
        step(steps);
    }

    /**
     * Moves the light one cell, slowing down over the last lap, and reports at the end.
     */
    private void step(final int left) {
        lit = (lit + 1) % RING.length;
        showLabels();
        if (left <= 1) {
            running = false;
            if (listener != null) {
                listener.result(label(RING[lit]));
            }
            return;
        }
        long delay = left > RING.length ? 60 : 60 + (RING.length - left) * 40;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                step(left - 1);
            }
        }, delay);
    }

    private String label(int index) {
        return jifenInfos != null && index < jifenInfos.length && jifenInfos[index] != null ? jifenInfos[index] : "";
    }

    private void showLabels() {
        for (int i = 0; i < cells.length; i++) {
            if (i == CENTER) {
                cells[i].setText(getResources().getString(R.string.lottery_start));
                cells[i].setBackgroundResource(R.color.lottery_center);
                cells[i].setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                boolean on = lit >= 0 && RING[lit] == i;
                cells[i].setText(label(i));
                cells[i].setBackgroundResource(on ? R.color.lottery_cell_on : R.color.lottery_cell);
                cells[i].setTextColor(getResources().getColor(on ? R.color.colorWhite : R.color.lottery_text));
            }
        }
    }
}
