/*
 * Connects ScoreReWardActivity's view fields and its one click handler to the views in its layout.
 * bind finds each required view by id, casts it to the field's type and stores it on the target.
 * It then attaches a debounced click listener to the reward image that calls target.fun(). unbind
 * sets the four view fields back to null. The activity triggers binding with ButterKnife.bind in
 * onCreate and unbinding in onDestroy.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.ui.LotteryView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ScoreReWardActivity$$ViewBinder<T extends ScoreReWardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
    view = (View) finder.findRequiredView(source, R.id.tv_my_score, "field 'tv_my_score'");
    target.tv_my_score = (TextView) finder.castView(view, R.id.tv_my_score, "field 'tv_my_score'");
    view = (View) finder.findRequiredView(source, R.id.lotteryview, "field 'lotteryview'");
    target.lotteryview = (LotteryView) finder.castView(view, R.id.lotteryview, "field 'lotteryview'");
    view = (View) finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.root_view = (LinearLayout) finder.castView(view, R.id.root_view, "field 'root_view'");
    // This view is looked up only to attach its listener, so no field is stored and unbind has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.img_my_reward, "method 'fun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.fun();
      }
    });
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.tv_my_score = null;
    target.lotteryview = null;
    target.root_view = null;
  }
}
