/*
 * Callback that receives the clicked view and its list position when an item is clicked.
 */
package aykj.net.commerce.interfaces;

import android.view.View;

/**
 * RecyclerView item’s action
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
