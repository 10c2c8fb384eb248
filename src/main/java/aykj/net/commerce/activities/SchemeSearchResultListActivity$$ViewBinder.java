/*
 * Wires the three views that the search-result activity declares for binding. bind looks each one
 * up by its resource id in the given source and casts it into the matching target field. unbind
 * clears the same three fields, so the activity stops holding these views after teardown.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class SchemeSearchResultListActivity$$ViewBinder<T extends aykj.net.commerce.activities.SchemeSearchResultListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is given a field description to report when the id is absent from the
    // source, so all three ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.edit_search, "field 'edit_search'");
    target.edit_search = finder.castView(view, R.id.edit_search, "field 'edit_search'");
    view = finder.findRequiredView(source, R.id.managerLicenseRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.managerLicenseRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.edit_search = null;
    target.xRefreshView = null;
    target.list = null;
  }
}
