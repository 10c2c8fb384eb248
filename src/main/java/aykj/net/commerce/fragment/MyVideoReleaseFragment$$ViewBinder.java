/*
 * Uses ButterKnife's finder to fetch the refresh container and the RecyclerView from the
 * fragment's layout and store them in the fragment's xRefreshView and list fields, failing if
 * either view is absent. unbind clears both fields again.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class MyVideoReleaseFragment$$ViewBinder<T extends aykj.net.commerce.fragment.MyVideoReleaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lifeRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.lifeRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.lifeList, "field 'list'");
    target.list = finder.castView(view, R.id.lifeList, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
  }
}
