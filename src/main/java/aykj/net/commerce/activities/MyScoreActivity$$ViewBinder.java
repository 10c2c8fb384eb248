/*
 * Binds MyScoreActivity's root layout, daily-task list and score text to their layout views, and
 * wires the points-shop entry and the join-award entry to the activity's onclickfun. Every lookup
 * uses findRequiredView, so a missing id stops binding with the quoted field or method
 * description. Unbinding nulls the three fields.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MyScoreActivity$$ViewBinder<T extends aykj.net.commerce.activities.MyScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.root_view = (LinearLayout) finder.castView(view, R.id.root_view, "field 'root_view'");
    view = finder.findRequiredView(source, R.id.recyclerView_daily, "field 'recyclerView_daily'");
    target.recyclerView_daily = (RecyclerView) finder.castView(view, R.id.recyclerView_daily, "field 'recyclerView_daily'");
    view = finder.findRequiredView(source, R.id.tv_my_score, "field 'tv_my_score'");
    target.tv_my_score = (TextView) finder.castView(view, R.id.tv_my_score, "field 'tv_my_score'");
    view = finder.findRequiredView(source, R.id.scoreProduct, "method 'onclickfun'");
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap opens one screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclickfun(p0);
      }
    });
    // Both views route to the same onclickfun, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_join_award, "method 'onclickfun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclickfun(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are nulled here; the click listeners stay on their views.
    target.root_view = null;
    target.recyclerView_daily = null;
    target.tv_my_score = null;
  }
}
