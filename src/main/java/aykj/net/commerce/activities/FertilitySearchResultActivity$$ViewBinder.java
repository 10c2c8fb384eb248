/*
 * Finds the refresh container and the result list in the source by id, casts them and stores them
 * in the target activity's fields. A missing view makes binding fail, and the quoted description
 * names the field in that error. unbind nulls both fields so the activity keeps no view
 * references.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class FertilitySearchResultActivity$$ViewBinder<T extends aykj.net.commerce.activities.FertilitySearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.manureResultRefresh, "field 'xRefreshView'");
    target.xRefreshView = (XRefreshView) finder.castView(view, R.id.manureResultRefresh, "field 'xRefreshView'");
    view = (View) finder.findRequiredView(source, R.id.manureResultList, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.manureResultList, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
  }
}
