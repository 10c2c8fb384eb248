/*
 * Connects the login screen's views to LoginActivity. bind looks up each required view by id in
 * the given source and casts it into the matching field of the target. For four of those views it
 * also attaches a click listener that forwards to target.onClick. unbind nulls the same seven
 * fields, and LoginActivity calls it from onDestroy, pairing it with the bind call in onCreate.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and the method where there is one, when the library
    // reports that the id is missing from the source.
    view = finder.findRequiredView(source, R.id.loginUsernameEdit, "field 'usernameEdit'");
    target.usernameEdit = finder.castView(view, R.id.loginUsernameEdit, "field 'usernameEdit'");
    view = finder.findRequiredView(source, R.id.loginVerificationCodeEdit, "field 'verificationCodeEdit'");
    target.verificationCodeEdit = finder.castView(view, R.id.loginVerificationCodeEdit, "field 'verificationCodeEdit'");
    view = finder.findRequiredView(source, R.id.loginVerificationCodeBtn, "field 'verificationCodeBtn' and method 'onClick'");
    target.verificationCodeBtn = finder.castView(view, R.id.loginVerificationCodeBtn, "field 'verificationCodeBtn'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a quick double tap on a button calls onClick once; all four listeners feed the
    // same target.onClick, which dispatches by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = finder.castView(view, R.id.loginBtn, "field 'loginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginCheck, "field 'protocolCheck'");
    target.protocolCheck = finder.castView(view, R.id.loginCheck, "field 'protocolCheck'");
    view = finder.findRequiredView(source, R.id.loginProtocolTxt, "field 'protocolTxt' and method 'onClick'");
    target.protocolTxt = finder.castView(view, R.id.loginProtocolTxt, "field 'protocolTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginWeChatBtn, "field 'weChatLogin' and method 'onClick'");
    target.weChatLogin = finder.castView(view, R.id.loginWeChatBtn, "field 'weChatLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners stay attached to the views.
    target.usernameEdit = null;
    target.verificationCodeEdit = null;
    target.verificationCodeBtn = null;
    target.loginBtn = null;
    target.protocolCheck = null;
    target.protocolTxt = null;
    target.weChatLogin = null;
  }
}
