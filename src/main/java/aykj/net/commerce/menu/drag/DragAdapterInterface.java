/*
 * Contract for adapters that move an item from one position to another.
 */
package aykj.net.commerce.menu.drag;

public interface DragAdapterInterface {
    //交换位置
    void reOrder(int fromPosition, int toPosition);
}
