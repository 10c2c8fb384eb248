/*
 * Binds the detail activity's three views from its inflated layout into the activity's fields, and
 * wires a debounced click on the back-to-top image to the activity's onClick. unbind clears the
 * same three fields.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import aykj.net.commerce.R;
import aykj.net.commerce.widgets.ObservableScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DemonstrationDetailActivity$$ViewBinder<T extends DemonstrationDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every one of these
    // ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.root_view = finder.castView(view, R.id.root_view, "field 'root_view'");
    view = finder.findRequiredView(source, R.id.demonstrationDetailImg, "field 'back2TopImg' and method 'onClick'");
    target.back2TopImg = finder.castView(view, R.id.demonstrationDetailImg, "field 'back2TopImg'");
    // Debouncing drops rapid repeat taps before it forwards the tapped view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.demonstrationDetailScrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.demonstrationDetailScrollview, "field 'scrollview'");
  }

  /**
   * Nulling the fields means the activity no longer holds the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.root_view = null;
    target.back2TopImg = null;
    target.scrollview = null;
  }
}
