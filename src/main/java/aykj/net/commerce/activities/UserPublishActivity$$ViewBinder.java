/*
 * Binds the new-record button as a field and routes its debounced clicks to the activity's
 * onClick; a missing or mistyped view stops binding with the field's name.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserPublishActivity$$ViewBinder<T extends aykj.net.commerce.activities.UserPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userPublishNewBtn, "field 'newBtn' and method 'onClick'");
    // The cast is explicit here, yet still checked by castView against the field.
    target.newBtn = (TextView) finder.castView(view, R.id.userPublishNewBtn, "field 'newBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.newBtn = null;
  }
}
