/*
 * Fills the two view fields of VideoListActivity from the layout and sets them back to null on
 * unbind. The activity's network callbacks rely on that null to tell that the screen is gone.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.andview.refreshview.XRefreshView;

public class VideoListActivity$$ViewBinder<T extends VideoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no such id.
    // castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.manureResultRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.manureResultRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.manureResultList, "field 'list'");
    target.list = finder.castView(view, R.id.manureResultList, "field 'list'");
  }

  /**
   * Called from the activity's onDestroy. After this, any late callback sees xRefreshView as null.
   */
  @Override public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
  }
}
