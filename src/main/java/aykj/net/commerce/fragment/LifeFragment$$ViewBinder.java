/*
 * Fills the two view fields of a LifeFragment from its inflated layout and clears them again: bind
 * looks up each id through the finder, which requires the view to exist, and casts it to the
 * field's type, while unbind nulls both fields.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class LifeFragment$$ViewBinder<T extends LifeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lifeRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.lifeRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.lifeList, "field 'list'");
    target.list = finder.castView(view, R.id.lifeList, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
  }
}
