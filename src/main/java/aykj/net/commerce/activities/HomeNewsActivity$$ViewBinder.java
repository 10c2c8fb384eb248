/*
 * Binds the three view fields of HomeNewsActivity to views found by id in the given source, and
 * clears them again on unbind. bind looks up each required view by id and then casts it to the
 * field's type. The quoted field name goes with each lookup and cast so that a missing or mistyped
 * view can be reported by field. unbind nulls the same three fields so the activity no longer
 * holds those views.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.LinearLayout;

import aykj.net.commerce.R;
import aykj.net.commerce.widgets.CustomViewPager;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;

public class HomeNewsActivity$$ViewBinder<T extends HomeNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is fetched as required and then cast; a layout without this id makes the bind fail
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.homeTabLayout, "field 'tabLayout'");
    target.tabLayout = (SlidingTabLayout) finder.castView(view, R.id.homeTabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.homeTopLayout, "field 'homeTopLayout'");
    target.homeTopLayout = (LinearLayout) finder.castView(view, R.id.homeTopLayout, "field 'homeTopLayout'");
    view = finder.findRequiredView(source, R.id.homeViewpager, "field 'viewPager'");
    target.viewPager = (CustomViewPager) finder.castView(view, R.id.homeViewpager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // HomeNewsActivity's response callback checks homeTopLayout for null, so clearing it here is
    // what tells a late response that the views are gone.
    target.tabLayout = null;
    target.homeTopLayout = null;
    target.viewPager = null;
  }
}
