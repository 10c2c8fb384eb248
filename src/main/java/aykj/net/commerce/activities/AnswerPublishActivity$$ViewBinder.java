/*
 * Fills AnswerPublishActivity's content editor, tag text and image grid from the source by id.
 * Clicks on the tag text and on the publish button both go to the one onClick, which tells them
 * apart by view id. Each click source gets a DebouncingOnClickListener, which ignores further
 * clicks until it re-enables itself on the main thread. unbind clears the three fields but leaves
 * both listeners set.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AnswerPublishActivity$$ViewBinder<T extends AnswerPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_content, "field 'edt_content'");
    target.edt_content = finder.castView(view, R.id.edt_content, "field 'edt_content'");
    // This view is both a field and a click source, so it is cast into the field and also given a
    // listener.
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag' and method 'onClick'");
    target.tv_tag = finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The publish button only sends clicks, so it gets a listener but no field.
    view = finder.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edt_content = null;
    target.tv_tag = null;
    target.recyclerView = null;
  }
}
