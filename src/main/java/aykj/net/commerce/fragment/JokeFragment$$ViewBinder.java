/*
 * Finds the refresh container and the list by resource id in the source and stores them in
 * JokeFragment's fields, failing if either is missing; unbind sets both back to null.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class JokeFragment$$ViewBinder<T extends JokeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jokeRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.jokeRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.jokeList, "field 'list'");
    target.list = finder.castView(view, R.id.jokeList, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
  }
}
