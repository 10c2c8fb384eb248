/*
 * Wires the introduction activity's layout views into its fields and sends their clicks to the
 * activity's single click handler. bind looks up each required view by resource ID, casts it to
 * the field's type, and gives the start button and the ranking row debounced listeners that both
 * call onClickfun. unbind then clears the seven view fields.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jude.rollviewpager.RollPagerView;

/**
 * Generic over T so the same binding code serves GameIntroduceActivity and any subclass of it.
 */
public class GameIntroduceActivity$$ViewBinder<T extends aykj.net.commerce.activities.GameIntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this ID, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.img_icon, "field 'img_icon'");
    target.img_icon = finder.<ImageView>castView(view, R.id.img_icon, "field 'img_icon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.<TextView>castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.<TextView>castView(view, R.id.tv_text, "field 'tv_text'");
    // The description names both a field and a method because this view is stored and also gets a
    // click listener.
    view = finder.findRequiredView(source, R.id.tv_start_game, "field 'tv_start_game' and method 'onClickfun'");
    target.tv_start_game = finder.<TextView>castView(view, R.id.tv_start_game, "field 'tv_start_game'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickfun(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_ph, "field 'tv_my_ph'");
    target.tv_my_ph = finder.<TextView>castView(view, R.id.tv_my_ph, "field 'tv_my_ph'");
    view = finder.findRequiredView(source, R.id.wb_view, "field 'wb_view'");
    target.wb_view = finder.<WebView>castView(view, R.id.wb_view, "field 'wb_view'");
    view = finder.findRequiredView(source, R.id.rollViewpager, "field 'rollViewpager'");
    target.rollViewpager = finder.<RollPagerView>castView(view, R.id.rollViewpager, "field 'rollViewpager'");
    // ll_paihang is looked up only to attach a listener; the activity has no field for it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_paihang, "method 'onClickfun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickfun(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.img_icon = null;
    target.tv_name = null;
    target.tv_text = null;
    target.tv_start_game = null;
    target.tv_my_ph = null;
    target.wb_view = null;
    target.rollViewpager = null;
  }
}
