/*
 * Binds the nine views of the pesticide detail screen into the activity's fields, and clears those
 * fields again. bind looks up each view by its resource id in the source, casts it to the field's
 * declared type and stores it. unbind sets every field back to null, so it must only run once the
 * activity no longer touches those views.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class PesticideDetailActivity$$ViewBinder<T extends PesticideDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so bind throws if the layout lacks any of these
   * ids, and the quoted field name goes into the error message. castView fails in the same way
   * when a view's class does not match the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pesticideDetailScrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.pesticideDetailScrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.pesticideDetailNumberTxt, "field 'numberTxt'");
    target.numberTxt = finder.castView(view, R.id.pesticideDetailNumberTxt, "field 'numberTxt'");
    view = finder.findRequiredView(source, R.id.pesticideDetailNameTxt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.pesticideDetailNameTxt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.pesticideDetailToxicTxt, "field 'toxicTxt'");
    target.toxicTxt = finder.castView(view, R.id.pesticideDetailToxicTxt, "field 'toxicTxt'");
    view = finder.findRequiredView(source, R.id.pesticideDetailFormsTxt, "field 'formsTxt'");
    target.formsTxt = finder.castView(view, R.id.pesticideDetailFormsTxt, "field 'formsTxt'");
    view = finder.findRequiredView(source, R.id.pesticideDetailFactoryTxt, "field 'factoryTxt'");
    target.factoryTxt = finder.castView(view, R.id.pesticideDetailFactoryTxt, "field 'factoryTxt'");
    view = finder.findRequiredView(source, R.id.pesticideDetailInfoTxt, "field 'infoTxt'");
    target.infoTxt = finder.castView(view, R.id.pesticideDetailInfoTxt, "field 'infoTxt'");
    view = finder.findRequiredView(source, R.id.pesticideDetailFormList, "field 'formList'");
    target.formList = finder.castView(view, R.id.pesticideDetailFormList, "field 'formList'");
    view = finder.findRequiredView(source, R.id.pesticideDetailFormInfoList, "field 'infoList'");
    target.infoList = finder.castView(view, R.id.pesticideDetailFormInfoList, "field 'infoList'");
  }

  /**
   * Only the fields are cleared; the view objects themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.scrollview = null;
    target.numberTxt = null;
    target.nameTxt = null;
    target.toxicTxt = null;
    target.formsTxt = null;
    target.factoryTxt = null;
    target.infoTxt = null;
    target.formList = null;
    target.infoList = null;
  }
}
