/*
 * Finds the scan result screen's container layout by resource id and stores it in contentLayout;
 * unbind clears the field.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.LinearLayout;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class ScanResultActivity$$ViewBinder<T extends ScanResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scanResultContent, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.scanResultContent, "field 'contentLayout'");
  }

  /**
   * After this runs, the activity no longer refers to the container view.
   */
  @Override
  public void unbind(T target) {
    target.contentLayout = null;
  }
}
