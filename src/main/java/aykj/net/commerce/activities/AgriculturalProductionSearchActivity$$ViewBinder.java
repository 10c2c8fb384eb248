/*
 * Binds the three annotated views of the production search screen. bind looks up each layout id in
 * the source, casts the view and stores it in the target's field, and unbind sets the same fields
 * back to null so later callbacks can tell that the screen has been torn down.
 */
package aykj.net.commerce.activities;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * ButterKnife view binder for AgriculturalProductionSearchActivity
 */
public class AgriculturalProductionSearchActivity$$ViewBinder<T extends AgriculturalProductionSearchActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // findRequiredView fails, using the quoted field description, if the id is missing from
        // the layout, and castView then checks the view's type.
        view = finder.findRequiredView(source, R.id.agriculturalTabLayout, "field 'newsTabLayout'");
        target.newsTabLayout = finder.castView(view, R.id.agriculturalTabLayout, "field 'newsTabLayout'");
        view = finder.findRequiredView(source, R.id.agriculturalTitleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.agriculturalTitleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.agriculturalChart, "field 'chart'");
        target.chart = finder.castView(view, R.id.agriculturalChart, "field 'chart'");
    }

    @Override
    public void unbind(T target) {
        target.newsTabLayout = null;
        target.titleTxt = null;
        target.chart = null;
    }

}
