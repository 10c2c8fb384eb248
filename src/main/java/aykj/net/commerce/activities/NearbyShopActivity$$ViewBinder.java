/*
 * Binds the six views of the nearby-shop screen to the fields of a NearbyShopActivity: bind looks
 * each view up by its resource id, casts it to the field's type and stores it, and unbind clears
 * the same six fields. The quoted field names only label error messages; the ids do the lookup.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;

public class NearbyShopActivity$$ViewBinder<T extends NearbyShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is not in the layout, so every
    // one of these views must exist in the inflated screen.
    view = finder.findRequiredView(source, R.id.nearbyShopMap, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.nearbyShopMap, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.nearbyShopLayout, "field 'nearbyShopLayout'");
    target.nearbyShopLayout = finder.castView(view, R.id.nearbyShopLayout, "field 'nearbyShopLayout'");
    view = finder.findRequiredView(source, R.id.nearbyShopProvinceTxt, "field 'provinceTxt'");
    target.provinceTxt = finder.castView(view, R.id.nearbyShopProvinceTxt, "field 'provinceTxt'");
    view = finder.findRequiredView(source, R.id.nearbyShopCityTxt, "field 'cityTxt'");
    target.cityTxt = finder.castView(view, R.id.nearbyShopCityTxt, "field 'cityTxt'");
    view = finder.findRequiredView(source, R.id.nearbyShopCountyTxt, "field 'countyTxt'");
    target.countyTxt = finder.castView(view, R.id.nearbyShopCountyTxt, "field 'countyTxt'");
    view = finder.findRequiredView(source, R.id.nearbyShopList, "field 'list'");
    target.list = finder.castView(view, R.id.nearbyShopList, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views after unbinding.
    target.mapView = null;
    target.nearbyShopLayout = null;
    target.provinceTxt = null;
    target.cityTxt = null;
    target.countyTxt = null;
    target.list = null;
  }
}
