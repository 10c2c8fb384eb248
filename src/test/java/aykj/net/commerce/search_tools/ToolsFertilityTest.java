/*
 * Drives the fertilizer calculator form, FertilitySearchActivity, opened from its tool tile, and
 * checks the result list and the form's refusals. submit fills the form in a fixed order: crop,
 * then region, then yield, then a tap on OK. calculate follows that into
 * FertilitySearchResultActivity. The expected numbers are the ones the test server returns for 玉米
 * in 五华区 with a yield of 600.
 */
package aykj.net.commerce.search_tools;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.FertilitySearchActivity;
import aykj.net.commerce.activities.FertilitySearchResultActivity;
import aykj.net.commerce.activities.QueryCropsListActivity;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;

/** The fertilizer calculator (配肥计算器 tile): crop, region, yield, CALCFERTILIZER. */
@RunWith(RobolectricTestRunner.class)
public class ToolsFertilityTest extends ToolsTestBase {

    /** Picks 玉米, 云南 昆明市 五华区 and the yield, and opens the result. */
    private FertilitySearchResultActivity calculate(String yield) {
        return follow(submit(true, yield));
    }

    /** Fills the form (玉米 only when crop is set) and taps OK. */
    private FertilitySearchActivity submit(boolean crop, String yield) {
        // Each call opens the tile again and gets a fresh, empty form.
        FertilitySearchActivity form = (FertilitySearchActivity) openTool("配肥计算器");
        if (crop) {
            form.findViewById(R.id.ll_crop).performClick();
            // The crop list opens as its own activity; the block runs on it, waits for six crops,
            // then taps 玉米.
            pickFor(form, (QueryCropsListActivity crops) -> {
                RecyclerView list = crops.findViewById(R.id.queryCropsList);
                waitFor(() -> rows(list) == 6);
                tap(list, "玉米");
            });
            assertEquals("玉米", text(form, R.id.tv_crops_type));
        }

        form.findViewById(R.id.ll_region).performClick();
        // The region dialog is ready once it has three wheels: province, city and district.
        waitFor(() -> wheels(ShadowDialog.getLatestDialog()).size() == 3);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = wheels(picker);
        turn(wheels.get(1), 1); // 昆明市
        turn(wheels.get(2), 1); // 五华区
        // The picked region is applied only by the dialog's confirm text, after which the form
        // shows the three names joined by spaces.
        withText(picker.getWindow().getDecorView(), form.getString(R.string.hint_confirm)).performClick();
        assertEquals("云南 昆明市 五华区", text(form, R.id.tv_region));

        ((EditText) form.findViewById(R.id.edt_num)).setText(yield);
        form.findViewById(R.id.btn_ok).performClick();
        return form;
    }

    @Test
    public void computesNutrientTotalsAndFertilizerAmounts() {
        FertilitySearchResultActivity result = calculate("600");
        RecyclerView list = result.findViewById(R.id.manureResultList);
        waitFor(() -> rows(list) == 4); // the header and three fertilizer combinations
        View header = row(list, 0);
        // The header row holds the N, P and K totals (28.64, 18.06 and 17.12), each shown to two
        // decimals.
        assertEquals("28.64", text(header, R.id.tv_total_n));
        assertEquals("18.06", text(header, R.id.tv_total_p));
        assertEquals("17.12", text(header, R.id.tv_total_k));
        View first = row(list, 1);
        // The first combination uses 尿素 for nitrogen, followed by the three fertilizer weights.
        assertEquals("尿素", text(first, R.id.tv_n));
        assertEquals("46.89", text(first, R.id.tv_wn));
        assertEquals("39.26", text(first, R.id.tv_wp));
        assertEquals("28.53", text(first, R.id.tv_wk));
    }

    @Test
    public void yieldOutOfRangeShowsTheServersMessage() {
        // A yield of 5000 is beyond the server's 1500 limit, and the resulting toast carries the
        // server's own message.
        calculate("5000");
        waitFor(() -> "目标产量应在0到1500公斤/亩之间".equals(lastToast()));
    }

    @Test
    public void noCropIsRefused() {
        // Region and yield are still filled in, so the refusal is about the crop alone, and its
        // toast is already shown.
        submit(false, "600");
        assertEquals("请选择作物", lastToast());
    }

    @Test
    public void noRegionIsRefused() {
        FertilitySearchActivity form = (FertilitySearchActivity) openTool("配肥计算器");
        // With nothing filled in, it is the region that gets refused, so the form checks the
        // region before the crop.
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals(form.getString(R.string.hint_please_select_city), lastToast());
    }
}
