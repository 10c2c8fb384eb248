/*
 * Drives the shop screens under Robolectric, starting from the shop hub. It covers the full shop
 * list with its region picker, nearby shops ranked by distance from a location set through system
 * properties, and the shop detail with its dial, map and QR-code actions. Screens are reached by
 * clicking the hub or a list and then opening the activity from the intent that was started, so
 * each receives the real extras. Region picks turn the picker dialog's NumberPicker wheels; a new
 * dialog is told apart by comparing it with the latest one shown before the click.
 */
package aykj.net.commerce.shop_score_game;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.AllShopActivity;
import aykj.net.commerce.activities.NearbyShopActivity;
import aykj.net.commerce.activities.ShopDetailActivity;
import aykj.net.commerce.activities.ShopDetailMapActivity;
import aykj.net.commerce.activities.ShopSearchActivity;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.ShopEntity;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shops by region, nearby shops, shop detail and its map, from the shop tool's hub. */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

    @Before
    public void setUp() {
        // Only the server's side effect is needed here; these tests reach the server through the
        // screens and post().
        server();
    }

    @After
    public void tearDown() {
        // Clears the location that the nearby test sets, so a later test such as
        // aLocationFailureShowsItsDialog starts with no location.
        System.clearProperty("aykj.location.lat");
        System.clearProperty("aykj.location.lng");
    }

    /**
     * Returns once the list holds the first page's 15 shops.
     */
    private AllShopActivity openAllShops() {
        ShopSearchActivity hub = open(ShopSearchActivity.class, new Intent());
        click(hub.findViewById(R.id.shopSearchAllLayout));
        final AllShopActivity a = open(AllShopActivity.class, started(hub, AllShopActivity.class));
        final RecyclerView list = a.findViewById(R.id.allShopList);
        waitFor(() -> count(list) >= 15);
        return a;
    }

    private void pick(AllShopActivity a, String... region) {
        // The latest dialog before the click is kept, so the wait can tell the new picker apart
        // from an older dialog that would still be reported as latest.
        Dialog before = latestDialog();
        click(a.findViewById(R.id.allShopChooseLayout));
        waitFor(() -> latestDialog() != before && latestDialog().isShowing());
        // Calls this class's static pickAddress, which turns the picker's wheels.
        pickAddress(latestDialog(), region);
    }

    @Test
    public void allShopsArePagedAndARegionPickRequeries() {
        String token = login("13900001451");
        AllShopActivity a = openAllShops();
        final RecyclerView list = a.findViewById(R.id.allShopList);
        assertEquals(15, rows(list));

        loadMore(list);
        // A second page of 15 brings the list to 30.
        waitFor(() -> rows(list) == 30);

        pick(a, "云南", "昆明市", "五华区");
        // The 五华区 region holds 3 shops, and the county label shows the picked district.
        waitFor(() -> rows(list) == 3);
        assertEquals("五华区", text(a, R.id.allShopCountyTxt));
        assertTrue(text(boundRow(list, 0), R.id.itemShopContentTxt).contains("五华区"));
        // Looking up shops earns the daily shop task's points, once a day.
        assertEquals(1, tasksDone(token, "CLICK_ACTION_TOOL_NODE"));
        // The score endpoint's data field holds the balance, which reads 2 after the shop task.
        assertEquals(2, post(Constant.SCORE_MYSCORE, token).get("data").getAsInt());

        click(boundRow(list, 0));
        // The clicked shop reaches the detail screen as the serializable extra item.
        ShopEntity.DataBean.ListBean item = (ShopEntity.DataBean.ListBean) started(a, ShopDetailActivity.class).getSerializableExtra("item");
        assertTrue(item.getName().startsWith("五华区"));
    }

    @Test
    public void aRegionWithoutShopsShowsTheRecommendedOnes() {
        AllShopActivity a = openAllShops();
        final RecyclerView recommend = a.findViewById(R.id.allShopRecommendList);
        // 沾益区 has no shops of its own, so the screen falls back to recommended shops from 曲靖市.
        pick(a, "云南", "曲靖市", "沾益区");
        waitFor(() -> count(recommend) > 0);
        // In the fallback, the remain scroll view is shown and the refreshable list is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.allShopRemainScrollview).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.allShopRefresh).getVisibility());
        assertTrue(text(boundRow(recommend, 0), R.id.itemShopContentTxt).contains("曲靖市"));
    }

    @Test
    public void aRegionWithNothingNearShowsTheNoDataTextAlone() {
        AllShopActivity a = openAllShops();
        final RecyclerView recommend = a.findViewById(R.id.allShopRecommendList);
        pick(a, "云南", "曲靖市", "沾益区");
        waitFor(() -> count(recommend) > 0);
        // This region is picked right after one that had recommendations, so a leftover
        // recommended list would still be visible under the no-data texts.
        pick(a, "北京", "北京市", "朝阳区");
        waitFor(() -> a.getString(R.string.hint_search_other).equals(text(a, R.id.allShopRemainSuggestionTxt)));
        assertEquals(a.getString(R.string.no_data_search), text(a, R.id.allShopRemainRemainTxt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.allShopRemainScrollview).getVisibility());
        // The previous region's recommended shops are not left under the text.
        assertEquals(View.GONE, recommend.getVisibility());
    }

    @Test
    public void nearbyShopsComeNearestFirstWithTheirDistance() {
        // These properties supply the device location for the nearby search; tearDown clears them.
        System.setProperty("aykj.location.lat", "25.043");
        System.setProperty("aykj.location.lng", "102.704");
        ShopSearchActivity hub = open(ShopSearchActivity.class, new Intent());
        click(hub.findViewById(R.id.shopSearchNearbyLayout));
        NearbyShopActivity a = open(NearbyShopActivity.class, started(hub, NearbyShopActivity.class));
        final RecyclerView list = a.findViewById(R.id.nearbyShopList);
        // Thirty shops are bound, nearest first.
        waitFor(() -> count(list) == 30);

        View first = boundRow(list, 0);
        assertEquals("五华区惠农店", text(first, R.id.itemNearShopTitleTxt));
        // Distances under a kilometre show in metres, as digits followed by m; the farthest shop,
        // at row 29, shows in km.
        assertTrue(text(first, R.id.itemNearShopDistanceTxt).matches("[0-9.]+m"));
        assertTrue(text(boundRow(list, 29), R.id.itemNearShopDistanceTxt).endsWith("km"));

        click(first);
        ShopEntity.DataBean.ListBean item = (ShopEntity.DataBean.ListBean) started(a, ShopDetailActivity.class).getSerializableExtra("item");
        assertEquals("五华区惠农店", item.getName());
    }

    @Test
    public void aLocationFailureShowsItsDialog() {
        // No location properties are set here, so locating fails and the screen shows its failure
        // dialog.
        ShopSearchActivity hub = open(ShopSearchActivity.class, new Intent());
        click(hub.findViewById(R.id.shopSearchNearbyLayout));
        NearbyShopActivity a = open(NearbyShopActivity.class, started(hub, NearbyShopActivity.class));
        waitFor(() -> latestDialog() instanceof MaterialDialog && latestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) latestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(a.getString(R.string.hint_location_failure)));

        // Confirming the dialog finishes the nearby screen.
        click(dialog.getActionButton(DialogAction.POSITIVE));
        assertTrue(a.isFinishing());
    }

    @Test
    public void shopDetailShowsTheShopAndOpensItsMap() {
        AllShopActivity list = openAllShops();
        RecyclerView rv = list.findViewById(R.id.allShopList);
        click(boundRow(rv, 0));
        Intent toDetail = started(list, ShopDetailActivity.class);
        ShopEntity.DataBean.ListBean item = (ShopEntity.DataBean.ListBean) toDetail.getSerializableExtra("item");
        ShopDetailActivity a = open(ShopDetailActivity.class, toDetail);

        assertEquals(item.getName(), text(a, R.id.shopDetailTitleTxt));
        assertEquals("联系电话 : " + item.getTel(), text(a, R.id.shopDetailPhoneTxt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.shopDetailBanner).getVisibility());

        click(a.findViewById(R.id.shopDetailPhoneTxt));
        // Tapping the phone number starts a dial intent.
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());

        click(a.findViewById(R.id.shopDetailAddressLayout));
        Intent toMap = started(a, ShopDetailMapActivity.class);
        // The map intent carries getX as longitude and getY as latitude, compared to within 1e-9.
        assertEquals(item.getX(), toMap.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(item.getY(), toMap.getDoubleExtra("latitude", 0), 1e-9);

        ShopDetailMapActivity map = open(ShopDetailMapActivity.class, toMap);
        // The map shows the shop as its first on-screen marker.
        Marker marker = ((MapView) map.findViewById(R.id.shopMapView)).getMap().getMapScreenMarkers().get(0);
        assertEquals(item.getY(), marker.getPosition().latitude, 1e-9);
        assertEquals(item.getName(), text(map, R.id.shopMapNameTxt));
    }

    @Test
    public void aShopWithoutCoordinatesGetsTheNoDataToast() {
        AllShopActivity list = openAllShops();
        final RecyclerView rv = list.findViewById(R.id.allShopList);
        // 涪城区 holds one shop, which has no coordinates, so tapping its address starts nothing and
        // only shows a toast.
        pick(list, "四川", "绵阳市", "涪城区");
        waitFor(() -> rows(rv) == 1);
        click(boundRow(rv, 0));
        ShopDetailActivity a = open(ShopDetailActivity.class, started(list, ShopDetailActivity.class));
        click(a.findViewById(R.id.shopDetailAddressLayout));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.hint_no_data_search), lastToast());
    }

    @Test
    public void theQrCodeOffersToCallTheAdmin() {
        AllShopActivity list = openAllShops();
        click(boundRow((RecyclerView) list.findViewById(R.id.allShopList), 0));
        ShopDetailActivity a = open(ShopDetailActivity.class, started(list, ShopDetailActivity.class));
        click(a.findViewById(R.id.shopDetailCodeImg));
        waitFor(() -> latestDialog() instanceof MaterialDialog && latestDialog().isShowing());
        boolean asks = false;
        // Any dialog text that starts with the share hint counts; once a match is found, |= keeps
        // it true.
        for (String t : texts(latestDialog().getWindow().getDecorView())) {
            asks |= t.startsWith(a.getString(R.string.hint_warming_share));
        }
        assertTrue(asks);
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Turns the address picker's wheels to the names (as a finger does) and confirms. */
    private static void pickAddress(Dialog picker, String... names) {
        // The wheels are taken in layout order and matched to the names by position: province,
        // city, district.
        List<NumberPicker> wheels = all(picker.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < names.length; i++) {
            // The target index is the name's place among the wheel's displayed values; a name that
            // is not on the wheel gives -1.
            turn(wheels.get(i), Arrays.asList(wheels.get(i).getDisplayedValues()).indexOf(names[i]));
        }
        // The confirm button is found by its text, not by its id.
        click(withText(picker.getWindow().getDecorView(), picker.getContext().getString(R.string.hint_confirm)));
    }
}
