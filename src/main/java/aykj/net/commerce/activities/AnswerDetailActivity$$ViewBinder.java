/*
 * Connects the answer detail screen's views to its fields and its click handler. bind looks up
 * each view by resource id in source and casts it into the matching field on target. It gives the
 * three clickable views a debounced listener, and each listener calls the one target.onClick.
 * unbind clears the six view fields so the target stops holding the views. bind must run before
 * those fields are read.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

public class AnswerDetailActivity$$ViewBinder<T extends aykj.net.commerce.activities.AnswerDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manureResultRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.manureResultRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.manureResultList, "field 'list'");
    target.list = finder.castView(view, R.id.manureResultList, "field 'list'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tv_like_count'");
    target.tv_like_count = finder.castView(view, R.id.tv_like_count, "field 'tv_like_count'");
    // like_ll is both a field and a click source, so its description names the field and the
    // method, and a failed lookup reports both uses.
    view = finder.findRequiredView(source, R.id.like_ll, "field 'like_ll' and method 'onClick'");
    target.like_ll = finder.castView(view, R.id.like_ll, "field 'like_ll'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_collect, "field 'img_collect' and method 'onClick'");
    target.img_collect = finder.castView(view, R.id.img_collect, "field 'img_collect'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edt_comment_content, "field 'edt_comment_content'");
    target.edt_comment_content = finder.castView(view, R.id.edt_comment_content, "field 'edt_comment_content'");
    // tv_comment_ok gets a listener but no field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_comment_ok, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
    target.tv_like_count = null;
    target.like_ll = null;
    target.img_collect = null;
    target.edt_comment_content = null;
  }
}
