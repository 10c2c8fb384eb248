/*
 * Copies three views from the layout into the search screen's fields on bind, and clears them on
 * unbind. Each view is looked up with findRequiredView, so a missing id fails with the quoted
 * field name instead of leaving a null field.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class ManagerLicenseResultSearchActivity$$ViewBinder<T extends ManagerLicenseResultSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.managerLicenseRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.managerLicenseRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.managerLicenseList, "field 'list'");
    target.list = finder.castView(view, R.id.managerLicenseList, "field 'list'");
    view = finder.findRequiredView(source, R.id.managerLicenseSearchEdit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.managerLicenseSearchEdit, "field 'searchEdit'");
  }

  /**
   * Nulling these fields is what lets the screen's network callbacks spot a destroyed screen by
   * testing xRefreshView for null.
   */
  @Override public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
    target.searchEdit = null;
  }
}
