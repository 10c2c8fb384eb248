/*
 * Wires the eight text fields of the detail screen to their views on bind, and clears them on
 * unbind. Each id is resolved with findRequiredView, which fails naming the quoted field if the
 * layout lacks it; castView then converts the view to the field's declared type.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class ManureDetailActivity$$ViewBinder<T extends ManureDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called from ButterKnife.bind in onCreate before any field is read, so every field is set by
   * the time initData fills them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manureDetailNameTxt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.manureDetailNameTxt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.manureDetailCropTxt, "field 'cropNameTxt'");
    target.cropNameTxt = finder.castView(view, R.id.manureDetailCropTxt, "field 'cropNameTxt'");
    view = finder.findRequiredView(source, R.id.manureDetailNumberTxt, "field 'numberTxt'");
    target.numberTxt = finder.castView(view, R.id.manureDetailNumberTxt, "field 'numberTxt'");
    view = finder.findRequiredView(source, R.id.manureDetailTypeTxt, "field 'typeTxt'");
    target.typeTxt = finder.castView(view, R.id.manureDetailTypeTxt, "field 'typeTxt'");
    view = finder.findRequiredView(source, R.id.manureDetailStandardTxt, "field 'standardTxt'");
    target.standardTxt = finder.castView(view, R.id.manureDetailStandardTxt, "field 'standardTxt'");
    view = finder.findRequiredView(source, R.id.manureDetailLabelTxt, "field 'labelTxt'");
    target.labelTxt = finder.castView(view, R.id.manureDetailLabelTxt, "field 'labelTxt'");
    view = finder.findRequiredView(source, R.id.manureDetailLegalTxt, "field 'legalPersonTxt'");
    target.legalPersonTxt = finder.castView(view, R.id.manureDetailLegalTxt, "field 'legalPersonTxt'");
    view = finder.findRequiredView(source, R.id.manureDetailEnterpriseNameTxt, "field 'enterpriseNameTxt'");
    target.enterpriseNameTxt = finder.castView(view, R.id.manureDetailEnterpriseNameTxt, "field 'enterpriseNameTxt'");
  }

  /**
   * Run from ButterKnife.unbind in onDestroy; after it the activity holds no view references, and
   * any later use of these fields would hit null.
   */
  @Override public void unbind(T target) {
    target.nameTxt = null;
    target.cropNameTxt = null;
    target.numberTxt = null;
    target.typeTxt = null;
    target.standardTxt = null;
    target.labelTxt = null;
    target.legalPersonTxt = null;
    target.enterpriseNameTxt = null;
  }
}
