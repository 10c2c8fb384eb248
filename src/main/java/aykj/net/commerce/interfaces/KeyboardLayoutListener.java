/*
 * Callback for soft keyboard changes, reporting whether it is active and its height.
 */
package aykj.net.commerce.interfaces;

/**
 * 软键盘监听接口
 */
public interface KeyboardLayoutListener {
    void onKeyboardStateChanged(boolean isActive, int mKeyboardHeight);
}
