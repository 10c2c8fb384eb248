package aykj.net.commerce.shop_score_game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.AllShopActivity;
import aykj.net.commerce.activities.NearbyShopActivity;
import aykj.net.commerce.activities.ShopDetailActivity;
import aykj.net.commerce.activities.ShopDetailMapActivity;
import aykj.net.commerce.activities.ShopSearchActivity;
import aykj.net.commerce.entity.ShopEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 14: shops by region, nearby shops, shop detail and its map, from the shop tool's hub. */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        System.clearProperty("aykj.location.lat");
        System.clearProperty("aykj.location.lng");
    }

    private AllShopActivity openAllShops() {
        ShopSearchActivity hub = open(ShopSearchActivity.class, new Intent());
        click(hub.findViewById(R.id.shopSearchAllLayout));
        final AllShopActivity a = open(AllShopActivity.class, started(hub, AllShopActivity.class));
        final RecyclerView list = a.findViewById(R.id.allShopList);
        TestSupport.waitFor(() -> count(list) >= 15);
        return a;
    }

    private void pick(AllShopActivity a, String... region) {
        Dialog before = latestDialog();
        click(a.findViewById(R.id.allShopChooseLayout));
        TestSupport.waitFor(() -> latestDialog() != before && latestDialog().isShowing());
        pickAddress(latestDialog(), region);
    }

    @Test
    public void allShopsArePagedAndARegionPickRequeries() {
        AllShopActivity a = openAllShops();
        final RecyclerView list = a.findViewById(R.id.allShopList);
        assertEquals(15, ((BaseRecyclerAdapter) list.getAdapter()).getAdapterItemCount());

        click(((BaseRecyclerAdapter) list.getAdapter()).getCustomLoadMoreView());
        TestSupport.waitFor(() -> ((BaseRecyclerAdapter) list.getAdapter()).getAdapterItemCount() == 30);

        pick(a, "云南", "昆明市", "五华区");
        TestSupport.waitFor(() -> ((BaseRecyclerAdapter) list.getAdapter()).getAdapterItemCount() == 3);
        assertEquals("五华区", text(a, R.id.allShopCountyTxt));
        assertTrue(text(row(list, 0), R.id.itemShopContentTxt).contains("五华区"));

        click(row(list, 0));
        ShopEntity.DataBean.ListBean item = (ShopEntity.DataBean.ListBean) started(a, ShopDetailActivity.class).getSerializableExtra("item");
        assertTrue(item.getName().startsWith("五华区"));
    }

    @Test
    public void aRegionWithoutShopsShowsTheRecommendedOnes() {
        AllShopActivity a = openAllShops();
        final RecyclerView recommend = a.findViewById(R.id.allShopRecommendList);
        pick(a, "云南", "曲靖市", "沾益区");
        TestSupport.waitFor(() -> count(recommend) > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.allShopRemainScrollview).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.allShopRefresh).getVisibility());
        assertTrue(text(row(recommend, 0), R.id.itemShopContentTxt).contains("曲靖市"));
    }

    @Test
    public void aRegionWithNothingNearShowsTheNoDataText() {
        AllShopActivity a = openAllShops();
        pick(a, "北京");
        TestSupport.waitFor(() -> a.findViewById(R.id.allShopRemainScrollview).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.no_data_search), text(a, R.id.allShopRemainRemainTxt));
        assertEquals(0, count((RecyclerView) a.findViewById(R.id.allShopRecommendList)));
    }

    @Test
    public void nearbyShopsComeNearestFirstWithTheirDistance() {
        System.setProperty("aykj.location.lat", "25.043");
        System.setProperty("aykj.location.lng", "102.704");
        ShopSearchActivity hub = open(ShopSearchActivity.class, new Intent());
        click(hub.findViewById(R.id.shopSearchNearbyLayout));
        NearbyShopActivity a = open(NearbyShopActivity.class, started(hub, NearbyShopActivity.class));
        final RecyclerView list = a.findViewById(R.id.nearbyShopList);
        TestSupport.waitFor(() -> count(list) == 30);

        View first = row(list, 0);
        assertEquals("五华区惠农店", text(first, R.id.itemNearShopTitleTxt));
        assertTrue(text(first, R.id.itemNearShopDistanceTxt).matches("[0-9.]+m"));
        assertTrue(text(row(list, 29), R.id.itemNearShopDistanceTxt).endsWith("km"));

        click(first);
        ShopEntity.DataBean.ListBean item = (ShopEntity.DataBean.ListBean) started(a, ShopDetailActivity.class).getSerializableExtra("item");
        assertEquals("五华区惠农店", item.getName());
    }

    @Test
    public void aLocationFailureShowsItsDialog() {
        ShopSearchActivity hub = open(ShopSearchActivity.class, new Intent());
        click(hub.findViewById(R.id.shopSearchNearbyLayout));
        NearbyShopActivity a = open(NearbyShopActivity.class, started(hub, NearbyShopActivity.class));
        TestSupport.waitFor(() -> latestDialog() instanceof MaterialDialog && latestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) latestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(a.getString(R.string.hint_location_failure)));

        click(dialog.getActionButton(DialogAction.POSITIVE));
        assertTrue(a.isFinishing());
    }

    @Test
    public void shopDetailShowsTheShopAndOpensItsMap() {
        AllShopActivity list = openAllShops();
        RecyclerView rv = list.findViewById(R.id.allShopList);
        click(row(rv, 0));
        Intent toDetail = started(list, ShopDetailActivity.class);
        ShopEntity.DataBean.ListBean item = (ShopEntity.DataBean.ListBean) toDetail.getSerializableExtra("item");
        ShopDetailActivity a = open(ShopDetailActivity.class, toDetail);

        assertEquals(item.getName(), text(a, R.id.shopDetailTitleTxt));
        assertEquals("联系电话 : " + item.getTel(), text(a, R.id.shopDetailPhoneTxt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.shopDetailBanner).getVisibility());

        click(a.findViewById(R.id.shopDetailPhoneTxt));
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());

        click(a.findViewById(R.id.shopDetailAddressLayout));
        Intent toMap = started(a, ShopDetailMapActivity.class);
        assertEquals(item.getX(), toMap.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(item.getY(), toMap.getDoubleExtra("latitude", 0), 1e-9);

        ShopDetailMapActivity map = open(ShopDetailMapActivity.class, toMap);
        Marker marker = ((MapView) map.findViewById(R.id.shopMapView)).getMap().getMapScreenMarkers().get(0);
        assertEquals(item.getY(), marker.getPosition().latitude, 1e-9);
        assertEquals(item.getName(), text(map, R.id.shopMapNameTxt));
    }

    @Test
    public void aShopWithoutCoordinatesGetsTheNoDataToast() {
        AllShopActivity list = openAllShops();
        final RecyclerView rv = list.findViewById(R.id.allShopList);
        pick(list, "四川", "绵阳市", "涪城区");
        TestSupport.waitFor(() -> ((BaseRecyclerAdapter) rv.getAdapter()).getAdapterItemCount() == 1);
        click(row(rv, 0));
        ShopDetailActivity a = open(ShopDetailActivity.class, started(list, ShopDetailActivity.class));
        click(a.findViewById(R.id.shopDetailAddressLayout));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.hint_no_data_search), lastToast());
    }

    @Test
    public void theQrCodeOffersToCallTheAdmin() {
        AllShopActivity list = openAllShops();
        click(row((RecyclerView) list.findViewById(R.id.allShopList), 0));
        ShopDetailActivity a = open(ShopDetailActivity.class, started(list, ShopDetailActivity.class));
        click(a.findViewById(R.id.shopDetailCodeImg));
        TestSupport.waitFor(() -> latestDialog() instanceof MaterialDialog && latestDialog().isShowing());
        boolean asks = false;
        for (String t : texts(latestDialog().getWindow().getDecorView())) {
            asks |= t.startsWith(a.getString(R.string.hint_warming_share));
        }
        assertTrue(asks);
    }


    // ---- view helpers ----

    /** Clicks a view and lets the click's posted work (ButterKnife's debouncer) run. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the screen started, checked against the expected class. */
    private static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen with the Intent its caller sent. */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Row pos of the list, created and bound by its adapter as the RecyclerView does. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int pos) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toastHintTxt)).getText().toString();
    }

    /** Every text shown under the view. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Turns the address picker's wheels to the names (as a finger does) and confirms. */
    private static void pickAddress(Dialog picker, String... names) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        for (int i = 0; i < names.length; i++) {
            NumberPicker w = wheels.get(i);
            int index = Arrays.asList(w.getDisplayedValues()).indexOf(names[i]);
            ReflectionHelpers.callInstanceMethod(w, "setValueInternal",
                    ReflectionHelpers.ClassParameter.from(int.class, index),
                    ReflectionHelpers.ClassParameter.from(boolean.class, true));
        }
        click(withText(picker.getWindow().getDecorView(), picker.getContext().getString(R.string.hint_confirm)));
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) {
            into.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }
}
