/*
 * Looks up the refresh container and the list in the given source by id, casts each one and
 * assigns it to the DetailFragment's fields. unbind nulls both fields again.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class DetailFragment$$ViewBinder<T extends DetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, so the layout must contain
    // both ids.
    view = finder.findRequiredView(source, R.id.detailRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.detailRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.detailList, "field 'list'");
    target.list = finder.castView(view, R.id.detailList, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
  }
}
