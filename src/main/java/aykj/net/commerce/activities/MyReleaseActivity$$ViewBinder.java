/*
 * Connects MyReleaseActivity's tab strip and page pager fields to the views in its layout when
 * ButterKnife binds the activity, and clears them again on unbind.
 */
package aykj.net.commerce.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class MyReleaseActivity$$ViewBinder<T extends aykj.net.commerce.activities.MyReleaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, when the id has no view, so a layout
    // without tabLayout or viewPager stops binding here.
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'newsTabLayout'");
    target.newsTabLayout = (TabLayout) finder.castView(view, R.id.tabLayout, "field 'newsTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the activity's view references once onDestroy calls
    // ButterKnife.unbind.
    target.newsTabLayout = null;
    target.viewPager = null;
  }
}
