/*
 * Binds the main screen's bottom tab bar to the activity. bind finds the required view by id,
 * casts it to CommonTabLayout and stores it in the target's field; unbind sets that field back to
 * null.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;

public class MainActivityback$$ViewBinder<T extends aykj.net.commerce.activities.MainActivityback> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = (CommonTabLayout) finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
  }

  @Override
  public void unbind(T target) {
    target.bottomLayout = null;
  }
}
