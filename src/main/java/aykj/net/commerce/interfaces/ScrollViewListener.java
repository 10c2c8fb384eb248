/*
 * Callback that receives an ObservableScrollView's new and previous x and y scroll offsets.
 */
package aykj.net.commerce.interfaces;

import aykj.net.commerce.widgets.ObservableScrollView;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
