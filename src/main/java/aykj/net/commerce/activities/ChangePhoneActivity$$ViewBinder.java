/*
 * Connects the phone-change screen's views to a ChangePhoneActivity instance. bind looks up five
 * views by id in the given source, casts them and assigns them to the activity's fields. It
 * attaches one shared click handler to the code button and the submit button. unbind clears the
 * same five fields when the activity is destroyed.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.phoneBindOriginalNumberEdit, "field 'originalPhoneEdit'");
    target.originalPhoneEdit = finder.castView(view, R.id.phoneBindOriginalNumberEdit, "field 'originalPhoneEdit'");
    view = finder.findRequiredView(source, R.id.phoneBindNewNumberEdit, "field 'newPhoneEdit'");
    target.newPhoneEdit = finder.castView(view, R.id.phoneBindNewNumberEdit, "field 'newPhoneEdit'");
    view = finder.findRequiredView(source, R.id.phoneBindVerificationCodeEdit, "field 'verificationEdit'");
    target.verificationEdit = finder.castView(view, R.id.phoneBindVerificationCodeEdit, "field 'verificationEdit'");
    view = finder.findRequiredView(source, R.id.phoneBindVerificationCodeBtn, "field 'verificationCodeBtn' and method 'onClick'");
    target.verificationCodeBtn = finder.castView(view, R.id.phoneBindVerificationCodeBtn, "field 'verificationCodeBtn'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call before forwarding to
    // target.onClick, so a double tap cannot send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.phoneBindBtn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.phoneBindBtn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing each reference after bind lets the destroyed activity drop its views, and any later
    // use of these fields fails with a null reference.
    target.originalPhoneEdit = null;
    target.newPhoneEdit = null;
    target.verificationEdit = null;
    target.verificationCodeBtn = null;
    target.submitBtn = null;
  }
}
