/*
 * Connects MycollectDemonFragment to its layout. bind finds the refresh view, the list and the
 * delete button in source, stores them in the target's fields, and routes delete clicks to
 * cancleMycollectFun. unbind clears the same three fields.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;

public class MycollectDemonFragment$$ViewBinder<T extends MycollectDemonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so the layout
    // must contain all three ids.
    view = finder.findRequiredView(source, R.id.lifeRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.lifeRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.lifeList, "field 'list'");
    target.list = finder.castView(view, R.id.lifeList, "field 'list'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'cancleMycollectFun'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
