/*
 * Wires the comment-thread screen's views to its fields once the layout is inflated. bind looks up
 * each required view by id, casts it to the field's declared type and stores it. It also gives the
 * send button a click handler that calls commentFun. unbind clears the same nine fields so the
 * screen stops holding the views.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

public class NewsCommentSecondListActivity$$ViewBinder<T extends aykj.net.commerce.activities.NewsCommentSecondListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given field when the id is absent from the
    // layout, so each lookup here must match a view in the inflated layout.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.edt_comment_content, "field 'edt_comment_content'");
    target.edt_comment_content = finder.castView(view, R.id.edt_comment_content, "field 'edt_comment_content'");
    view = finder.findRequiredView(source, R.id.tv_comment_ok, "field 'tv_comment_ok' and method 'commentFun'");
    target.tv_comment_ok = finder.castView(view, R.id.tv_comment_ok, "field 'tv_comment_ok'");
    // DebouncingOnClickListener ignores repeat taps that arrive in quick succession, which keeps a
    // double tap on the send button from calling commentFun twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentFun();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count_comment, "field 'tv_count_comment'");
    target.tv_count_comment = finder.castView(view, R.id.tv_count_comment, "field 'tv_count_comment'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'img_head'");
    target.img_head = finder.castView(view, R.id.img_head, "field 'img_head'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_in_time, "field 'tv_in_time'");
    target.tv_in_time = finder.castView(view, R.id.tv_in_time, "field 'tv_in_time'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tv_like_count'");
    target.tv_like_count = finder.castView(view, R.id.tv_like_count, "field 'tv_like_count'");
  }

  @Override
  public void unbind(T target) {
    // Each field nulled here must match one assigned in bind; a field added to bind but not here
    // would stay referenced after unbind.
    target.list = null;
    target.edt_comment_content = null;
    target.tv_comment_ok = null;
    target.tv_count_comment = null;
    target.img_head = null;
    target.tv_nickname = null;
    target.tv_in_time = null;
    target.tv_content = null;
    target.tv_like_count = null;
  }
}
