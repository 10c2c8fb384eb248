/*
 * Binds the OK button, three number pickers and the radio group of the target activity by id. A
 * missing view makes binding fail. OK clicks go to okFun through ButterKnife's
 * DebouncingOnClickListener, which drops further clicks that arrive in quick succession. unbind
 * nulls the five fields, but the click listener stays set on the button view.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.ui.CustomerNumberPicker;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FormulaSearchActivity$$ViewBinder<T extends aykj.net.commerce.activities.FormulaSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'okFun'");
    target.btn_ok = (TextView) finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    // The same view that was just found is used, so the listener goes on the OK button and passes
    // the clicked view to okFun.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.okFun(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.num_one, "field 'num_one'");
    target.num_one = (CustomerNumberPicker) finder.castView(view, R.id.num_one, "field 'num_one'");
    view = (View) finder.findRequiredView(source, R.id.num_two, "field 'num_two'");
    target.num_two = (CustomerNumberPicker) finder.castView(view, R.id.num_two, "field 'num_two'");
    view = (View) finder.findRequiredView(source, R.id.num_three, "field 'num_three'");
    target.num_three = (CustomerNumberPicker) finder.castView(view, R.id.num_three, "field 'num_three'");
    view = (View) finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = (RadioGroup) finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
  }

  @Override
  public void unbind(T target) {
    target.btn_ok = null;
    target.num_one = null;
    target.num_two = null;
    target.num_three = null;
    target.radiogroup = null;
  }
}
