/*
 * On bind, finds the two required grids, menuUserList and menuAllList, casts them and stores them
 * in userList and allList. Unbind sets both fields back to null.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class MenuManageActivity$$ViewBinder<T extends MenuManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menuUserList, "field 'userList'");
    target.userList = finder.castView(view, R.id.menuUserList, "field 'userList'");
    view = finder.findRequiredView(source, R.id.menuAllList, "field 'allList'");
    target.allList = finder.castView(view, R.id.menuAllList, "field 'allList'");
  }

  @Override public void unbind(T target) {
    target.userList = null;
    target.allList = null;
  }
}
