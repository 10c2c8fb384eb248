/*
 * Binds the news-collection fragment's views from its layout. It finds the refresh container, the
 * list and the delete label by id, casts each into the matching fragment field, and sends clicks
 * on the delete label to the fragment's cancel method; unbind sets the three fields back to null.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;

public class MycollectNewsFragment$$ViewBinder<T extends aykj.net.commerce.fragment.MycollectNewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing, so the layout must contain all three ids; the
    // quoted string names the field in that failure message.
    view = (View) finder.findRequiredView(source, R.id.lifeRefresh, "field 'xRefreshView'");
    target.xRefreshView = (XRefreshView) finder.castView(view, R.id.lifeRefresh, "field 'xRefreshView'");
    view = (View) finder.findRequiredView(source, R.id.lifeList, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.lifeList, "field 'list'");
    view = (View) finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'cancleMycollectFun'");
    target.tv_delete = (TextView) finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleMycollectFun();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
    target.tv_delete = null;
  }
}
