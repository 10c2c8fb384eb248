/*
 * On bind, finds the required schemeCropsList view, casts it and stores it in list. Unbind sets
 * that field back to null.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class SchemeCropsListActivity$$ViewBinder<T extends aykj.net.commerce.activities.SchemeCropsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.schemeCropsList, "field 'list'");
    target.list = finder.castView(view, R.id.schemeCropsList, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
  }
}
