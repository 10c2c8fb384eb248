/*
 * Binds PhoneBindChangeActivity's number label and next-step button from the layout, and forwards
 * clicks on the button to target.onClick. unbind clears both fields and belongs after bind.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class PhoneBindChangeActivity$$ViewBinder<T extends PhoneBindChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phoneBindPhoneTxt, "field 'phoneBindPhoneTxt'");
    target.phoneBindPhoneTxt = finder.castView(view, R.id.phoneBindPhoneTxt, "field 'phoneBindPhoneTxt'");
    // The button is required in the layout; its description names the onClick method as well,
    // because the listener is attached to this same view.
    view = finder.findRequiredView(source, R.id.phoneBindSubmitTxt, "field 'phoneBindSubmitTxt' and method 'onClick'");
    target.phoneBindSubmitTxt = finder.castView(view, R.id.phoneBindSubmitTxt, "field 'phoneBindSubmitTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.phoneBindPhoneTxt = null;
    target.phoneBindSubmitTxt = null;
  }
}
