/*
 * Binds PhoneBindActivity's two input fields and two buttons from the layout onto the activity,
 * and releases them again. bind looks up each id, casts the view to the field's type and assigns
 * it. Both buttons get a listener that forwards to target.onClick, which tells them apart by view
 * id. unbind clears all four fields and belongs after bind, once the views are no longer used.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class PhoneBindActivity$$ViewBinder<T extends PhoneBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phoneBindUsernameEdit, "field 'phoneNumberEdit'");
    target.phoneNumberEdit = finder.castView(view, R.id.phoneBindUsernameEdit, "field 'phoneNumberEdit'");
    view = finder.findRequiredView(source, R.id.phoneBindVerificationCodeEdit, "field 'verificationEdit'");
    target.verificationEdit = finder.castView(view, R.id.phoneBindVerificationCodeEdit, "field 'verificationEdit'");
    // findRequiredView fails with this description if the layout lacks the id, so a renamed id
    // shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.phoneBindVerificationCodeBtn, "field 'verificationCodeBtn' and method 'onClick'");
    target.verificationCodeBtn = finder.castView(view, R.id.phoneBindVerificationCodeBtn, "field 'verificationCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phoneBindSubmitBtn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.phoneBindSubmitBtn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.phoneNumberEdit = null;
    target.verificationEdit = null;
    target.verificationCodeBtn = null;
    target.submitBtn = null;
  }
}
