/*
 * Wires the score shop activity's views to its fields and click handlers. bind looks up each
 * required view by id in the source, casts it and stores the refresh container, the grid list and
 * the score label on the target. Taps on the exchange-history button and the score-detail item go
 * through debouncing listeners to the same Clickfun method. unbind clears the three view fields
 * but leaves the listeners on the views.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ScoreProductShopListActivity$$ViewBinder<T extends ScoreProductShopListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manureResultRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.manureResultRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.manureResultList, "field 'list'");
    target.list = finder.castView(view, R.id.manureResultList, "field 'list'");
    view = finder.findRequiredView(source, R.id.tv_my_score, "field 'tv_my_score'");
    target.tv_my_score = finder.castView(view, R.id.tv_my_score, "field 'tv_my_score'");
    // Both click ids share one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_exchange_history, "method 'Clickfun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Clickfun(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_score_detail, "method 'Clickfun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Clickfun(p0);
      }
    });
  }

  /**
   * Only the fields are reset here; the two click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
    target.tv_my_score = null;
  }
}
