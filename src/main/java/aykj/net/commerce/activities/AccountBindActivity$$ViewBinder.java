/*
 * Connects the four TextView fields of AccountBindActivity to their views in the layout, and
 * routes taps on three of them to the activity's onClick. bind looks up each view by id, casts it
 * into the target's field and attaches a listener. unbind clears the same four fields so the
 * activity keeps no view references once its views are gone. If a required view is missing,
 * ButterKnife raises an error that quotes the description strings.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AccountBindActivity$$ViewBinder<T extends AccountBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userInfoPhoneTxt, "field 'phoneNumberTxt' and method 'onClick'");
    target.phoneNumberTxt = finder.castView(view, R.id.userInfoPhoneTxt, "field 'phoneNumberTxt'");
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap
    // opens only one screen or starts only one WeChat authorization.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userInfoPhoneBindTxt, "field 'phoneNumberBindTxt' and method 'onClick'");
    target.phoneNumberBindTxt = finder.castView(view, R.id.userInfoPhoneBindTxt, "field 'phoneNumberBindTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // weChatTxt gets no listener, so tapping the bound WeChat nickname does nothing, while tapping
    // the bound phone number does.
    view = finder.findRequiredView(source, R.id.userInfoWeChatTxt, "field 'weChatTxt'");
    target.weChatTxt = finder.castView(view, R.id.userInfoWeChatTxt, "field 'weChatTxt'");
    view = finder.findRequiredView(source, R.id.userInfoWeChatBindTxt, "field 'weChatBindTxt' and method 'onClick'");
    target.weChatBindTxt = finder.castView(view, R.id.userInfoWeChatBindTxt, "field 'weChatBindTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.phoneNumberTxt = null;
    target.phoneNumberBindTxt = null;
    target.weChatTxt = null;
    target.weChatBindTxt = null;
  }
}
