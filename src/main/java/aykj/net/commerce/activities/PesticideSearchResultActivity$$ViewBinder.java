/*
 * Looks up the search box, refresh container and result list by id in the given source, casts each
 * view to the activity field's type and assigns it; unbind clears the same three fields. The
 * quoted field name passed with each lookup is what the library reports if a required view is
 * absent.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class PesticideSearchResultActivity$$ViewBinder<T extends aykj.net.commerce.activities.PesticideSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pesticideResultSearchEdit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.pesticideResultSearchEdit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.pesticideResultRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.pesticideResultRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.pesticideResultList, "field 'list'");
    target.list = finder.castView(view, R.id.pesticideResultList, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    // After these fields are cleared, the activity's onCancelled handlers see a null xRefreshView
    // and return early.
    target.searchEdit = null;
    target.xRefreshView = null;
    target.list = null;
  }
}
