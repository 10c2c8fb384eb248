/*
 * Binds ToolFragment's grid and scan button from the inflated view by id, and sends the button's
 * clicks to the fragment's onClick; unbind clears both fields. If a view is missing, each lookup
 * fails with the quoted field name in its message.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ToolFragment$$ViewBinder<T extends ToolFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolList, "field 'list'");
    target.list = finder.castView(view, R.id.toolList, "field 'list'");
    view = finder.findRequiredView(source, R.id.toolScanBtn, "field 'toolScanBtn' and method 'onClick'");
    target.toolScanBtn = finder.castView(view, R.id.toolScanBtn, "field 'toolScanBtn'");
    // Debounced so that a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.toolScanBtn = null;
  }
}
