/*
 * Ties the analysis fragment to its inflated layout. bind finds the text box and content container
 * by id, casts them into the fragment's fields, and makes the next button call saveNextFun; unbind
 * clears both fields so the fragment stops holding those views.
 */
package aykj.net.commerce.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DemonstrateAnalysisFragment$$ViewBinder<T extends aykj.net.commerce.fragment.DemonstrateAnalysisFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_analysis, "field 'edt_analysis'");
    target.edt_analysis = finder.castView(view, R.id.edt_analysis, "field 'edt_analysis'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    // The button must exist just like the fields, or the lookup throws; taps go through a
    // debouncing listener so rapid repeats are filtered.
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
    target.edt_analysis = null;
    target.ll_content = null;
  }
}
