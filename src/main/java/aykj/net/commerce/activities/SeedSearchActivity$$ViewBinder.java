/*
 * Wires the seed search screen: the four text fields are looked up by id and stored on the
 * activity, and three tappable views (the variety search entry and the two search buttons) each
 * get a listener that passes the tapped view to the activity's single onClick, which tells them
 * apart by id.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SeedSearchActivity$$ViewBinder<T extends aykj.net.commerce.activities.SeedSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id or a view that is not of the field's type stops
    // binding with a message naming the field.
    view = finder.findRequiredView(source, R.id.seedSearchProductionNameEdit, "field 'productionNameEdit'");
    target.productionNameEdit = finder.castView(view, R.id.seedSearchProductionNameEdit, "field 'productionNameEdit'");
    view = finder.findRequiredView(source, R.id.seedSearchProductionLicenseEdit, "field 'productionLicenseEdit'");
    target.productionLicenseEdit = finder.castView(view, R.id.seedSearchProductionLicenseEdit, "field 'productionLicenseEdit'");
    view = finder.findRequiredView(source, R.id.seedSearchManagerNameEdit, "field 'managerNameEdit'");
    target.managerNameEdit = finder.castView(view, R.id.seedSearchManagerNameEdit, "field 'managerNameEdit'");
    view = finder.findRequiredView(source, R.id.seedSearchManagerLicenseEdit, "field 'managerLicenseEdit'");
    target.managerLicenseEdit = finder.castView(view, R.id.seedSearchManagerLicenseEdit, "field 'managerLicenseEdit'");
    view = finder.findRequiredView(source, R.id.seedSearchDetailLayout, "method 'onClick'");
    // The debouncing listener ignores a tap that comes while an earlier debounced tap is still
    // being handled, so a fast double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seedSearchProductionBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seedSearchManagerBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.productionNameEdit = null;
    target.productionLicenseEdit = null;
    target.managerNameEdit = null;
    target.managerLicenseEdit = null;
  }
}
