/*
 * Binds IntegralTaskActivity's recyclerView and root_view to views found by id in the given
 * source. Each view is looked up as required and then cast to its field's type. unbind nulls both
 * fields so the activity stops holding them.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class IntegralTaskActivity$$ViewBinder<T extends IntegralTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // root_view is the anchor that the activity's rules popup is shown against.
    view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.root_view = (LinearLayout) finder.castView(view, R.id.root_view, "field 'root_view'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.root_view = null;
  }
}
