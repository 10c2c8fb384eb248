/*
 * Spaces grid cells evenly, with extra top space on the first row.
 */
package aykj.net.commerce.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距：每格四周留 space 像素，第一行另留顶部间距。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int span;

    public SpacesItemDecoration(int space, int span) {
        this.space = space;
        this.span = span;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Positions below span form the first row. With span 3, items 0 to 2 get top space, and
        // neighbours end up 2×space apart across and space apart down.
        if (parent.getChildLayoutPosition(view) < span) {
            outRect.top = space;
        }
    }
}
