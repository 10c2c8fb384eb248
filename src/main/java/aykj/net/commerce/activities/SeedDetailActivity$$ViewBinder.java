/*
 * Binds the seed detail screen's views for ButterKnife. `bind` looks up each required view in
 * `source` by resource id, casts it to the type of the matching activity field and stores it
 * there. `unbind` clears the same eleven fields. The activity relies on `scrollview` being null
 * after unbinding to spot a screen that is already gone.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

/**
 * Generic over the activity type so subclasses of `SeedDetailActivity` can reuse the same field
 * assignments.
 */
public class SeedDetailActivity$$ViewBinder<T extends SeedDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error that `findRequiredView` raises when the layout
    // lacks this id, so a renamed or removed view fails at bind time rather than later as a null
    // reference.
    view = finder.findRequiredView(source, R.id.seedDetailNameTxt, "field 'cropNameTxt'");
    // `castView` converts the found `View` to the field's declared type, here `TextView`, and
    // reports the same field name if the cast fails.
    target.cropNameTxt = finder.castView(view, R.id.seedDetailNameTxt, "field 'cropNameTxt'");
    view = finder.findRequiredView(source, R.id.seedDetailCropTypeTxt, "field 'cropTypeTxt'");
    target.cropTypeTxt = finder.castView(view, R.id.seedDetailCropTypeTxt, "field 'cropTypeTxt'");
    view = finder.findRequiredView(source, R.id.seedDetailJudgeCodeTxt, "field 'judgeCodeTxt'");
    target.judgeCodeTxt = finder.castView(view, R.id.seedDetailJudgeCodeTxt, "field 'judgeCodeTxt'");
    view = finder.findRequiredView(source, R.id.seedDetailJudgeUnitTxt, "field 'judgeUnitTxt'");
    target.judgeUnitTxt = finder.castView(view, R.id.seedDetailJudgeUnitTxt, "field 'judgeUnitTxt'");
    view = finder.findRequiredView(source, R.id.seedDetailChooseUnitTxt, "field 'chooseUnitTxt'");
    target.chooseUnitTxt = finder.castView(view, R.id.seedDetailChooseUnitTxt, "field 'chooseUnitTxt'");
    view = finder.findRequiredView(source, R.id.seedDetailSourceTxt, "field 'sourceTxt'");
    target.sourceTxt = finder.castView(view, R.id.seedDetailSourceTxt, "field 'sourceTxt'");
    view = finder.findRequiredView(source, R.id.seedDetailTransgenicTxt, "field 'transgenicTxt'");
    target.transgenicTxt = finder.castView(view, R.id.seedDetailTransgenicTxt, "field 'transgenicTxt'");
    view = finder.findRequiredView(source, R.id.seedDetailFeatureTxt, "field 'featureTxt'");
    target.featureTxt = finder.castView(view, R.id.seedDetailFeatureTxt, "field 'featureTxt'");
    view = finder.findRequiredView(source, R.id.seedDetailOutputTxt, "field 'outputTxt'");
    target.outputTxt = finder.castView(view, R.id.seedDetailOutputTxt, "field 'outputTxt'");
    view = finder.findRequiredView(source, R.id.seedDetailProperAreaTxt, "field 'properAreaTxt'");
    target.properAreaTxt = finder.castView(view, R.id.seedDetailProperAreaTxt, "field 'properAreaTxt'");
    // Binds the scroll container that the activity shows or hides depending on whether the detail
    // request succeeded.
    view = finder.findRequiredView(source, R.id.seedDetailScrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.seedDetailScrollview, "field 'scrollview'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field releases the views and lets late network callbacks see that the screen
    // is unbound.
    target.cropNameTxt = null;
    target.cropTypeTxt = null;
    target.judgeCodeTxt = null;
    target.judgeUnitTxt = null;
    target.chooseUnitTxt = null;
    target.sourceTxt = null;
    target.transgenicTxt = null;
    target.featureTxt = null;
    target.outputTxt = null;
    target.properAreaTxt = null;
    target.scrollview = null;
  }
}
