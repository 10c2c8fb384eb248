/*
 * Attaches SchemeDetailActivity's eight view fields to the views of its inflated layout, and
 * clears them again. bind looks up each view by ID in the given source and casts it to the field's
 * declared type. unbind sets the same eight fields back to null so the activity stops holding its
 * views. bind must run after the layout has been set, and the activity calls unbind from its
 * onDestroy.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class SchemeDetailActivity$$ViewBinder<T extends SchemeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted string names the field in the failure message if the
    // layout has no view with that ID.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = (ScrollView) finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.tv_crop, "field 'tv_crop'");
    target.tv_crop = (TextView) finder.castView(view, R.id.tv_crop, "field 'tv_crop'");
    view = finder.findRequiredView(source, R.id.tv_crop_name, "field 'tv_crop_name'");
    target.tv_crop_name = (TextView) finder.castView(view, R.id.tv_crop_name, "field 'tv_crop_name'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tv_note'");
    target.tv_note = (TextView) finder.castView(view, R.id.tv_note, "field 'tv_note'");
    view = finder.findRequiredView(source, R.id.tv_ferttimes, "field 'tv_ferttimes'");
    target.tv_ferttimes = (TextView) finder.castView(view, R.id.tv_ferttimes, "field 'tv_ferttimes'");
    view = finder.findRequiredView(source, R.id.tv_basearea, "field 'tv_basearea'");
    target.tv_basearea = (TextView) finder.castView(view, R.id.tv_basearea, "field 'tv_basearea'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
    target.tv_area = (TextView) finder.castView(view, R.id.tv_area, "field 'tv_area'");
    // The webview field is bound to the ID wbview, so the field name and the resource ID differ
    // here.
    view = finder.findRequiredView(source, R.id.wbview, "field 'webview'");
    target.webview = (WebView) finder.castView(view, R.id.wbview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.scrollview = null;
    target.tv_crop = null;
    target.tv_crop_name = null;
    target.tv_note = null;
    target.tv_ferttimes = null;
    target.tv_basearea = null;
    target.tv_area = null;
    target.webview = null;
  }
}
