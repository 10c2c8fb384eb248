/*
 * Connects the views of the license detail screen to a ManagerLicenseDetailActivity. When
 * ButterKnife.bind is called on the activity it uses this binder: bind looks up 17 views by
 * resource id and writes each one into the matching field. ButterKnife.unbind calls unbind, which
 * sets the same 17 fields back to null. The id, field and description string in each pair of lines
 * must match the activity's @Bind declarations, so adding or renaming a bound view means editing
 * both methods here.
 */
package aykj.net.commerce.activities;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.ButterKnife;

/**
 * 农资 详情 查找控件
 * ManagerLicenseDetailActivity$$ViewBinder.java
 */
public class ManagerLicenseDetailActivity$$ViewBinder<T extends ManagerLicenseDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Runs once per bind, after the activity has set its content view; source is the object the
     * finder searches for views, here the activity itself.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, because each found view is stored in its
        // field right away and is not needed after that.
        View view;
        // findRequiredView treats a missing id as an error and reports it with the quoted text, so
        // a layout without managerDetailScrollview fails here instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.managerDetailScrollview, "field 'scrollview'");
        // castView converts the plain View to the field's declared type, ScrollView here and
        // TextView for the other fields, using the same id and text in any message.
        target.scrollview = finder.castView(view, R.id.managerDetailScrollview, "field 'scrollview'");
        view = finder.findRequiredView(source, R.id.managerDetailEnterpriseNameTxt, "field 'enterpriseNameTxt'");
        target.enterpriseNameTxt = finder.castView(view, R.id.managerDetailEnterpriseNameTxt, "field 'enterpriseNameTxt'");
        view = finder.findRequiredView(source, R.id.managerDetailAddressTxt, "field 'enterpriseAddressTxt'");
        target.enterpriseAddressTxt = finder.castView(view, R.id.managerDetailAddressTxt, "field 'enterpriseAddressTxt'");
        view = finder.findRequiredView(source, R.id.managerDetailLegalPersonTxt, "field 'legalPersonTxt'");
        target.legalPersonTxt = finder.castView(view, R.id.managerDetailLegalPersonTxt, "field 'legalPersonTxt'");
        view = finder.findRequiredView(source, R.id.managerDetailDepositTxt, "field 'depositTxt'");
        target.depositTxt = finder.castView(view, R.id.managerDetailDepositTxt, "field 'depositTxt'");
        view = finder.findRequiredView(source, R.id.managerDetailOfficeTxt, "field 'officeTxt'");
        target.officeTxt = finder.castView(view, R.id.managerDetailOfficeTxt, "field 'officeTxt'");
        view = finder.findRequiredView(source, R.id.managerDetailManagerRangeTxt, "field 'managerRangeTxt'");
        target.managerRangeTxt = finder.castView(view, R.id.managerDetailManagerRangeTxt, "field 'managerRangeTxt'");
        view = finder.findRequiredView(source, R.id.managerDetailManagerStyleTxt, "field 'managerStyleTxt'");
        target.managerStyleTxt = finder.castView(view, R.id.managerDetailManagerStyleTxt, "field 'managerStyleTxt'");
        // The field managerAreaTxt is bound to the id managerDetailAreaTxt; the names differ, so
        // the quoted text follows the field name rather than the id.
        view = finder.findRequiredView(source, R.id.managerDetailAreaTxt, "field 'managerAreaTxt'");
        target.managerAreaTxt = finder.castView(view, R.id.managerDetailAreaTxt, "field 'managerAreaTxt'");
        view = finder.findRequiredView(source, R.id.managerDetailValidYearTxt, "field 'validYearTxt'");
        target.validYearTxt = finder.castView(view, R.id.managerDetailValidYearTxt, "field 'validYearTxt'");
        view = finder.findRequiredView(source, R.id.managerDetailNumberTxt, "field 'numberTxt'");
        target.numberTxt = finder.castView(view, R.id.managerDetailNumberTxt, "field 'numberTxt'");
        view = finder.findRequiredView(source, R.id.managerDetailLicnumTxt, "field 'licnumTxt'");
        target.licnumTxt = finder.castView(view, R.id.managerDetailLicnumTxt, "field 'licnumTxt'");
        view = finder.findRequiredView(source, R.id.managerDetailNoticeTxt, "field 'noticeTxt'");
        target.noticeTxt = finder.castView(view, R.id.managerDetailNoticeTxt, "field 'noticeTxt'");
        view = finder.findRequiredView(source, R.id.managerDetailIndexTxt, "field 'indexTxt'");
        target.indexTxt = finder.castView(view, R.id.managerDetailIndexTxt, "field 'indexTxt'");
        view = finder.findRequiredView(source, R.id.managerDetailProvinceTxt, "field 'provinceTxt'");
        target.provinceTxt = finder.castView(view, R.id.managerDetailProvinceTxt, "field 'provinceTxt'");
        view = finder.findRequiredView(source, R.id.managerDetailLicyearTxt, "field 'licYearTxt'");
        target.licYearTxt = finder.castView(view, R.id.managerDetailLicyearTxt, "field 'licYearTxt'");
        // The last lookup; every other field already holds its view, so a failure here still
        // leaves the target partly bound.
        view = finder.findRequiredView(source, R.id.managerDetailNoteTxt, "field 'noteTxt'");
        target.noteTxt = finder.castView(view, R.id.managerDetailNoteTxt, "field 'noteTxt'");
    }

    /**
     * Clears every field set in bind so the activity no longer points at views after it is torn
     * down; the activity calls this from onDestroy.
     */
    @Override
    public void unbind(T target) {
        target.scrollview = null;
        target.enterpriseNameTxt = null;
        target.enterpriseAddressTxt = null;
        target.legalPersonTxt = null;
        target.depositTxt = null;
        target.officeTxt = null;
        target.managerRangeTxt = null;
        target.managerStyleTxt = null;
        target.managerAreaTxt = null;
        target.validYearTxt = null;
        target.numberTxt = null;
        target.licnumTxt = null;
        target.noticeTxt = null;
        target.indexTxt = null;
        target.provinceTxt = null;
        target.licYearTxt = null;
        // noteTxt is the last of the 17 fields, the same set that bind assigns.
        target.noteTxt = null;
    }
}
