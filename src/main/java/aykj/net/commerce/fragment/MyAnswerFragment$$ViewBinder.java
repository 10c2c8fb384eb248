/*
 * Connects a MyAnswerFragment to its layout: bind looks up the refresh container and the list by
 * id and stores them in the fragment's fields, and unbind clears both fields.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class MyAnswerFragment$$ViewBinder<T extends MyAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field text when the id is missing from the layout.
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
