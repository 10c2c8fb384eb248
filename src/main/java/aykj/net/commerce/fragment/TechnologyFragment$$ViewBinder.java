/*
 * Binds a TechnologyFragment's refresh layout and list fields to the views with those ids inside
 * the given source, and clears both fields on unbind.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class TechnologyFragment$$ViewBinder<T extends TechnologyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if the id is missing, the quoted field description is used in the error.
    view = finder.findRequiredView(source, R.id.technologyRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.technologyRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.technologyList, "field 'list'");
    target.list = finder.castView(view, R.id.technologyList, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the fragment's references to the views once unbinding runs.
    target.xRefreshView = null;
    target.list = null;
  }
}
