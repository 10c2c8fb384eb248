/*
 * Wires HotSearchActivity's views and its search button. bind looks up five required views by id,
 * casts each to its field's type and stores it, failing when an id is absent. It then sets a click
 * listener on tv_search that forwards to target.onClick, with debouncing that drops a repeat tap
 * arriving before the first is handled. unbind nulls the five fields but leaves the listener on
 * the button.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;

// Generated code from Butter Knife. Do not modify!
public class HotSearchActivity$$ViewBinder<T extends HotSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
    target.edt_search = (EditText) finder.castView(view, R.id.edt_search, "field 'edt_search'");
    view = finder.findRequiredView(source, R.id.ll_hot, "field 'll_hot'");
    target.ll_hot = (LinearLayout) finder.castView(view, R.id.ll_hot, "field 'll_hot'");
    view = finder.findRequiredView(source, R.id.hotList, "field 'hotList'");
    target.hotList = (RecyclerView) finder.castView(view, R.id.hotList, "field 'hotList'");
    view = finder.findRequiredView(source, R.id.resultRefresh, "field 'xRefreshView'");
    target.xRefreshView = (XRefreshView) finder.castView(view, R.id.resultRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.resultList, "field 'resultList'");
    target.resultList = (RecyclerView) finder.castView(view, R.id.resultList, "field 'resultList'");
    // tv_search has no field; it is looked up only to receive the listener.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    // The listener captures the final target passed to bind, so taps reach that activity instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edt_search = null;
    target.ll_hot = null;
    target.hotList = null;
    target.xRefreshView = null;
    target.resultList = null;
  }
}
