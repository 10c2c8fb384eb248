/*
 * Callback pair that signals the start and the end of a drag at a position.
 */
package aykj.net.commerce.menu.drag;

/**
 *  有效拖拽回调
 */
public interface DragCallback {
    void startDrag(int changePosition);
    void endDrag(int changePosition);
}
