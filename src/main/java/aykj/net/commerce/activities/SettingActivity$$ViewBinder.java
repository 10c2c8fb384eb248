/*
 * Wires the settings screen: the version text and the logout button are stored on the activity,
 * and both the logout button and the update row send their clicks to the activity's single
 * onClick, which branches on the view id.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settingVersionTxt, "field 'versionTxt'");
    target.versionTxt = finder.castView(view, R.id.settingVersionTxt, "field 'versionTxt'");
    // The logout button is bound twice over: as a field, so onCreate can hide it, and as a click
    // target.
    view = finder.findRequiredView(source, R.id.settingLogoutBtn, "field 'logoutBtn' and method 'onClick'");
    target.logoutBtn = finder.castView(view, R.id.settingLogoutBtn, "field 'logoutBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The update row is only a click target and has no field.
    view = finder.findRequiredView(source, R.id.settingUpdateLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the two fields; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.versionTxt = null;
    target.logoutBtn = null;
  }
}
