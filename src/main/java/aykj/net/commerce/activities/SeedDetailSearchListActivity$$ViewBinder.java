/*
 * Connects the search screen's edit box, refresh container and list to the activity's fields. bind
 * finds each view by id in the source and casts it to the field's type, and unbind sets the same
 * three fields back to null.
 */
package aykj.net.commerce.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class SeedDetailSearchListActivity$$ViewBinder<T extends SeedDetailSearchListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the quoted field when the id is absent
        // from the source, so a layout mismatch shows up at bind time.
        view = (View) finder.findRequiredView(source, R.id.seedDetailSearchListEdit, "field 'searchEdit'");
        target.searchEdit = (EditText) finder.castView(view, R.id.seedDetailSearchListEdit, "field 'searchEdit'");
        view = (View) finder.findRequiredView(source, R.id.seedDetailSearchListRefresh, "field 'xRefreshView'");
        target.xRefreshView = (XRefreshView) finder.castView(view, R.id.seedDetailSearchListRefresh, "field 'xRefreshView'");
        view = (View) finder.findRequiredView(source, R.id.seedDetailSearchListList, "field 'list'");
        target.list = (RecyclerView) finder.castView(view, R.id.seedDetailSearchListList, "field 'list'");
    }

    @Override
    public void unbind(T target) {
        // Once these are null, the activity's network callbacks see a null xRefreshView and return
        // without touching views.
        target.searchEdit = null;
        target.xRefreshView = null;
        target.list = null;
    }
}
