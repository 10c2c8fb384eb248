/*
 * Wires the tools screen's views into a ToolsActivity: bind looks up the required grid and scan
 * button by id, stores them in the target's fields and routes scan-button clicks to
 * target.onClick, while unbind clears both fields so the activity no longer holds the views.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ToolsActivity$$ViewBinder<T extends ToolsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolList, "field 'list'");
    target.list = finder.castView(view, R.id.toolList, "field 'list'");
    view = finder.findRequiredView(source, R.id.toolScanBtn, "field 'toolScanBtn' and method 'onClick'");
    target.toolScanBtn = finder.castView(view, R.id.toolScanBtn, "field 'toolScanBtn'");
    // Rapid repeated taps are collapsed by the debouncing wrapper before they reach onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.toolScanBtn = null;
  }
}
