/*
 * Binds the search form's scroll view, keyboard-aware layout, five input fields and search button
 * into the activity, and routes clicks on the fields and the button to the activity's onClick.
 * bind looks up each view by id and casts it to its field type; unbind clears the fields again.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.widgets.KeyboardLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PesticideSearchActivity$$ViewBinder<T extends PesticideSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id throws with the quoted field and method names in the
   * message, and a view of the wrong class fails in castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollView, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.main_ll, "field 'keyboardLayout'");
    target.keyboardLayout = finder.castView(view, R.id.main_ll, "field 'keyboardLayout'");
    view = finder.findRequiredView(source, R.id.pesticideSearchNumberEdit, "field 'pesticideSearchNumberEdit' and method 'onClick'");
    target.pesticideSearchNumberEdit = finder.castView(view, R.id.pesticideSearchNumberEdit, "field 'pesticideSearchNumberEdit'");
    // The debouncing listener drops a click that arrives before the previous one's posted
    // re-enable has run, so a double tap reaches onClick only once. It passes the clicked view on,
    // so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pesticideSearchNameEdit, "field 'pesticideSearchNameEdit' and method 'onClick'");
    target.pesticideSearchNameEdit = finder.castView(view, R.id.pesticideSearchNameEdit, "field 'pesticideSearchNameEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pesticideSearchManufactureEdit, "field 'pesticideSearchManufactureEdit' and method 'onClick'");
    target.pesticideSearchManufactureEdit = finder.castView(view, R.id.pesticideSearchManufactureEdit, "field 'pesticideSearchManufactureEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pesticideSearchTypeEdit, "field 'pesticideSearchTypeEdit' and method 'onClick'");
    target.pesticideSearchTypeEdit = finder.castView(view, R.id.pesticideSearchTypeEdit, "field 'pesticideSearchTypeEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pesticideSearchEffectEdit, "field 'pesticideSearchEffectEdit' and method 'onClick'");
    target.pesticideSearchEffectEdit = finder.castView(view, R.id.pesticideSearchEffectEdit, "field 'pesticideSearchEffectEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // On the button, this debouncing keeps a quick double tap from opening the result screen
    // twice.
    view = finder.findRequiredView(source, R.id.pesticideSearchBtn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.pesticideSearchBtn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views and still refer to
   * the target.
   */
  @Override public void unbind(T target) {
    target.scrollview = null;
    target.keyboardLayout = null;
    target.pesticideSearchNumberEdit = null;
    target.pesticideSearchNameEdit = null;
    target.pesticideSearchManufactureEdit = null;
    target.pesticideSearchTypeEdit = null;
    target.pesticideSearchEffectEdit = null;
    target.submitBtn = null;
  }
}
