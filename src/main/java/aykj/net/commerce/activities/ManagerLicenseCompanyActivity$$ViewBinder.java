/*
 * Wires the company license screen's refresh container, result list and company-name label into
 * the activity's fields. bind finds each required view by id and casts it to its widget type.
 * unbind nulls the same three fields, and the activity's refresh callbacks check for that null so
 * late responses skip all view work.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class ManagerLicenseCompanyActivity$$ViewBinder<T extends aykj.net.commerce.activities.ManagerLicenseCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description the required-view lookup reports if this id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.managerLicenseCompanyRefresh, "field 'xRefreshView'");
    target.xRefreshView = (XRefreshView) finder.castView(view, R.id.managerLicenseCompanyRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.managerLicenseCompanyList, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.managerLicenseCompanyList, "field 'list'");
    view = finder.findRequiredView(source, R.id.managerLicenseCompanyNameTxt, "field 'companyNameTxt'");
    target.companyNameTxt = (TextView) finder.castView(view, R.id.managerLicenseCompanyNameTxt, "field 'companyNameTxt'");
  }

  @Override
  public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
    target.companyNameTxt = null;
  }
}
