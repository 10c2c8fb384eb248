/*
 * Binds five required views from the source to the activity's fields by id, and sets debounced
 * click listeners on the clean-history and search images that both call the activity's onClickFun.
 * unbind clears only the five fields and leaves the listeners in place.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AnswerPublishSelectActivity$$ViewBinder<T extends AnswerPublishSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here rather than
   * leaving a null field. The string argument names the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_parent, "field 'recycler_view_parent'");
    target.recycler_view_parent = finder.castView(view, R.id.recycler_view_parent, "field 'recycler_view_parent'");
    view = finder.findRequiredView(source, R.id.recycler_view_child, "field 'recycler_view_child'");
    target.recycler_view_child = finder.castView(view, R.id.recycler_view_child, "field 'recycler_view_child'");
    view = finder.findRequiredView(source, R.id.img_tag_parent, "field 'img_tag_parent'");
    target.img_tag_parent = finder.castView(view, R.id.img_tag_parent, "field 'img_tag_parent'");
    view = finder.findRequiredView(source, R.id.recycler_search_his, "field 'recycler_search_his'");
    target.recycler_search_his = finder.castView(view, R.id.recycler_search_his, "field 'recycler_search_his'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
    target.edt_search = finder.castView(view, R.id.edt_search, "field 'edt_search'");
    // Both listeners extend DebouncingOnClickListener, which ignores rapid repeat taps, and pass
    // the clicked view on so onClickFun can switch on its id.
    view = finder.findRequiredView(source, R.id.img_clean_his, "method 'onClickFun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClickFun(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_search, "method 'onClickFun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClickFun(p0);
      }
    });
  }

  /**
   * Run this only after bind; it nulls the same five fields that bind set.
   */
  @Override public void unbind(T target) {
    target.recycler_view_parent = null;
    target.recycler_view_child = null;
    target.img_tag_parent = null;
    target.recycler_search_his = null;
    target.edt_search = null;
  }
}
