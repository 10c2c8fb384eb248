/*
 * Finds the protocol text view by id in the source and stores it on the activity, failing with the
 * field's name if it is missing or not a TextView.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class UserProtocolActivity$$ViewBinder<T extends UserProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userProtocolTxt, "field 'protocolTxt'");
    target.protocolTxt = finder.castView(view, R.id.userProtocolTxt, "field 'protocolTxt'");
  }

  @Override public void unbind(T target) {
    target.protocolTxt = null;
  }
}
