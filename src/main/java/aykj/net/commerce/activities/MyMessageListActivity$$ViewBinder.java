/*
 * On bind, finds the required views myMsgRefresh and myMsgList, casts them and stores them in
 * xRefreshView and list. Unbind sets both fields back to null.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class MyMessageListActivity$$ViewBinder<T extends MyMessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myMsgRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.myMsgRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.myMsgList, "field 'list'");
    target.list = finder.castView(view, R.id.myMsgList, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
  }
}
