/*
 * Looks up the company name label, the XRefreshView wrapper and the RecyclerView in a view source
 * and assigns them to ManureSearchCompanyActivity's fields, with no click handlers. Each lookup is
 * required and fails with the quoted field name if its id is missing. unbind sets all three back
 * to null, and xRefreshView is the field the activity's first-page callbacks test to detect a
 * closed screen.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class ManureSearchCompanyActivity$$ViewBinder<T extends ManureSearchCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.manureSearchCompanyNameTxt, "field 'factoryNameTxt'");
    target.factoryNameTxt = (TextView) finder.castView(view, R.id.manureSearchCompanyNameTxt, "field 'factoryNameTxt'");
    view = (View) finder.findRequiredView(source, R.id.manureSearchCompanyRefresh, "field 'xRefreshView'");
    target.xRefreshView = (XRefreshView) finder.castView(view, R.id.manureSearchCompanyRefresh, "field 'xRefreshView'");
    view = (View) finder.findRequiredView(source, R.id.manureSearchCompanyList, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.manureSearchCompanyList, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.factoryNameTxt = null;
    target.xRefreshView = null;
    target.list = null;
  }
}
