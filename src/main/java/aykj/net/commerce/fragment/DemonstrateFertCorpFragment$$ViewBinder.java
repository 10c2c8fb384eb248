/*
 * Binds the fragment's crop and variety text fields and its two picture grids from the source
 * view, and makes the next button call saveNextFun. Unbinding clears the four view fields again.
 */
package aykj.net.commerce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DemonstrateFertCorpFragment$$ViewBinder<T extends DemonstrateFertCorpFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // source, so every id bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.edt_crop, "field 'edt_crop'");
        target.edt_crop = finder.castView(view, R.id.edt_crop, "field 'edt_crop'");
        view = finder.findRequiredView(source, R.id.edt_varieti, "field 'edt_varieti'");
        target.edt_varieti = finder.castView(view, R.id.edt_varieti, "field 'edt_varieti'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.recyclerView1, "field 'recyclerView1'");
        target.recyclerView1 = finder.castView(view, R.id.recyclerView1, "field 'recyclerView1'");
        view = finder.findRequiredView(source, R.id.btn_next, "method 'saveNextFun'");
        // A debouncing listener suppresses rapid repeat taps, so a double tap does not start two
        // saves at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.saveNextFun();
            }
        });
    }

    /**
     * Only the four view fields are released here; the click listener stays on the button.
     */
    @Override public void unbind(T target) {
        target.edt_crop = null;
        target.edt_varieti = null;
        target.recyclerView = null;
        target.recyclerView1 = null;
    }
}
