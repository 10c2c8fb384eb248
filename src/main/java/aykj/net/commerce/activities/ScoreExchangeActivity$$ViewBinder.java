/*
 * Connects ScoreExchangeActivity's annotated fields and click handler to the views that the finder
 * looks up in the given source. bind looks up each view ID as required and casts it into the
 * matching target field. For the five clickable IDs it also installs a debouncing listener that
 * forwards to target.onClickFun, which then switches on the view's ID. unbind is meant to run
 * after bind and clears the ten field references so the activity no longer holds those views.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ScoreExchangeActivity$$ViewBinder<T extends ScoreExchangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names what needs this view; findRequiredView puts it into the
    // exception raised when the ID is absent from the layout, so a missing view fails here instead
    // of as a later null field.
    view = finder.findRequiredView(source, R.id.ll_address_no, "field 'll_address_no' and method 'onClickFun'");
    target.ll_address_no = finder.castView(view, R.id.ll_address_no, "field 'll_address_no'");
    // The debouncing listener drops rapid repeat taps before doClick runs, so a burst of taps does
    // not fire onClickFun several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFun(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address_info, "field 'll_address_info' and method 'onClickFun'");
    target.ll_address_info = finder.castView(view, R.id.ll_address_info, "field 'll_address_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFun(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_receiver, "field 'tv_receiver'");
    target.tv_receiver = finder.castView(view, R.id.tv_receiver, "field 'tv_receiver'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tv_mobile'");
    target.tv_mobile = finder.castView(view, R.id.tv_mobile, "field 'tv_mobile'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
    target.tv_detail = finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
    view = finder.findRequiredView(source, R.id.tv_exchange, "field 'tv_exchange' and method 'onClickFun'");
    target.tv_exchange = finder.castView(view, R.id.tv_exchange, "field 'tv_exchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFun(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tv_product_name'");
    target.tv_product_name = finder.castView(view, R.id.tv_product_name, "field 'tv_product_name'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
    view = finder.findRequiredView(source, R.id.tv_product_nums, "field 'tv_product_nums'");
    target.tv_product_nums = finder.castView(view, R.id.tv_product_nums, "field 'tv_product_nums'");
    // The minus and add buttons get only a click handler and no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.bt_exchange_minus, "method 'onClickFun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFun(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_exchange_add, "method 'onClickFun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFun(p0);
      }
    });
  }

  /**
   * Only the field references are nulled here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.ll_address_no = null;
    target.ll_address_info = null;
    target.tv_receiver = null;
    target.tv_mobile = null;
    target.tv_detail = null;
    target.tv_exchange = null;
    target.img = null;
    target.tv_product_name = null;
    target.tv_size = null;
    target.tv_product_nums = null;
  }
}
