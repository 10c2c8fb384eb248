/*
 * Wires the views of AllShopActivity's layout into the activity's fields and clears them again.
 * bind looks up each required view by id in the given source, casts it to the field's type and
 * stores it on the target. It also routes clicks on the choose-area layout to target.onClick.
 * unbind nulls the same ten fields. bind must run before the activity touches any of these fields,
 * and after unbind the activity's network callbacks see a null xRefreshView and return early.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;

public class AllShopActivity$$ViewBinder<T extends AllShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the layout, so every view listed here must exist;
    // the quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.allShopRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.allShopRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.allShopList, "field 'list'");
    target.list = finder.castView(view, R.id.allShopList, "field 'list'");
    // The description names both the field and the onClick method, since this one view is stored
    // and also given a click listener.
    view = finder.findRequiredView(source, R.id.allShopChooseLayout, "field 'allShopChooseLayout' and method 'onClick'");
    target.allShopChooseLayout = finder.castView(view, R.id.allShopChooseLayout, "field 'allShopChooseLayout'");
    // Clicks pass through a debouncing listener, so rapid repeat taps on the area selector are
    // filtered before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.allShopProvinceTxt, "field 'provinceTxt'");
    target.provinceTxt = finder.castView(view, R.id.allShopProvinceTxt, "field 'provinceTxt'");
    view = finder.findRequiredView(source, R.id.allShopCityTxt, "field 'cityTxt'");
    target.cityTxt = finder.castView(view, R.id.allShopCityTxt, "field 'cityTxt'");
    view = finder.findRequiredView(source, R.id.allShopCountyTxt, "field 'countyTxt'");
    target.countyTxt = finder.castView(view, R.id.allShopCountyTxt, "field 'countyTxt'");
    view = finder.findRequiredView(source, R.id.allShopRemainScrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.allShopRemainScrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.allShopRemainRemainTxt, "field 'remainTxt'");
    target.remainTxt = finder.castView(view, R.id.allShopRemainRemainTxt, "field 'remainTxt'");
    view = finder.findRequiredView(source, R.id.allShopRemainSuggestionTxt, "field 'suggestionTxt'");
    target.suggestionTxt = finder.castView(view, R.id.allShopRemainSuggestionTxt, "field 'suggestionTxt'");
    view = finder.findRequiredView(source, R.id.allShopRecommendList, "field 'recommendList'");
    target.recommendList = finder.castView(view, R.id.allShopRecommendList, "field 'recommendList'");
  }

  @Override
  public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
    target.allShopChooseLayout = null;
    target.provinceTxt = null;
    target.cityTxt = null;
    target.countyTxt = null;
    target.scrollView = null;
    target.remainTxt = null;
    target.suggestionTxt = null;
    target.recommendList = null;
  }
}
