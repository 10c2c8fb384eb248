/*
 * Binds the help screen's list view into UserHelpActivity.list by id, failing if the layout lacks
 * it; unbind sets the field back to null.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class UserHelpActivity$$ViewBinder<T extends UserHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userHelpList, "field 'list'");
    target.list = finder.castView(view, R.id.userHelpList, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
