/*
 * Binds the fragment's layout to it: it looks up the list view into its recyclerView field and
 * attaches debounced click listeners that call add and saveNextFun.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DemonstrateObserveFragment$$ViewBinder<T extends aykj.net.commerce.fragment.DemonstrateObserveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // findRequiredView throws when the id is absent from source, so the layout must hold ll_add
    // and btn_next as well as recyclerView.
    view = finder.findRequiredView(source, R.id.ll_add, "method 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'saveNextFun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveNextFun();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field reference is cleared; the click listeners stay attached to their views.
    target.recyclerView = null;
  }
}
