/*
 * Connects the activity's views to its fields. bind finds each required view by id in the source,
 * casts it to the field's type and stores it on the target. For the area layout and the search
 * button it also installs a click listener that forwards to the target's onClick. unbind clears
 * the same thirteen fields, so the target must not touch them after that; it does not detach the
 * click listeners.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DemonstrationActivity$$ViewBinder <T extends aykj.net.commerce.activities.DemonstrationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up one view and casts it. The quoted text names the target field in
   * the error the finder raises when the id is missing from the layout or the view has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.demonstrationRefresh, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.demonstrationRefresh, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.demonstrationList, "field 'list'");
    target.list = finder.castView(view, R.id.demonstrationList, "field 'list'");
    view = finder.findRequiredView(source, R.id.demonstrationRecommendList, "field 'recommendList'");
    target.recommendList = finder.castView(view, R.id.demonstrationRecommendList, "field 'recommendList'");
    // This view is both stored in a field and wired for clicks, so its description names the field
    // and onClick together.
    view = finder.findRequiredView(source, R.id.demonstrationLayout, "field 'demonstrationLayout' and method 'onClick'");
    target.demonstrationLayout = finder.castView(view, R.id.demonstrationLayout, "field 'demonstrationLayout'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap on the area layout or the search button reaches onClick once. Both listeners call the
    // same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.demonstrationProvinceTxt, "field 'provinceTxt'");
    target.provinceTxt = finder.castView(view, R.id.demonstrationProvinceTxt, "field 'provinceTxt'");
    view = finder.findRequiredView(source, R.id.demonstrationCityTxt, "field 'cityTxt'");
    target.cityTxt = finder.castView(view, R.id.demonstrationCityTxt, "field 'cityTxt'");
    view = finder.findRequiredView(source, R.id.demonstrationCountyTxt, "field 'countyTxt'");
    target.countyTxt = finder.castView(view, R.id.demonstrationCountyTxt, "field 'countyTxt'");
    view = finder.findRequiredView(source, R.id.demonstrationMap, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.demonstrationMap, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.demonstrationEdit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.demonstrationEdit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.demonstrationSearchBtn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = finder.castView(view, R.id.demonstrationSearchBtn, "field 'searchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.demonstrationRemainScrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.demonstrationRemainScrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.demonstrationRemainRemainTxt, "field 'remainTxt'");
    target.remainTxt = finder.castView(view, R.id.demonstrationRemainRemainTxt, "field 'remainTxt'");
    view = finder.findRequiredView(source, R.id.demonstrationRemainSuggestionTxt, "field 'suggestionTxt'");
    target.suggestionTxt = finder.castView(view, R.id.demonstrationRemainSuggestionTxt, "field 'suggestionTxt'");
  }

  /**
   * Nulls every bound field so the activity holds no view references after teardown. Code that
   * runs later, such as a network callback, must check a field for null before using it.
   */
  @Override public void unbind(T target) {
    target.xRefreshView = null;
    target.list = null;
    target.recommendList = null;
    target.demonstrationLayout = null;
    target.provinceTxt = null;
    target.cityTxt = null;
    target.countyTxt = null;
    target.mapView = null;
    target.searchEdit = null;
    target.searchBtn = null;
    target.scrollView = null;
    target.remainTxt = null;
    target.suggestionTxt = null;
  }
}
