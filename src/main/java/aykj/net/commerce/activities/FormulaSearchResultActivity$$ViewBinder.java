/*
 * Fills the activity's titleTxt and list fields from the views formulaResultTitleTxt and
 * formulaResultList, failing if either id is absent from the layout. On unbind it sets both fields
 * back to null so the views can be released.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class FormulaSearchResultActivity$$ViewBinder<T extends aykj.net.commerce.activities.FormulaSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.formulaResultTitleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.formulaResultTitleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.formulaResultList, "field 'list'");
    target.list = finder.castView(view, R.id.formulaResultList, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.titleTxt = null;
    target.list = null;
  }
}
