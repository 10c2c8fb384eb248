/*
 * Connects each view field of UserPublishDetailActivity to its view in the inflated layout, and
 * later clears those fields. bind looks up every view by resource id, casts it to the field's
 * declared type and stores it on the target. The back-to-top image also gets a click listener that
 * forwards to target.onClick. unbind sets every field that bind filled back to null, so it belongs
 * after bind, and the activity must not touch these fields once it has run.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.widgets.ObservableScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets the same binder serve UserPublishDetailActivity or any subclass of it,
 * since it only reads and writes fields declared there.
 */
public class UserPublishDetailActivity$$ViewBinder<T extends UserPublishDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; it only carries the found view from findRequiredView to
    // castView and setOnClickListener.
    View view;
    // findRequiredView fails with this description when the id is missing from the layout, so
    // binding stops at the first absent view. The text names both a field and a method because
    // this one view is used for both.
    view = finder.findRequiredView(source, R.id.demonstrationDetailImg, "field 'back2TopImg' and method 'onClick'");
    // castView turns the found view into the field's type, ImageView here, and fails with the
    // description if the layout holds a different view class under this id.
    target.back2TopImg = finder.castView(view, R.id.demonstrationDetailImg, "field 'back2TopImg'");
    // DebouncingOnClickListener ignores further clicks, from any debounced listener, until the
    // main thread has run again, so a quick double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed through unchanged, and onClick picks its action from this
          // view's id.
          target.onClick(p0);
        }
      });
    // The cast target is ObservableScrollView; the activity registers its scroll listener on this
    // field, which needs bind to have run first.
    view = finder.findRequiredView(source, R.id.demonstrationDetailScrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.demonstrationDetailScrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.summary, "field 'summary'");
    target.summary = finder.castView(view, R.id.summary, "field 'summary'");
    view = finder.findRequiredView(source, R.id.competedate, "field 'competedate'");
    target.competedate = finder.castView(view, R.id.competedate, "field 'competedate'");
    view = finder.findRequiredView(source, R.id.posttime, "field 'posttime'");
    target.posttime = finder.castView(view, R.id.posttime, "field 'posttime'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.staff, "field 'staff'");
    target.staff = finder.castView(view, R.id.staff, "field 'staff'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.last_crop, "field 'last_crop'");
    target.last_crop = finder.castView(view, R.id.last_crop, "field 'last_crop'");
    view = finder.findRequiredView(source, R.id.fertility, "field 'fertility'");
    target.fertility = finder.castView(view, R.id.fertility, "field 'fertility'");
    view = finder.findRequiredView(source, R.id.phval, "field 'phval'");
    target.phval = finder.castView(view, R.id.phval, "field 'phval'");
    view = finder.findRequiredView(source, R.id.ecval, "field 'ecval'");
    target.ecval = finder.castView(view, R.id.ecval, "field 'ecval'");
    view = finder.findRequiredView(source, R.id.coordinate, "field 'coordinate'");
    target.coordinate = finder.castView(view, R.id.coordinate, "field 'coordinate'");
    view = finder.findRequiredView(source, R.id.crop, "field 'crop'");
    target.crop = finder.castView(view, R.id.crop, "field 'crop'");
    view = finder.findRequiredView(source, R.id.varieti, "field 'varieti'");
    target.varieti = finder.castView(view, R.id.varieti, "field 'varieti'");
    // The fertilizer, design, observation and analysis ids resolve to RecyclerViews, so the layout
    // must declare RecyclerView or a subclass there for castView to succeed.
    view = finder.findRequiredView(source, R.id.fertilizerA, "field 'fertilizerA'");
    target.fertilizerA = finder.castView(view, R.id.fertilizerA, "field 'fertilizerA'");
    view = finder.findRequiredView(source, R.id.fertilizerB, "field 'fertilizerB'");
    target.fertilizerB = finder.castView(view, R.id.fertilizerB, "field 'fertilizerB'");
    view = finder.findRequiredView(source, R.id.design, "field 'design'");
    target.design = finder.castView(view, R.id.design, "field 'design'");
    view = finder.findRequiredView(source, R.id.re_design, "field 're_design'");
    target.re_design = finder.castView(view, R.id.re_design, "field 're_design'");
    view = finder.findRequiredView(source, R.id.re_observe, "field 're_observe'");
    target.re_observe = finder.castView(view, R.id.re_observe, "field 're_observe'");
    view = finder.findRequiredView(source, R.id.analysis, "field 'analysis'");
    target.analysis = finder.castView(view, R.id.analysis, "field 'analysis'");
    view = finder.findRequiredView(source, R.id.re_analysis, "field 're_analysis'");
    target.re_analysis = finder.castView(view, R.id.re_analysis, "field 're_analysis'");
    view = finder.findRequiredView(source, R.id.conclusion, "field 'conclusion'");
    target.conclusion = finder.castView(view, R.id.conclusion, "field 'conclusion'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener attached in bind stays on the view itself.
    target.back2TopImg = null;
    target.scrollview = null;
    target.name = null;
    target.title = null;
    target.summary = null;
    target.competedate = null;
    target.posttime = null;
    target.address = null;
    target.staff = null;
    target.phone = null;
    target.last_crop = null;
    target.fertility = null;
    target.phval = null;
    target.ecval = null;
    target.coordinate = null;
    target.crop = null;
    target.varieti = null;
    target.fertilizerA = null;
    target.fertilizerB = null;
    target.design = null;
    target.re_design = null;
    target.re_observe = null;
    target.analysis = null;
    target.re_analysis = null;
    target.conclusion = null;
  }
}
