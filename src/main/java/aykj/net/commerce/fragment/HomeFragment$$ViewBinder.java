/*
 * Looks up the tab strip, top layout and pager in the given source by id, casts each view and
 * assigns it to the HomeFragment's fields. unbind nulls all three fields.
 */
package aykj.net.commerce.fragment;

import android.view.View;
import android.widget.LinearLayout;

import aykj.net.commerce.R;
import aykj.net.commerce.widgets.CustomViewPager;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when any of the three ids is missing from the layout.
    view = finder.findRequiredView(source, R.id.homeTabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.homeTabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.homeTopLayout, "field 'homeTopLayout'");
    target.homeTopLayout = finder.castView(view, R.id.homeTopLayout, "field 'homeTopLayout'");
    view = finder.findRequiredView(source, R.id.homeViewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.homeViewpager, "field 'viewPager'");
  }

  /**
   * After this runs, HomeFragment's callbacks see a null homeTopLayout and return early.
   */
  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.homeTopLayout = null;
    target.viewPager = null;
  }
}
