/*
 * Binds the game list activity's views. bind looks up the refresh container and the list by id and
 * stores them in the activity's fields, and unbind sets both back to null.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class GameCenterListActivity$$ViewBinder<T extends aykj.net.commerce.activities.GameCenterListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised if this id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.manureResultRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.manureResultRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.manureResultList, "field 'list'");
    target.list = finder.castView(view, R.id.manureResultList, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
  }
}
