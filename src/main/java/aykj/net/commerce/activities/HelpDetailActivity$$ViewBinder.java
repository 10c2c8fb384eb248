/*
 * Fills titleTxt and contentTxt from the layout views helpDetailTitleTxt and helpDetailContentTxt,
 * failing if either id is missing. On unbind it clears both fields so the activity no longer holds
 * the views.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class HelpDetailActivity$$ViewBinder<T extends HelpDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.helpDetailTitleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.helpDetailTitleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.helpDetailContentTxt, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.helpDetailContentTxt, "field 'contentTxt'");
  }

  @Override public void unbind(T target) {
    target.titleTxt = null;
    target.contentTxt = null;
  }
}
