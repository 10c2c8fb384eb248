/*
 * Offers three entry points from one screen, all handled by onClick. The variety search entry
 * opens its screen with no extras. Each licence search button opens its result screen with the
 * matching pair of text fields copied into the "name" and "license" extras. The fields are bound
 * in onCreate, after the layout is set, so onClick can read them.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import aykj.net.commerce.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 种子查询: the seed tool's hub. Opens the variety approval search, and searches the production
 * and business licences by company name and licence number (both may stay empty to list all).
 */
public class SeedSearchActivity extends HeaderActivity {

    @Bind(R.id.seedSearchProductionNameEdit)
    EditText productionNameEdit;
    @Bind(R.id.seedSearchProductionLicenseEdit)
    EditText productionLicenseEdit;
    @Bind(R.id.seedSearchManagerNameEdit)
    EditText managerNameEdit;
    @Bind(R.id.seedSearchManagerLicenseEdit)
    EditText managerLicenseEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_search);
        // Must follow setContentView: binding looks the fields and tappable views up in the layout
        // just set.
        ButterKnife.bind(this);
        initActionBar(R.string.hint_search_seed);
    }

    @OnClick({R.id.seedSearchDetailLayout, R.id.seedSearchProductionBtn, R.id.seedSearchManagerBtn})
    public void onClick(View view) {
        // Starts with no target; each handled id sets one before the intent is started.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.seedSearchDetailLayout:
                intent.setClass(this, SeedDetailSearchActivity.class);
                break;
            case R.id.seedSearchProductionBtn:
                intent.setClass(this, ProductionLicenseResultSearchActivity.class);
                // Both extras are always present as Strings, empty when the field is blank, so the
                // result screen can treat empty as no filter.
                intent.putExtra("name", textOf(productionNameEdit));
                intent.putExtra("license", textOf(productionLicenseEdit));
                break;
            case R.id.seedSearchManagerBtn:
                intent.setClass(this, ManagerLicenseResultSearchActivity.class);
                intent.putExtra("name", textOf(managerNameEdit));
                intent.putExtra("license", textOf(managerLicenseEdit));
                break;
            // An unknown id returns before startActivity, so an intent without a target class is
            // never launched.
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Returns the trimmed text, e.g. "  ABC 123 " gives "ABC 123" and a field of only spaces gives
     * "".
     */
    private String textOf(EditText edit) {
        String text = edit.getText().toString().trim();
        return TextUtils.isEmpty(text) ? "" : text;
    }
}
