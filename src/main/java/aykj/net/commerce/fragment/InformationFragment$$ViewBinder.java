/*
 * Looks up the refresh container and the list by resource id in the given source and assigns them
 * to InformationFragment's package-private fields, failing if either view is absent.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class InformationFragment$$ViewBinder<T extends InformationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.informationRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.informationRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.informationList, "field 'list'");
    target.list = finder.castView(view, R.id.informationList, "field 'list'");
  }

  /**
   * Nulling both fields lets the fragment drop its references to the bound views.
   */
  @Override
  public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
  }
}
