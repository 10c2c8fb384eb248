/*
 * Tests the pesticide search reached from the 农药查询 tile: paging the results, opening a row's
 * factory and detail, narrowing the list with its own search box, and the two refusals. The main
 * tests start from searchInsecticides, which fills in the type field and follows to the result
 * screen. Values on the later screens are compared with text read from the tapped row, not with
 * fixed names, except for the narrowed search. Server answers arrive asynchronously, so counts and
 * texts are awaited with waitRows or waitFor.
 */
package aykj.net.commerce.search_tools;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.PesticideDetailActivity;
import aykj.net.commerce.activities.PesticideSearchActivity;
import aykj.net.commerce.activities.PesticideSearchCompanyActivity;
import aykj.net.commerce.activities.PesticideSearchResultActivity;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Pesticide registry search from the 农药查询 tile. */
@RunWith(RobolectricTestRunner.class)
public class ToolsPesticideTest extends ToolsTestBase {

    /**
     * Shared entry for the tests that search with a type: the tile, the type 杀虫剂, the search
     * button, then the result screen it starts.
     */
    private PesticideSearchResultActivity searchInsecticides() {
        PesticideSearchActivity form = (PesticideSearchActivity) openTool("农药查询");
        ((EditText) form.findViewById(R.id.pesticideSearchTypeEdit)).setText("杀虫剂");
        form.findViewById(R.id.pesticideSearchBtn).performClick();
        return follow(form);
    }

    @Test
    public void searchPagesAndOpensFactoryAndDetail() {
        PesticideSearchResultActivity result = searchInsecticides();
        RecyclerView list = result.findViewById(R.id.pesticideResultList);
        waitRows(list, 10);
        loadMore(list);
        waitRows(list, 12);

        // The factory name is read from the row before the tap, so the company screen's title can
        // be compared without hard-coding it.
        String factory = text(row(list, 0), R.id.itemPesticideManufactureTxt);
        row(list, 0).findViewById(R.id.itemPesticideManufactureTxt).performClick();
        PesticideSearchCompanyActivity company = follow(result);
        assertEquals(factory, text(company, R.id.pesticideSearchCompanyNameTxt));
        // The company screen's list is expected to fill with 5 rows.
        waitRows(company.findViewById(R.id.pesticideSearchCompanyList), 5);

        // The second row is used for the detail, and its name is kept to check the detail title.
        String name = text(row(list, 1), R.id.itemPesticideNameTxt);
        row(list, 1).findViewById(R.id.itemPesticideDetailLayout).performClick();
        PesticideDetailActivity detail = follow(result);
        // The detail title is set only when the server's answer arrives, hence waitFor rather than
        // an assertion.
        waitFor(() -> name.equals(text(detail, R.id.pesticideDetailNameTxt)));
        RecyclerView ingredients = detail.findViewById(R.id.pesticideDetailFormList);
        RecyclerView usages = detail.findViewById(R.id.pesticideDetailFormInfoList);
        // The detail shows one ingredient entry and two usage entries for this product.
        assertEquals(1, ingredients.getAdapter().getItemCount());
        assertEquals(2, usages.getAdapter().getItemCount());
    }

    @Test
    public void searchBoxNarrowsTheList() {
        PesticideSearchResultActivity result = searchInsecticides();
        RecyclerView list = result.findViewById(R.id.pesticideResultList);
        waitRows(list, 10);
        // search types the term and touches near the box's right edge (width minus 4 px), where
        // the search icon is.
        search(result.findViewById(R.id.pesticideResultSearchEdit), "吡虫啉");
        // The list shrinks from 10 rows to the single product that matches 吡虫啉.
        waitRows(list, 1);
        assertEquals("10%吡虫啉可湿性粉剂", text(row(list, 0), R.id.itemPesticideNameTxt));
    }

    @Test
    public void noCriteriaIsRefused() {
        PesticideSearchActivity form = (PesticideSearchActivity) openTool("农药查询");
        form.findViewById(R.id.pesticideSearchBtn).performClick();
        assertEquals(form.getString(R.string.hint_criteria_search), lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noMatchSaysThereIsNoData() {
        PesticideSearchActivity form = (PesticideSearchActivity) openTool("农药查询");
        ((EditText) form.findViewById(R.id.pesticideSearchNameEdit)).setText("没有这种农药");
        form.findViewById(R.id.pesticideSearchBtn).performClick();
        // The result screen is still opened; the "no data" toast comes from it once the empty
        // answer arrives.
        follow(form);
        waitFor(() -> form.getString(R.string.hint_no_data).equals(lastToast()));
    }
}
