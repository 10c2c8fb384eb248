/*
 * Binds the search form's views for ButterKnife. It stores four input fields and the search button
 * on the activity. The button also gets a debouncing click listener that forwards each accepted
 * click to the activity's `onClick`. `unbind` clears the five view fields.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over the activity type, so the field writes and the `onClick` call work for any
 * subclass.
 */
public class SeedDetailSearchActivity$$ViewBinder<T extends SeedDetailSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchDetailNumberEdit, "field 'numberEdit'");
    target.numberEdit = finder.castView(view, R.id.searchDetailNumberEdit, "field 'numberEdit'");
    view = finder.findRequiredView(source, R.id.searchDetailNameEdit, "field 'nameEdit'");
    target.nameEdit = finder.castView(view, R.id.searchDetailNameEdit, "field 'nameEdit'");
    view = finder.findRequiredView(source, R.id.searchDetailTypeEdit, "field 'typeEdit'");
    target.typeEdit = finder.castView(view, R.id.searchDetailTypeEdit, "field 'typeEdit'");
    view = finder.findRequiredView(source, R.id.searchDetailAreaEdit, "field 'areaEdit'");
    target.areaEdit = finder.castView(view, R.id.searchDetailAreaEdit, "field 'areaEdit'");
    // The description mentions both the field and the method, because this one view serves both
    // the `searchBtn` field and the click handler.
    view = finder.findRequiredView(source, R.id.searchDetailBtn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = finder.castView(view, R.id.searchDetailBtn, "field 'searchBtn'");
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession. A fast
    // double tap therefore calls `doClick` only once instead of starting the search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so the activity can switch on its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the button's listener is set on the view itself.
    target.numberEdit = null;
    target.nameEdit = null;
    target.typeEdit = null;
    target.areaEdit = null;
    target.searchBtn = null;
  }
}
