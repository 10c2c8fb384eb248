/*
 * Detects the soft keyboard after every layout pass by comparing the bottom of the window's
 * visible frame with the root view's height. The listener hears only changes of state, never
 * repeats.
 */
package aykj.net.commerce.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import aykj.net.commerce.interfaces.KeyboardLayoutListener;

/**
 * Layout that tells its listener when the soft keyboard opens or closes: the visible part of the
 * window shrinks by more than a quarter of the screen while the keyboard shows.
 */
public class KeyboardLayout extends LinearLayout {
    private KeyboardLayoutListener listener;
    private boolean isKeyboardActive;
    /**
     * Last reported height in pixels; 0 while the keyboard counts as closed.
     */
    private int keyboardHeight;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                int screenHeight = getRootView().getHeight();
                // The strip hidden below the visible frame. Example: a root 1920 px tall with a
                // visible bottom at 1100 gives 820, which is above 1920/4 = 480, so the keyboard
                // counts as open.
                int height = screenHeight - r.bottom;
                // Passes before the root has a height report closed.
                boolean active = screenHeight > 0 && height > screenHeight / 4;
                // A listener set after the last change hears nothing until the state flips again.
                if (active != isKeyboardActive) {
                    isKeyboardActive = active;
                    keyboardHeight = active ? height : 0;
                    if (listener != null) {
                        listener.onKeyboardStateChanged(isKeyboardActive, keyboardHeight);
                    }
                }
            }
        });
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        this.listener = listener;
    }
}
