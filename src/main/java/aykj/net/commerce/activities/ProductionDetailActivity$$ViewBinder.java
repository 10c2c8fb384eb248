/*
 * Connects the production detail screen's views to the activity's fields and removes those links
 * again. bind finds each view in the source by its resource id, casts it to the field's type and
 * stores it on the target. It also makes taps on the back-to-top image reach the activity's
 * onClick. unbind nulls the same sixteen fields, so the activity must not touch them afterwards.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aykj.net.commerce.R;
import aykj.net.commerce.widgets.ObservableScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T may be ProductionDetailActivity or a subclass, because every field written here is declared on
 * that activity.
 */
public class ProductionDetailActivity$$ViewBinder<T extends aykj.net.commerce.activities.ProductionDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per binding: each view lookup comes before its cast, and the listener is attached to
   * the last view found.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is stored in its field right away.
    View view;
    // findRequiredView throws if the layout lacks the id, and the quoted text names the missing
    // field in that error.
    view = finder.findRequiredView(source, R.id.productionDetailNumberTxt, "field 'numberTxt'");
    target.numberTxt = finder.castView(view, R.id.productionDetailNumberTxt, "field 'numberTxt'");
    view = finder.findRequiredView(source, R.id.productionDetailEnterpriseNameTxt, "field 'enterpriseNameTxt'");
    target.enterpriseNameTxt = finder.castView(view, R.id.productionDetailEnterpriseNameTxt, "field 'enterpriseNameTxt'");
    view = finder.findRequiredView(source, R.id.productionDetailLegalTxt, "field 'legalTxt'");
    target.legalTxt = finder.castView(view, R.id.productionDetailLegalTxt, "field 'legalTxt'");
    view = finder.findRequiredView(source, R.id.productionDetailNoticeTxt, "field 'noticeTxt'");
    target.noticeTxt = finder.castView(view, R.id.productionDetailNoticeTxt, "field 'noticeTxt'");
    // The view with the assign-time id is stored in issuedTxt; the id name and the field name
    // differ.
    view = finder.findRequiredView(source, R.id.productionDetailAssignTimeTxt, "field 'issuedTxt'");
    target.issuedTxt = finder.castView(view, R.id.productionDetailAssignTimeTxt, "field 'issuedTxt'");
    view = finder.findRequiredView(source, R.id.productionDetailValidityTxt, "field 'validityTxt'");
    target.validityTxt = finder.castView(view, R.id.productionDetailValidityTxt, "field 'validityTxt'");
    view = finder.findRequiredView(source, R.id.productionDetailLicnumTxt, "field 'licnumTxt'");
    target.licnumTxt = finder.castView(view, R.id.productionDetailLicnumTxt, "field 'licnumTxt'");
    view = finder.findRequiredView(source, R.id.productionDetailAddress, "field 'addressTxt'");
    target.addressTxt = finder.castView(view, R.id.productionDetailAddress, "field 'addressTxt'");
    view = finder.findRequiredView(source, R.id.productionDetailContentTxt, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.productionDetailContentTxt, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.productionDetailDepositTxt, "field 'depositTxt'");
    target.depositTxt = finder.castView(view, R.id.productionDetailDepositTxt, "field 'depositTxt'");
    view = finder.findRequiredView(source, R.id.productionDetailIndexTxt, "field 'indexTxt'");
    target.indexTxt = finder.castView(view, R.id.productionDetailIndexTxt, "field 'indexTxt'");
    view = finder.findRequiredView(source, R.id.productionDetailProvinceTxt, "field 'provinceTxt'");
    target.provinceTxt = finder.castView(view, R.id.productionDetailProvinceTxt, "field 'provinceTxt'");
    view = finder.findRequiredView(source, R.id.productionDetailLicYearTxt, "field 'licYearTxt'");
    target.licYearTxt = finder.castView(view, R.id.productionDetailLicYearTxt, "field 'licYearTxt'");
    // The cast must match ObservableScrollView because the activity calls setScrollViewListener on
    // it.
    view = finder.findRequiredView(source, R.id.productionDetailScroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.productionDetailScroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.productionDetailCropList, "field 'cropList'");
    target.cropList = finder.castView(view, R.id.productionDetailCropList, "field 'cropList'");
    // The description names both the field and the method, so a missing view reports that both
    // bindings failed.
    view = finder.findRequiredView(source, R.id.productionDetailImg, "field 'back2TopImg' and method 'onClick'");
    target.back2TopImg = finder.castView(view, R.id.productionDetailImg, "field 'back2TopImg'");
    // The debouncing listener drops repeat taps that arrive before the current click has been
    // handled, so a double tap does not start two scrolls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The clicked view is passed on, and the activity's onClick chooses its action by that
        // view's id.
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field references. The click listener stays attached to the view, which is
   * released along with the activity.
   */
  @Override
  public void unbind(T target) {
    target.numberTxt = null;
    target.enterpriseNameTxt = null;
    target.legalTxt = null;
    target.noticeTxt = null;
    target.issuedTxt = null;
    target.validityTxt = null;
    target.licnumTxt = null;
    target.addressTxt = null;
    target.contentTxt = null;
    target.depositTxt = null;
    target.indexTxt = null;
    target.provinceTxt = null;
    target.licYearTxt = null;
    target.scrollView = null;
    target.cropList = null;
    target.back2TopImg = null;
  }
}
