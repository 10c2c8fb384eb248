/*
 * Puts the RecyclerView with id paihangList into the activity's list field on bind, failing if the
 * layout lacks it, and clears the field on unbind.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class GamePaihangActivity$$ViewBinder<T extends GamePaihangActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.paihangList, "field 'list'");
    target.list = finder.castView(view, R.id.paihangList, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
