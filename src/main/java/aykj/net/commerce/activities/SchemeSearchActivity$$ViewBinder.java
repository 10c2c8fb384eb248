/*
 * Attaches SchemeSearchActivity's four view fields and wires three click handlers to its layout.
 * The OK button is both stored in btn_ok and routed to okFun. The crop and region rows are only
 * looked up to attach cropFun and regionFun, and are not kept in fields. Every listener is a
 * debouncing listener, which drops rapid repeat clicks.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SchemeSearchActivity$$ViewBinder<T extends SchemeSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_crops_type, "field 'tv_crops_type'");
    target.tv_crops_type = (TextView) finder.castView(view, R.id.tv_crops_type, "field 'tv_crops_type'");
    view = finder.findRequiredView(source, R.id.tv_region, "field 'tv_region'");
    target.tv_region = (TextView) finder.castView(view, R.id.tv_region, "field 'tv_region'");
    // The quoted description names both the field and the method, because this one view serves as
    // a field and as a click target.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'okFun'");
    target.btn_ok = (TextView) finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.okFun(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.root_view = (LinearLayout) finder.castView(view, R.id.root_view, "field 'root_view'");
    view = finder.findRequiredView(source, R.id.ll_crop, "method 'cropFun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cropFun(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_region, "method 'regionFun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.regionFun(p0);
      }
    });
  }

  /**
   * unbind clears only the four fields; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tv_crops_type = null;
    target.tv_region = null;
    target.btn_ok = null;
    target.root_view = null;
  }
}
