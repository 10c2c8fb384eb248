/*
 * Implements ButterKnife's ViewBinder for VideoDetailActivity. bind looks up each view id in the
 * source, casts it into the matching field of the target, and gives three views debounced click
 * listeners that all call the activity's onclick. unbind later nulls the fields. bind has to run
 * before the activity reads any bound field.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a missing id using the description string, so a layout without one
    // of these ids fails here at bind time rather than later when the field is used.
    view = finder.findRequiredView(source, R.id.manureResultRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.manureResultRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.manureResultList, "field 'list'");
    target.list = finder.castView(view, R.id.manureResultList, "field 'list'");
    view = finder.findRequiredView(source, R.id.jc_video, "field 'jc_video'");
    target.jc_video = finder.castView(view, R.id.jc_video, "field 'jc_video'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tv_like_count'");
    target.tv_like_count = finder.castView(view, R.id.tv_like_count, "field 'tv_like_count'");
    view = finder.findRequiredView(source, R.id.like_ll, "field 'like_ll' and method 'onclick'");
    target.like_ll = finder.castView(view, R.id.like_ll, "field 'like_ll'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap runs onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_collect, "field 'img_collect' and method 'onclick'");
    target.img_collect = finder.castView(view, R.id.img_collect, "field 'img_collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_comment_content, "field 'edt_comment_content'");
    target.edt_comment_content = finder.castView(view, R.id.edt_comment_content, "field 'edt_comment_content'");
    // The send button is bound only for its click, so it has no field and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_comment_ok, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind only nulls the fields; the click listeners set in bind stay attached to their views.
    target.xRefreshView = null;
    target.list = null;
    target.jc_video = null;
    target.tv_like_count = null;
    target.like_ll = null;
    target.img_collect = null;
    target.edt_comment_content = null;
  }
}
