/*
 * Finds the refresh container and the question list by id and stores them in AnswerListActivity's
 * fields. unbind sets both to null, and the activity's network callbacks check for that null
 * before touching the views.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class AnswerListActivity$$ViewBinder<T extends AnswerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manureResultRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.manureResultRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.manureResultList, "field 'list'");
    target.list = finder.castView(view, R.id.manureResultList, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
  }
}
