/*
 * Tests the fertilization schemes of the 施肥方案 tile: picking a crop, paging the scheme list,
 * opening one scheme, and filtering by region. Crops are picked on a separate screen started for a
 * result, which pickFor drives. The region is set in a dialog of three NumberPicker wheels: a
 * preset province, then city, then county. The schemes helper combines both pickers and follows to
 * the result list. The last test checks only that the list screen can be left while it loads,
 * without a crash.
 */
package aykj.net.commerce.search_tools;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.SchemeCropsListActivity;
import aykj.net.commerce.activities.SchemeDetailActivity;
import aykj.net.commerce.activities.SchemeSearchActivity;
import aykj.net.commerce.activities.SchemeSearchResultListActivity;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fertilization schemes (施肥方案 tile): crop, paged schemes, one scheme. */
@RunWith(RobolectricTestRunner.class)
public class ToolsSchemeTest extends ToolsTestBase {

    @Test
    public void schemesOfThePickedCropPageAndOpen() {
        SchemeSearchActivity form = (SchemeSearchActivity) openTool("施肥方案");
        // ll_crop starts the crop list for a result, which pickFor takes up.
        form.findViewById(R.id.ll_crop).performClick();
        pickFor(form, (SchemeCropsListActivity crops) -> {
            RecyclerView list = crops.findViewById(R.id.schemeCropsList);
            // The crop list loads three crops from the server before one can be tapped.
            waitFor(() -> rows(list) == 3);
            tap(list, "玉米");
        });
        // The picked crop is written into the form once the crop screen's result is delivered.
        assertEquals("玉米", text(form, R.id.tv_crops_type));

        form.findViewById(R.id.btn_ok).performClick();
        SchemeSearchResultListActivity result = follow(form);
        RecyclerView list = result.findViewById(R.id.list);
        // Paging as in the other registries: ten rows at first, then two more.
        waitRows(list, 10);
        loadMore(list);
        waitRows(list, 12);

        // The tap goes on the row's ll_root view; the second row is the scheme expected below.
        row(list, 1).findViewById(R.id.ll_root).performClick();
        SchemeDetailActivity detail = follow(result);
        View page = detail.getWindow().getDecorView();
        // The scheme's title fills in asynchronously and is read through the decor view.
        waitFor(() -> "曲靖市玉米高产施肥方案".equals(text(page, R.id.tv_crop_name)));
        WebView web = detail.findViewById(R.id.wbview);
        // The scheme body is loaded into the WebView as data rather than a URL, so the check reads
        // the last loaded data.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("基肥"));
    }

    /** Picks the crop and, under the preset 云南, the city and county; then 确定. */
    private static SchemeSearchResultListActivity schemes(String crop, String city, String county) {
        // Same crop step as in the first test, with the crop passed in.
        SchemeSearchActivity form = (SchemeSearchActivity) openTool("施肥方案");
        form.findViewById(R.id.ll_crop).performClick();
        pickFor(form, (SchemeCropsListActivity crops) -> {
            RecyclerView list = crops.findViewById(R.id.schemeCropsList);
            waitFor(() -> rows(list) == 3);
            tap(list, crop);
        });
        form.findViewById(R.id.ll_region).performClick();
        // Waits until the latest dialog shows its three wheels, since the region picker may fill
        // in after the tap.
        waitFor(() -> wheels(ShadowDialog.getLatestDialog()).size() == 3);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker cities = wheels(picker).get(1);
        // The wheel is turned to the index of the city's name among its displayed values.
        turn(cities, Arrays.asList(cities.getDisplayedValues()).indexOf(city));
        // The county wheel is read only after the city was turned, so the county is looked up
        // among the values shown at that point.
        NumberPicker counties = wheels(picker).get(2);
        turn(counties, Arrays.asList(counties.getDisplayedValues()).indexOf(county));
        // The dialog's confirm button is found by the app's own hint_confirm string.
        withText(picker.getWindow().getDecorView(), form.getString(R.string.hint_confirm)).performClick();
        form.findViewById(R.id.btn_ok).performClick();
        return follow(form);
    }

    @Test
    public void schemesAreThoseOfThePickedRegion() {
        // 全部 as county takes the whole city, and a single scheme for 曲靖市 is expected.
        RecyclerView list = schemes("马铃薯", "曲靖市", "全部").findViewById(R.id.list);
        waitRows(list, 1);
        assertEquals("曲靖市", text(row(list, 0), R.id.tv_area));
    }

    @Test
    public void aCountyFindsTheSchemesOfItsPrefecture() {
        // 宾川县 yields two schemes, and the second is labelled with its prefecture, 大理白族自治州.
        RecyclerView list = schemes("玉米", "大理白族自治州", "宾川县").findViewById(R.id.list);
        waitRows(list, 2);
        assertEquals("大理白族自治州", text(row(list, 1), R.id.tv_area));
    }

    @Test
    public void leavingTheSchemeListWhileItLoadsIsSafe() {
        // Started with an empty Intent, so the list screen runs without any search extras.
        leaveWhileLoading(SchemeSearchResultListActivity.class, new Intent());
    }
}
