/*
 * Connects the survey fragment's six text inputs and its next button to the views of an inflated
 * layout. bind takes the fragment and a source to search, fills each field by resource id and
 * wires the button to saveNextFun. unbind clears the same six fields so the fragment stops holding
 * those views.
 */
package aykj.net.commerce.fragment;

import android.view.View;
import android.widget.EditText;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DemonstrateSurveyFragment$$ViewBinder<T extends DemonstrateSurveyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field uses the same two steps: findRequiredView fails with the quoted description if
    // the id is missing from the layout, then castView casts the view to the field's EditText
    // type.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_last_crop, "field 'tv_last_crop'");
    target.tv_last_crop = finder.castView(view, R.id.tv_last_crop, "field 'tv_last_crop'");
    view = finder.findRequiredView(source, R.id.tv_fertility, "field 'tv_fertility'");
    target.tv_fertility = finder.castView(view, R.id.tv_fertility, "field 'tv_fertility'");
    view = finder.findRequiredView(source, R.id.tv_phval, "field 'tv_phval'");
    target.tv_phval = finder.castView(view, R.id.tv_phval, "field 'tv_phval'");
    view = finder.findRequiredView(source, R.id.tv_ecval, "field 'tv_ecval'");
    target.tv_ecval = finder.castView(view, R.id.tv_ecval, "field 'tv_ecval'");
    view = finder.findRequiredView(source, R.id.btn_next, "method 'saveNextFun'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not send two save
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveNextFun();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields are cleared here; the click listener stays on the button view itself.
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_last_crop = null;
    target.tv_fertility = null;
    target.tv_phval = null;
    target.tv_ecval = null;
  }
}
