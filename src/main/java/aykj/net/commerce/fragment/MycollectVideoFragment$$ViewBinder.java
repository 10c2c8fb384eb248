/*
 * Wires the fragment's views from the inflated layout: each required view is looked up by id,
 * cast, and stored in a field of the target. Clicks on the delete text view are routed to the
 * fragment's delete handler. unbind sets the same three fields back to null.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;

public class MycollectVideoFragment$$ViewBinder<T extends MycollectVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lifeRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.lifeRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.lifeList, "field 'list'");
    target.list = finder.castView(view, R.id.lifeList, "field 'list'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'cancleMycollectFun'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    // Clicks pass through ButterKnife's debouncing listener before reaching cancleMycollectFun,
    // which then reads the adapter's checked ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancleMycollectFun();
      }
    });
  }

  @Override public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
    target.tv_delete = null;
  }
}
