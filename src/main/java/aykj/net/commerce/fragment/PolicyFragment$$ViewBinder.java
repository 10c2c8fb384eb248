/*
 * Looks up the refresh view and the list in the fragment's layout by their ids, casts each one and
 * stores it in the fragment's xRefreshView and list fields. findRequiredView fails when an id is
 * absent and puts the quoted field text in its message. unbind sets both fields back to null.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

public class PolicyFragment$$ViewBinder<T extends PolicyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.policyRefresh, "field 'xRefreshView'");
        target.xRefreshView = finder.castView(view, R.id.policyRefresh, "field 'xRefreshView'");
        view = finder.findRequiredView(source, R.id.policyList, "field 'list'");
        target.list = finder.castView(view, R.id.policyList, "field 'list'");
    }

    @Override
    public void unbind(T target) {
        target.xRefreshView = null;
        target.list = null;
    }
}
