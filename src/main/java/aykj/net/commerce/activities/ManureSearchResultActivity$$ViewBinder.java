/*
 * Binds ManureSearchResultActivity's search box, pull-to-refresh container and result list to
 * their layout views by id, and clears the three fields again on unbind.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class ManureSearchResultActivity$$ViewBinder<T extends ManureSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as a required view, and castView assigns it to the target field as that
   * field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manureResultSearchEdit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.manureResultSearchEdit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.manureResultRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.manureResultRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.manureResultList, "field 'list'");
    target.list = finder.castView(view, R.id.manureResultList, "field 'list'");
  }

  /**
   * Clearing the fields lets the activity's cancel handlers see that the views are gone, since
   * they check xRefreshView for null.
   */
  @Override public void unbind(T target) {
    target.searchEdit = null;
    target.xRefreshView = null;
    target.list = null;
  }
}
