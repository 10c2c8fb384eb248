/*
 * Ties the conclusion fragment to its layout. bind finds the conclusion, staff and completion-date
 * text boxes by id, casts them into the fragment's fields, and routes taps on the next button to
 * saveNextFun through a debouncing listener. unbind clears only the three fields; the button
 * listener stays set on its view.
 */
package aykj.net.commerce.fragment;

import android.view.View;
import android.widget.EditText;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DemonstrateConclusionFragment$$ViewBinder<T extends aykj.net.commerce.fragment.DemonstrateConclusionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if its id is missing from the inflated view, so binding fails
    // early rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.edt_conclusion, "field 'edt_conclusion'");
    target.edt_conclusion = finder.castView(view, R.id.edt_conclusion, "field 'edt_conclusion'");
    view = finder.findRequiredView(source, R.id.edt_staff, "field 'edt_staff'");
    target.edt_staff = finder.castView(view, R.id.edt_staff, "field 'edt_staff'");
    view = finder.findRequiredView(source, R.id.edt_competedate, "field 'edt_competedate'");
    target.edt_competedate = finder.castView(view, R.id.edt_competedate, "field 'edt_competedate'");
    view = finder.findRequiredView(source, R.id.btn_next, "method 'saveNextFun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveNextFun();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.edt_conclusion = null;
    target.edt_staff = null;
    target.edt_competedate = null;
  }
}
