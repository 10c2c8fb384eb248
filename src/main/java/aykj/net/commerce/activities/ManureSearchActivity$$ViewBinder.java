/*
 * Wires ManureSearchActivity's three text inputs and search button from a view source into the
 * target's fields, and routes button clicks to target.onClick through a DebouncingOnClickListener.
 * bind must run before the activity reads those fields, and unbind sets them back to null.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ManureSearchActivity$$ViewBinder<T extends ManureSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with the quoted field description if the id is absent from
    // the source, so a layout that drops one of these ids fails at bind time.
    view = (View) finder.findRequiredView(source, R.id.manureSearchNumberEdit, "field 'numberEdit'");
    target.numberEdit = (EditText) finder.castView(view, R.id.manureSearchNumberEdit, "field 'numberEdit'");
    view = (View) finder.findRequiredView(source, R.id.manureSearchNameEdit, "field 'nameEdit'");
    target.nameEdit = (EditText) finder.castView(view, R.id.manureSearchNameEdit, "field 'nameEdit'");
    view = (View) finder.findRequiredView(source, R.id.manureSearchTypeEdit, "field 'typeEdit'");
    target.typeEdit = (EditText) finder.castView(view, R.id.manureSearchTypeEdit, "field 'typeEdit'");
    view = (View) finder.findRequiredView(source, R.id.manureSearchBtn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = (TextView) finder.castView(view, R.id.manureSearchBtn, "field 'searchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.numberEdit = null;
    target.nameEdit = null;
    target.typeEdit = null;
    target.searchBtn = null;
  }
}
