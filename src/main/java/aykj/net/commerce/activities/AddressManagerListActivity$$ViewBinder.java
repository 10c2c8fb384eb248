/*
 * Looks up the address list and the empty-text view by id, stores them in
 * AddressManagerListActivity's fields, and sends clicks on the add button to the activity's
 * onClick through a debouncing listener. unbind clears both view fields, but the click listener
 * stays on the button.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddressManagerListActivity$$ViewBinder<T extends AddressManagerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error that findRequiredView raises when the layout
    // has no view with this id.
    view = finder.findRequiredView(source, R.id.addressList, "field 'list'");
    target.list = finder.castView(view, R.id.addressList, "field 'list'");
    view = finder.findRequiredView(source, R.id.addressEmptyTxt, "field 'emptyTxt'");
    target.emptyTxt = finder.castView(view, R.id.addressEmptyTxt, "field 'emptyTxt'");
    view = finder.findRequiredView(source, R.id.addressAddBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.emptyTxt = null;
  }
}
