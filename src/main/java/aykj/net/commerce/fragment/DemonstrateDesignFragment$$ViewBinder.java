/*
 * Binds the fragment's list and text field and routes its two buttons to fragment methods. bind
 * looks up each required view by id, casts it and stores it on the target, then attaches debounced
 * click listeners that call addOneFun for the add row and saveNextFun for the next button. unbind
 * clears only the two view fields; the click listeners stay attached to their views.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DemonstrateDesignFragment$$ViewBinder<T extends aykj.net.commerce.fragment.DemonstrateDesignFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.design_tList, "field 'design_tList'");
    target.design_tList = finder.castView(view, R.id.design_tList, "field 'design_tList'");
    view = finder.findRequiredView(source, R.id.design, "field 'design'");
    target.design = finder.castView(view, R.id.design, "field 'design'");
    // The same local is reused for each lookup, and each anonymous listener captures the final
    // target rather than the view.
    view = finder.findRequiredView(source, R.id.ll_add, "method 'addOneFun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOneFun();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'saveNextFun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveNextFun();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling these lets the fragment drop its view references when the view is destroyed.
    target.design_tList = null;
    target.design = null;
  }
}
