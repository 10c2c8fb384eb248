/*
 * Binds the map view, shop name text and address text by id from the source; any absent view or
 * wrong type stops binding with an error naming that field.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class ShopDetailMapActivity$$ViewBinder<T extends ShopDetailMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopMapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.shopMapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.shopMapNameTxt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.shopMapNameTxt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.shopMapAddressTxt, "field 'addressTxt'");
    target.addressTxt = finder.castView(view, R.id.shopMapAddressTxt, "field 'addressTxt'");
  }

  /**
   * Releases the three view references; the map's own teardown happens in the activity's
   * onDestroy.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.nameTxt = null;
    target.addressTxt = null;
  }
}
