/*
 * Tests the product price screen of the 农产品查询 tile: its product tabs, the line chart of the
 * selected product, and the dialog shown when there is no network. The chart is read through two
 * helpers. points is null-tolerant, so it can be polled before any data exists. firstPrice expects
 * a drawn line of 12 points. Tab switching is checked by the title suffix and by the first point's
 * value.
 */
package aykj.net.commerce.search_tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.AgriculturalProductionSearchActivity;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product price tabs and the chart of the selected product (农产品查询 tile). */
@RunWith(RobolectricTestRunner.class)
public class ToolsPriceTest extends ToolsTestBase {

    @Test
    public void selectingATabDrawsThatProductsPrices() {
        AgriculturalProductionSearchActivity prices = (AgriculturalProductionSearchActivity) openTool("农产品查询");
        TabLayout tabs = prices.findViewById(R.id.agriculturalTabLayout);
        LineChartView chart = prices.findViewById(R.id.agriculturalChart);
        // Both the 5 tabs and the 12 chart points come from the server, so the test waits for both
        // before selecting a tab.
        waitFor(() -> tabs.getTabCount() == 5 && points(chart) == 12);

        // Index 1 is the second tab; selecting it must retitle the screen and redraw the chart.
        tabs.getTabAt(1).select();
        TextView title = prices.findViewById(R.id.agriculturalTitleTxt);
        assertTrue(title.getText().toString().endsWith("大米价格"));
        // Floats are compared within 0.001, so 3.77 passes despite its binary rounding.
        waitFor(() -> Math.abs(firstPrice(chart) - 3.77f) < 0.001f);
    }

    private static int points(LineChartView chart) {
        LineChartData data = chart.getLineChartData();
        // Returns 0 while the chart has no data or no line yet, so waitFor can poll it without a
        // NullPointerException.
        return data == null || data.getLines().isEmpty() ? 0 : data.getLines().get(0).getValues().size();
    }

    private static float firstPrice(LineChartView chart) {
        // Only called after the first wait has seen a line with 12 points, so the first line
        // exists here.
        List<PointValue> values = chart.getLineChartData().getLines().get(0).getValues();
        assertEquals(12, values.size());
        return values.get(0).getY();
    }

    @Test
    public void offlineShowsTheDialogThatClosesTheScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the screen sees no connection as soon as it opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        AgriculturalProductionSearchActivity prices = (AgriculturalProductionSearchActivity) openTool("农产品查询");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the offline dialog finishes the price screen.
        assertTrue(prices.isFinishing());
    }
}
