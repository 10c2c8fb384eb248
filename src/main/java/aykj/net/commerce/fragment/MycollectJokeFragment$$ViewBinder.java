/*
 * Fills the fragment's three view fields from the layout when bind runs and sets them back to null
 * in unbind. Each view is looked up as required and cast to its field's type. The delete text view
 * also gets a click listener that calls the fragment's delete handler.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;

public class MycollectJokeFragment$$ViewBinder<T extends aykj.net.commerce.fragment.MycollectJokeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lifeRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.lifeRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.lifeList, "field 'list'");
    target.list = finder.castView(view, R.id.lifeList, "field 'list'");
    // The description names both the field and the click method, so a missing view is reported for
    // both uses.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'cancleMycollectFun'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    // DebouncingOnClickListener hands each accepted click to doClick, which runs the fragment's
    // delete handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleMycollectFun();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are cleared here; the click listener set in bind stays on the view.
    target.xRefreshView = null;
    target.list = null;
    target.tv_delete = null;
  }
}
