// Stand-in for XRefreshView's com.andview.refreshview.XRefreshView (library not served): a
// pull-to-refresh / load-more container around one RecyclerView (or other scrolling) child.
// Pulling down over the top of the content and releasing past the threshold refreshes; reaching
// the end of the RecyclerView (scrolling to its end, pulling up past it, or tapping the
// XRefreshViewFooter) loads more while pull-load is enabled and the load is not complete.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

public class XRefreshView extends LinearLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        /** direction: 1 after a pull down, -1 after a pull up. */
        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final TextView headerView;
    private final int threshold;
    private final int touchSlop;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private XRefreshViewListener listener;
    private RecyclerView.OnScrollListener userScrollListener;
    private RecyclerView recyclerView;

    private long pinnedTime;
    private boolean pullLoadEnable;
    private boolean autoLoadMore = true;
    private boolean releaseToLoadMore;
    private boolean recyclerViewPullUp = true;
    private boolean pullUpWhenLoadCompleted = true;

    private boolean refreshing;
    private boolean loading;
    private boolean loadComplete;

    private int dragMode = DRAG_NONE;
    private float downX;
    private float downY;
    private int pullUpOffset;
    private boolean loadArmed;

    private final Runnable collapseHeader = new Runnable() {
        @Override
        public void run() {
            if (!refreshing) {
                setHeaderHeight(0);
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is a plain TextView that shows status text only, unlike the library, which
        // shows its XRefreshViewHeader with an arrow, a progress indicator and the last refresh
        // time.
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.GRAY);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The header sits above the content (inflated children are added after it).
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /** Horizontal moves always pass to the children here. */
    public void setMoveForHorizontal(boolean isForHorizontalMove) {
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        updateFooter();
    }

    /** true: loads as soon as the last row shows; false: only when the user reaches the end. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** true: a pull up past the end loads on release; false: as soon as it passes the threshold. */
    public void enableReleaseToLoadMore(boolean enable) {
        this.releaseToLoadMore = enable;
    }

    /** Whether the content may be pulled up past its end. */
    public void enableRecyclerViewPullUp(boolean enable) {
        this.recyclerViewPullUp = enable;
    }

    /** Whether the content may still be pulled up (without loading) once the load is complete. */
    public void enablePullUpWhenLoadCompleted(boolean enable) {
        this.pullUpWhenLoadCompleted = enable;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setOnRecyclerViewScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.userScrollListener = scrollListener;
        findRecyclerView();
    }

    /** Ends a refresh; the header stays for the pinned time, then closes. */
    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        headerView.setText("刷新完成");
        handler.removeCallbacks(collapseHeader);
        handler.postDelayed(collapseHeader, pinnedTime);
    }

    /** Ends a load-more; the footer returns to idle (or to "complete" after setLoadComplete). */
    public void stopLoadMore(boolean hideFooter) {
        // hideFooter is ignored here and the footer's visibility follows pullLoadEnable alone; in
        // the library, passing true hides the footer once the load ends.
        loading = false;
        updateFooter();
    }

    /** true: everything is loaded, no more onLoadMore until set back to false. */
    public void setLoadComplete(boolean hasComplete) {
        loadComplete = hasComplete;
        loading = false;
        updateFooter();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findRecyclerView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findRecyclerView();
        updateFooter();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(collapseHeader);
        super.onDetachedFromWindow();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void findRecyclerView() {
        if (recyclerView != null) {
            return;
        }
        recyclerView = findRecycler(content());
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(rv, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (userScrollListener != null) {
                    userScrollListener.onScrolled(rv, dx, dy);
                }
                updateFooter();
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    startLoadMore();
                } else if (autoLoadMore && dy > 0 && lastRowVisible(rv)) {
                    startLoadMore();
                }
            }
        });
    }

    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static boolean lastRowVisible(RecyclerView rv) {
        RecyclerView.Adapter a = rv.getAdapter();
        if (a == null || a.getItemCount() == 0 || rv.getChildCount() == 0) {
            return false;
        }
        View last = rv.getChildAt(rv.getChildCount() - 1);
        return rv.getChildAdapterPosition(last) == a.getItemCount() - 1;
    }

    private XRefreshViewFooter footer() {
        findRecyclerView();
        if (recyclerView != null && recyclerView.getAdapter() instanceof BaseRecyclerAdapter) {
            View v = ((BaseRecyclerAdapter) recyclerView.getAdapter()).getCustomLoadMoreView();
            if (v instanceof XRefreshViewFooter) {
                final XRefreshViewFooter f = (XRefreshViewFooter) v;
                f.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startLoadMore();
                    }
                });
                return f;
            }
        }
        return null;
    }

    private void updateFooter() {
        XRefreshViewFooter f = footer();
        if (f == null) {
            return;
        }
        if (loadComplete) {
            f.setState(XRefreshViewFooter.STATE_COMPLETE);
        } else if (loading) {
            f.setState(XRefreshViewFooter.STATE_LOADING);
        } else if (loadArmed) {
            f.setState(XRefreshViewFooter.STATE_READY);
        } else {
            f.setState(XRefreshViewFooter.STATE_NORMAL);
        }
        f.setVisibility(pullLoadEnable ? VISIBLE : GONE);
    }

    private void startRefresh() {
        handler.removeCallbacks(collapseHeader);
        refreshing = true;
        setHeaderHeight(threshold);
        headerView.setText("正在刷新...");
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(true);
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading || loadComplete || refreshing) {
            return;
        }
        loading = true;
        updateFooter();
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            headerView.setLayoutParams(lp);
        }
    }

    private boolean contentAtTop() {
        View c = content();
        return c == null || !c.canScrollVertically(-1);
    }

    private boolean contentAtEnd() {
        View c = content();
        if (recyclerView != null) {
            c = recyclerView;
        }
        return c == null || !c.canScrollVertically(1);
    }

    /** Decides from a move whether this view takes over the gesture. */
    private boolean startDrag(float x, float y) {
        float dy = y - downY;
        float dx = x - downX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (refreshing || loading) {
            return false;
        }
        if (dy > 0 && contentAtTop()) {
            dragMode = DRAG_DOWN;
            downY = y;
            return true;
        }
        if (dy < 0 && pullLoadEnable && recyclerViewPullUp && contentAtEnd()
                && (!loadComplete || pullUpWhenLoadCompleted)) {
            dragMode = DRAG_UP;
            downY = y;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragMode != DRAG_NONE || startDrag(ev.getX(), ev.getY());
            default:
                return dragMode != DRAG_NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE && !startDrag(ev.getX(), ev.getY())) {
                    return true;
                }
                onDrag(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onDragEnd(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
    }

    private void onDrag(float y) {
        if (dragMode == DRAG_DOWN) {
            int offset = (int) Math.max(0, (y - downY) / 2);
            setHeaderHeight(offset);
            headerView.setText(offset >= threshold ? "松开刷新" : "下拉刷新");
            if (listener != null) {
                listener.onHeaderMove(offset / (double) threshold, offset);
            }
        } else if (dragMode == DRAG_UP) {
            pullUpOffset = (int) Math.max(0, (downY - y) / 2);
            View c = content();
            if (c != null) {
                c.setTranslationY(-pullUpOffset);
            }
            boolean armed = !loadComplete && pullUpOffset >= threshold / 2;
            if (armed && !releaseToLoadMore) {
                startLoadMore();
            } else if (armed != loadArmed) {
                loadArmed = armed;
                updateFooter();
            }
        }
    }

    private void onDragEnd(boolean released) {
        int mode = dragMode;
        dragMode = DRAG_NONE;
        if (mode == DRAG_DOWN) {
            if (listener != null) {
                listener.onRelease(1f);
            }
            if (released && headerView.getLayoutParams().height >= threshold) {
                startRefresh();
            } else {
                setHeaderHeight(0);
            }
        } else if (mode == DRAG_UP) {
            if (listener != null) {
                listener.onRelease(-1f);
            }
            View c = content();
            if (c != null) {
                c.setTranslationY(0);
            }
            boolean armed = loadArmed;
            loadArmed = false;
            pullUpOffset = 0;
            if (released && armed) {
                startLoadMore();
            } else {
                updateFooter();
            }
        }
    }
}
