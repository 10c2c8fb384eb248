/*
 * Binds the prize list screen's refresh container and list by id from the source, failing with the
 * field's name if a view is absent or of another type.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class ScoreMyReWardActivity$$ViewBinder<T extends ScoreMyReWardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.refresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  /**
   * Nulls both fields so no view outlives the screen through this activity.
   */
  @Override public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
  }
}
