/*
 * Connects a CenterFragment to its inflated layout. It finds the refresh container and the list by
 * id, casts them into the fragment's fields, and sends taps on the search icon to the fragment's
 * onClick.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;

public class CenterFragment$$ViewBinder<T extends CenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manureResultRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.manureResultRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.manureResultList, "field 'list'");
    target.list = finder.castView(view, R.id.manureResultList, "field 'list'");
    view = finder.findRequiredView(source, R.id.img_hot_search, "method 'onClick'");
    // The debouncing wrapper suppresses rapid repeated taps before passing the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two view fields are cleared here; the click listener stays attached to the view.
    target.xRefreshView = null;
    target.list = null;
  }
}
