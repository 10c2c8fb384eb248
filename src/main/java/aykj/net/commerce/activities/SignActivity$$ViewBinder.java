/*
 * Binds the sign-in screen's calendar, root layout, score text and sign button from a layout into
 * a SignActivity's fields, and releases them again. bind looks up each view by id and casts it
 * into its field. It also routes clicks on the sign button to signFun. unbind nulls the same four
 * fields, so code holding the activity afterwards sees null views.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class SignActivity$$ViewBinder<T extends aykj.net.commerce.activities.SignActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so all four views must exist in the layout.
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendarView, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.root_view = finder.castView(view, R.id.root_view, "field 'root_view'");
    view = finder.findRequiredView(source, R.id.tv_my_score, "field 'tv_my_score'");
    target.tv_my_score = finder.castView(view, R.id.tv_my_score, "field 'tv_my_score'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'signFun'");
    target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    // The debouncing listener drops rapid repeat taps, so one burst of clicks on the sign button
    // calls signFun once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.signFun(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.calendarView = null;
    target.root_view = null;
    target.tv_my_score = null;
    target.tv_sign = null;
  }
}
