/*
 * Puts the WebView with id wb_game into the activity's field of that name on bind, failing if the
 * layout lacks it, and nulls the field on unbind.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class GamePlaylActivity$$ViewBinder<T extends GamePlaylActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wb_game, "field 'wb_game'");
    target.wb_game = finder.castView(view, R.id.wb_game, "field 'wb_game'");
  }

  @Override public void unbind(T target) {
    target.wb_game = null;
  }
}
