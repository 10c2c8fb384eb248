/*
 * Finds each view that ShopDetailActivity declares for binding, casts it to the field's type and
 * stores it on the activity. It also wires the three clickable views to the activity's single
 * onClick handler. bind runs from ButterKnife.bind in onCreate, after setContentView, so the
 * layout must already hold every id. unbind runs from ButterKnife.unbind in onDestroy and clears
 * the same ten fields.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.youth.banner.Banner;

public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in source, and the quoted text only feeds that
    // error message. A renamed layout id therefore fails here at bind time, not later as a null
    // field.
    view = finder.findRequiredView(source, R.id.shopDetailBanner, "field 'shopDetailBanner'");
    target.shopDetailBanner = finder.castView(view, R.id.shopDetailBanner, "field 'shopDetailBanner'");
    view = finder.findRequiredView(source, R.id.shopDetailImage, "field 'topImage'");
    target.topImage = finder.castView(view, R.id.shopDetailImage, "field 'topImage'");
    view = finder.findRequiredView(source, R.id.shopDetailTitleTxt, "field 'shopDetailTitleTxt'");
    target.shopDetailTitleTxt = finder.castView(view, R.id.shopDetailTitleTxt, "field 'shopDetailTitleTxt'");
    view = finder.findRequiredView(source, R.id.shopDetailCodeImg, "field 'shopDetailCodeImg' and method 'onClick'");
    target.shopDetailCodeImg = finder.castView(view, R.id.shopDetailCodeImg, "field 'shopDetailCodeImg'");
    // All three listeners forward to the same target.onClick, which tells the views apart by
    // getId(). The debouncing base class ignores a repeat click that arrives before it re-enables
    // clicks, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopDetailNumberTxt, "field 'shopDetailNumberTxt'");
    target.shopDetailNumberTxt = finder.castView(view, R.id.shopDetailNumberTxt, "field 'shopDetailNumberTxt'");
    view = finder.findRequiredView(source, R.id.shopDetailTypeTxt, "field 'shopDetailTypeTxt'");
    target.shopDetailTypeTxt = finder.castView(view, R.id.shopDetailTypeTxt, "field 'shopDetailTypeTxt'");
    view = finder.findRequiredView(source, R.id.shopDetailPhoneTxt, "field 'shopDetailPhoneTxt' and method 'onClick'");
    target.shopDetailPhoneTxt = finder.castView(view, R.id.shopDetailPhoneTxt, "field 'shopDetailPhoneTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopDetailAddressLayout, "field 'shopDetailAddressLayout' and method 'onClick'");
    target.shopDetailAddressLayout = finder.castView(view, R.id.shopDetailAddressLayout, "field 'shopDetailAddressLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopDetailAddressTxt, "field 'shopDetailAddressTxt'");
    target.shopDetailAddressTxt = finder.castView(view, R.id.shopDetailAddressTxt, "field 'shopDetailAddressTxt'");
    // The WebView field is bound from the shopDetailTeamWorkTxt id, so the element with that id
    // must really be a WebView or castView throws.
    view = finder.findRequiredView(source, R.id.shopDetailTeamWorkTxt, "field 'webview'");
    target.webview = finder.castView(view, R.id.shopDetailTeamWorkTxt, "field 'webview'");
  }

  @Override
  public void unbind(T target) {
    target.shopDetailBanner = null;
    target.topImage = null;
    target.shopDetailTitleTxt = null;
    target.shopDetailCodeImg = null;
    target.shopDetailNumberTxt = null;
    target.shopDetailTypeTxt = null;
    target.shopDetailPhoneTxt = null;
    target.shopDetailAddressLayout = null;
    target.shopDetailAddressTxt = null;
    target.webview = null;
  }
}
