package aykj.net.commerce.widgets;

import android.widget.PopupWindow;

/**
 * Crop picker popup of the scheme search. The screen only declares a field of this type; the
 * crop is picked in SchemeCropsListActivity.
 */
public class QueryCropsPopupWindow extends PopupWindow {
}
