/*
 * Binds the views of an AddressAddActivity layout to that activity's fields and routes clicks on
 * two views to its regionFun method. bind looks up each view by id in the source through the
 * Finder, casts it to the field's type and stores it on the target. unbind clears the same five
 * fields.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddressAddActivity$$ViewBinder<T extends AddressAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout, so a bound field is never left null after bind.
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = finder.findRequiredView(source, R.id.et_receiver, "field 'et_receiver'");
        target.et_receiver = finder.castView(view, R.id.et_receiver, "field 'et_receiver'");
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
        target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
        view = finder.findRequiredView(source, R.id.et_detail, "field 'et_detail'");
        target.et_detail = finder.castView(view, R.id.et_detail, "field 'et_detail'");
        view = finder.findRequiredView(source, R.id.check_defaultflag, "field 'check_defaultflag'");
        target.check_defaultflag = finder.castView(view, R.id.check_defaultflag, "field 'check_defaultflag'");
        view = finder.findRequiredView(source, R.id.ll_address_choose, "method 'regionFun'");
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling regionFun, which
        // keeps a double tap from opening two pickers or sending two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.regionFun(p0);
            }
        });
        // The OK button shares the same handler; regionFun tells the two apart by view id.
        view = finder.findRequiredView(source, R.id.tv_ok, "method 'regionFun'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.regionFun(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay attached to the views.
        target.tv_address = null;
        target.et_receiver = null;
        target.et_mobile = null;
        target.et_detail = null;
        target.check_defaultflag = null;
    }
}
