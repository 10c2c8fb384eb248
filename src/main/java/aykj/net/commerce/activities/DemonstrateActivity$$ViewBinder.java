/*
 * Wires DemonstrateActivity's four bound views to its layout: bind looks up each required view in
 * source, casts it into the matching target field, and gives the two arrow images debounced click
 * listeners that forward to target.onclickFun. unbind clears the same four fields.
 */
package aykj.net.commerce.activities;

import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DemonstrateActivity$$ViewBinder<T extends aykj.net.commerce.activities.DemonstrateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The view variable is reused for every lookup; each description string names the field
        // (and method) so a missing id can be reported against it.
        View view;
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'newsTabLayout'");
        target.newsTabLayout = finder.castView(view, R.id.tabLayout, "field 'newsTabLayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.img_pre, "field 'img_pre' and method 'onclickFun'");
        target.img_pre = finder.castView(view, R.id.img_pre, "field 'img_pre'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onclickFun(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_next, "field 'img_next' and method 'onclickFun'");
        target.img_next = finder.castView(view, R.id.img_next, "field 'img_next'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onclickFun(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Runs through ButterKnife.unbind in the activity's onDestroy, so the activity stops
        // holding its view references.
        target.newsTabLayout = null;
        target.viewPager = null;
        target.img_pre = null;
        target.img_next = null;
    }
}
