/*
 * Puts the WebView with id detailContentWebView into the activity's webView field on bind, failing
 * if the layout lacks that id, and clears the field again on unbind.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class DetailContentSearchActivity$$ViewBinder<T extends DetailContentSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detailContentWebView, "field 'webView'");
    target.webView = finder.castView(view, R.id.detailContentWebView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
