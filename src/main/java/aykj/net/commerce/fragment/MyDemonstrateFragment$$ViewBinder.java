/*
 * Wires the fragment's three layout views into its fields: bind looks up each required view by id
 * in the given source and casts it to the field's type, and unbind sets the same fields back to
 * null so the fragment no longer holds the views.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class MyDemonstrateFragment$$ViewBinder<T extends MyDemonstrateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is passed along so that a lookup failure can name the field whose view
    // was not found.
    view = finder.findRequiredView(source, R.id.lifeRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.lifeRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.lifeList, "field 'list'");
    target.list = finder.castView(view, R.id.lifeList, "field 'list'");
    view = finder.findRequiredView(source, R.id.ll_no_address, "field 'll_no_address'");
    target.ll_no_address = finder.castView(view, R.id.ll_no_address, "field 'll_no_address'");
  }

  @Override
  public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
    target.ll_no_address = null;
  }
}
