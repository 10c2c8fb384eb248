/*
 * Binds the answer-collection fragment's three views from the source view into its fields, and
 * routes clicks on the delete view to the fragment's batch-delete method; unbind clears those
 * fields again.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;

public class MycollectAnswerFragment$$ViewBinder<T extends MycollectAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lifeRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.lifeRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.lifeList, "field 'list'");
    target.list = finder.castView(view, R.id.lifeList, "field 'list'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'cancleMycollectFun'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap starts one delete request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleMycollectFun();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment no longer holds its views, so any later use of these fields fails
    // until bind runs again.
    target.xRefreshView = null;
    target.list = null;
    target.tv_delete = null;
  }
}
