/*
 * Wires three views from the activity's layout into the fields of SeedSearchCompanyActivity by
 * resource id, and clears them again. The activity triggers both steps through ButterKnife.bind
 * and ButterKnife.unbind.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class SeedSearchCompanyActivity$$ViewBinder<T extends SeedSearchCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // lacking any of these ids stops binding here.
    view = finder.findRequiredView(source, R.id.seedSearchCompanyRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.seedSearchCompanyRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.seedSearchCompanyList, "field 'list'");
    target.list = finder.castView(view, R.id.seedSearchCompanyList, "field 'list'");
    view = finder.findRequiredView(source, R.id.seedSearchCompanyNameTxt, "field 'companyNameTxt'");
    target.companyNameTxt = finder.castView(view, R.id.seedSearchCompanyNameTxt, "field 'companyNameTxt'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the activity's request callbacks detect, through xRefreshView ==
    // null, that the screen has been destroyed.
    target.xRefreshView = null;
    target.list = null;
    target.companyNameTxt = null;
  }
}
