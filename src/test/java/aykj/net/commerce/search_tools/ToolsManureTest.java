/*
 * Tests the fertilizer search reached from the 化肥查询 tile: a type term is entered, the results page
 * in, and a row opens either its manufacturer or its detail. The result list first shows 10 rows
 * and then 2 more, and a further loadMore must add nothing. An empty form must be refused with a
 * toast, and no result screen may be started.
 */
package aykj.net.commerce.search_tools;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.ManureDetailActivity;
import aykj.net.commerce.activities.ManureSearchActivity;
import aykj.net.commerce.activities.ManureSearchCompanyActivity;
import aykj.net.commerce.activities.ManureSearchResultActivity;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Fertilizer registry search from the 化肥查询 tile. */
@RunWith(RobolectricTestRunner.class)
public class ToolsManureTest extends ToolsTestBase {

    @Test
    public void searchPagesPastPageOneAndOpensCompanyAndDetail() {
        // openTool taps the tile and follows whatever screen it started, so this cast holds only
        // if the tile leads to the search form.
        ManureSearchActivity form = (ManureSearchActivity) openTool("化肥查询");
        ((EditText) form.findViewById(R.id.manureSearchTypeEdit)).setText("肥");
        form.findViewById(R.id.manureSearchBtn).performClick();
        ManureSearchResultActivity result = follow(form);
        RecyclerView list = result.findViewById(R.id.manureResultList);
        // 10 rows, then 12, means the first page carries ten matches and the second the remaining
        // two.
        waitRows(list, 10);
        loadMore(list);
        waitRows(list, 12);
        loadMore(list); // the last page is reached: nothing more is asked for
        // Checked exactly: a page fetched again after the end would push the count past 12.
        assertEquals(12, rows(list));

        // Within one row, the manufacturer text and the detail layout lead to different screens.
        row(list, 0).findViewById(R.id.itemManureManufactureTxt).performClick();
        ManureSearchCompanyActivity company = follow(result);
        assertEquals("云南三环中化化肥有限公司", text(company, R.id.manureSearchCompanyNameTxt));
        // The company's own list loads after the screen opens, so the count is polled rather than
        // asserted.
        waitFor(() -> rows(company.findViewById(R.id.manureSearchCompanyList)) == 4);

        // The result screen stays usable after the company screen was followed, so its first row
        // is tapped again.
        row(list, 0).findViewById(R.id.itemManureDetailLayout).performClick();
        ManureDetailActivity detail = follow(result);
        assertEquals("掺混肥料（18-8-14）", text(detail, R.id.manureDetailNameTxt));
        assertEquals("丰收牌", text(detail, R.id.manureDetailLabelTxt));
    }

    @Test
    public void noCriteriaIsRefused() {
        ManureSearchActivity form = (ManureSearchActivity) openTool("化肥查询");
        form.findViewById(R.id.manureSearchBtn).performClick();
        assertEquals(form.getString(R.string.hint_criteria_search), lastToast());
        // A null next activity proves that the refusal started no result screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
