/*
 * Looks up the three views the licence search screen uses by resource id and stores them in the
 * activity's fields: the refresh container, the result list and the search box. unbind sets the
 * same fields back to null, and the activity's request callbacks check for that.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class ProductionLicenseResultSearchActivity$$ViewBinder<T extends ProductionLicenseResultSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found first and then cast to the field's type; the quoted field name labels
    // that lookup.
    view = finder.findRequiredView(source, R.id.productionLicenseResultSearchRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.productionLicenseResultSearchRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.productionLicenseResultSearchList, "field 'list'");
    target.list = finder.castView(view, R.id.productionLicenseResultSearchList, "field 'list'");
    view = finder.findRequiredView(source, R.id.productionLicenseResultSearchEdit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.productionLicenseResultSearchEdit, "field 'searchEdit'");
  }

  /**
   * Clearing xRefreshView here is what lets the activity's network callbacks detect that the
   * screen is gone and return early.
   */
  @Override
  public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
    target.searchEdit = null;
  }
}
