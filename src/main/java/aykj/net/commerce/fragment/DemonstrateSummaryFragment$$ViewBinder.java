/*
 * Binds the summary fragment's views from the layout into its fields and attaches click handlers.
 * ButterKnife calls bind when the fragment binds its view and unbind when the fragment releases
 * it. Clicks on tv_upload and tv_repeat both go to uploadFun, and clicks on btn_next go to
 * saveNextFun. unbind clears the seven stored fields so the fragment keeps no references to views
 * that are gone.
 */
package aykj.net.commerce.fragment;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DemonstrateSummaryFragment$$ViewBinder<T extends aykj.net.commerce.fragment.DemonstrateSummaryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every id here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'tv_upload' and method 'uploadFun'");
    target.tv_upload = finder.castView(view, R.id.tv_upload, "field 'tv_upload'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so one tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadFun();
      }
    });
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = finder.castView(view, R.id.pic, "field 'pic'");
    view = finder.findRequiredView(source, R.id.ll_repeat, "field 'll_repeat'");
    target.ll_repeat = finder.castView(view, R.id.ll_repeat, "field 'll_repeat'");
    view = finder.findRequiredView(source, R.id.tv_repeat, "field 'tv_repeat' and method 'uploadFun'");
    target.tv_repeat = finder.castView(view, R.id.tv_repeat, "field 'tv_repeat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadFun();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_title, "field 'edt_title'");
    target.edt_title = finder.castView(view, R.id.edt_title, "field 'edt_title'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edt_code'");
    target.edt_code = finder.castView(view, R.id.edt_code, "field 'edt_code'");
    view = finder.findRequiredView(source, R.id.edt_summary, "field 'edt_summary'");
    target.edt_summary = finder.castView(view, R.id.edt_summary, "field 'edt_summary'");
    // btn_next has a click handler but no field, so unbind has nothing of it to clear.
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
    target.tv_upload = null;
    target.pic = null;
    target.ll_repeat = null;
    target.tv_repeat = null;
    target.edt_title = null;
    target.edt_code = null;
    target.edt_summary = null;
  }
}
