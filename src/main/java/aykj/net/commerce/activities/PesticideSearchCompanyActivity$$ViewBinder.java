/*
 * Connects the activity's three view fields to the layout. bind looks up each required view by id,
 * casts it and stores it in the target's field. unbind nulls the same fields so the activity stops
 * holding the views.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class PesticideSearchCompanyActivity$$ViewBinder<T extends PesticideSearchCompanyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One local is reused for each lookup, and the quoted field name goes into the error if
        // that view is missing from the layout.
        view = finder.findRequiredView(source, R.id.pesticideSearchCompanyNameTxt, "field 'factoryNameTxt'");
        target.factoryNameTxt = finder.castView(view, R.id.pesticideSearchCompanyNameTxt, "field 'factoryNameTxt'");
        view = finder.findRequiredView(source, R.id.pesticideSearchCompanyRefresh, "field 'xRefreshView'");
        target.xRefreshView = finder.castView(view, R.id.pesticideSearchCompanyRefresh, "field 'xRefreshView'");
        view = finder.findRequiredView(source, R.id.pesticideSearchCompanyList, "field 'list'");
        target.list = finder.castView(view, R.id.pesticideSearchCompanyList, "field 'list'");
    }

    @Override
    public void unbind(T target) {
        // These fields are null after unbind, and the activity's request callbacks check
        // xRefreshView for null before touching any view.
        target.factoryNameTxt = null;
        target.xRefreshView = null;
        target.list = null;
    }
}
