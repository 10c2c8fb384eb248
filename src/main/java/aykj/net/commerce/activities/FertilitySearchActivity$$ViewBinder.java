/*
 * Connects the activity's layout to its fields and click handlers. bind finds each view by id in
 * the source, casts it into the target's field, and attaches debounced click listeners that call
 * the target's handler methods. unbind later clears the four view fields. bind must run before any
 * of those fields are read, and the target must have every field and method named here.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FertilitySearchActivity$$ViewBinder<T extends FertilitySearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.tv_crops_type, "field 'tv_crops_type'");
    target.tv_crops_type = finder.castView(view, R.id.tv_crops_type, "field 'tv_crops_type'");
    view = finder.findRequiredView(source, R.id.tv_region, "field 'tv_region'");
    target.tv_region = finder.castView(view, R.id.tv_region, "field 'tv_region'");
    view = finder.findRequiredView(source, R.id.edt_num, "field 'edt_num'");
    target.edt_num = finder.castView(view, R.id.edt_num, "field 'edt_num'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'okFun'");
    target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    // The listener goes on the same view that was cast into btn_ok, so the button both fills the
    // field and forwards taps to okFun.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okFun(p0);
      }
    });
    // ll_crop and ll_region are not kept in fields. Each is only looked up to receive a click
    // listener.
    view = finder.findRequiredView(source, R.id.ll_crop, "method 'cropFun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cropFun(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_region, "method 'regionFun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regionFun(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared here. The click listeners stay attached to the views.
    target.tv_crops_type = null;
    target.tv_region = null;
    target.edt_num = null;
    target.btn_ok = null;
  }
}
