/*
 * Opens one of two shop lists from a single onClick that branches on the tapped row's id, with no
 * extras in either case.
 */
package aykj.net.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import aykj.net.commerce.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 门店查询: the shop tool's hub, opening the list of all shops or the shops nearby.
 */
public class ShopSearchActivity extends HeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);
        ButterKnife.bind(this);
        // Runs after binding; the rows only need the click wiring, as no view is stored.
        initActionBar(R.string.hint_search_outlet);
    }

    @OnClick({R.id.shopSearchAllLayout, R.id.shopSearchNearbyLayout})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.shopSearchAllLayout:
                intent.setClass(this, AllShopActivity.class);
                break;
            case R.id.shopSearchNearbyLayout:
                intent.setClass(this, NearbyShopActivity.class);
                break;
            default:
                // Any other id returns, so no intent without a target class is ever started.
                return;
        }
        startActivity(intent);
    }
}
