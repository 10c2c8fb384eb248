/*
 * Looks up the views with ids ll_root and ll_tool_bars in the given source and stores them in the
 * matching LinearLayout fields of the target activity; unbind sets both fields back to null.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.LinearLayout;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends aykj.net.commerce.activities.MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is found as required and then cast to the field's type; the string names the
        // field for the library's error message.
        view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
        target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
        view = finder.findRequiredView(source, R.id.ll_tool_bars, "field 'll_tool_bars'");
        target.ll_tool_bars = finder.castView(view, R.id.ll_tool_bars, "field 'll_tool_bars'");
    }

    @Override
    public void unbind(T target) {
        target.ll_root = null;
        target.ll_tool_bars = null;
    }
}
