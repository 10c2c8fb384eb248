/*
 * Binds the comment list screen's views to its fields and its send button to commentFun. bind
 * finds each required view by id in source, casts it and stores it on the target, then attaches a
 * debounced click listener; unbind nulls the three fields, which the activity's network callbacks
 * test before touching views.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;

public class NewsCommentListActivity$$ViewBinder<T extends NewsCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed view surfaces at bind time.
    view = finder.findRequiredView(source, R.id.managerLicenseRefresh, "field 'xRefreshView'");
    target.xRefreshView = (XRefreshView) finder.castView(view, R.id.managerLicenseRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.edt_comment_content, "field 'edt_comment_content'");
    target.edt_comment_content = (EditText) finder.castView(view, R.id.edt_comment_content, "field 'edt_comment_content'");
    // The send button gets no field; only its listener holds target, and debouncing drops rapid
    // repeated taps.
    view = finder.findRequiredView(source, R.id.tv_comment_ok, "method 'commentFun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.commentFun();
      }
    });
  }

  @Override public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
    target.edt_comment_content = null;
  }
}
