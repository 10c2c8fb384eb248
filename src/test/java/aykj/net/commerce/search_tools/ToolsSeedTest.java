/*
 * Tests the seed hub of the 种子查询 tile. It has three branches: variety search, production licences
 * and business licences; each runs through a result list to a detail screen. The variety test logs
 * in and uses the returned token to check the server's task and score records after the search.
 * The production licence list pages like the other registries and opens a company list and a
 * detail. The last test opens three result screens directly and leaves each while it loads.
 */
package aykj.net.commerce.search_tools;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import aykj.net.commerce.R;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.activities.ManagerLicenseDetailActivity;
import aykj.net.commerce.activities.ManagerLicenseResultSearchActivity;
import aykj.net.commerce.activities.ProductionDetailActivity;
import aykj.net.commerce.activities.ProductionLicenseResultSearchActivity;
import aykj.net.commerce.activities.SeedDetailActivity;
import aykj.net.commerce.activities.SeedDetailSearchActivity;
import aykj.net.commerce.activities.SeedDetailSearchListActivity;
import aykj.net.commerce.activities.SeedSearchActivity;
import aykj.net.commerce.activities.SeedSearchCompanyActivity;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;

/** The seed hub (种子查询 tile): varieties, production licences, business licences. */
@RunWith(RobolectricTestRunner.class)
public class ToolsSeedTest extends ToolsTestBase {

    @Test
    public void varietySearchOpensTheApproval() {
        // login returns the session token, which is used below to query the server as this user.
        String token = login("13900001252");
        SeedSearchActivity hub = (SeedSearchActivity) openTool("种子查询");
        hub.findViewById(R.id.seedSearchDetailLayout).performClick();
        // The variety branch starts with its own search form, opened from the hub.
        SeedDetailSearchActivity form = follow(hub);
        ((EditText) form.findViewById(R.id.searchDetailTypeEdit)).setText("玉米");
        form.findViewById(R.id.searchDetailBtn).performClick();
        SeedDetailSearchListActivity result = follow(form);
        RecyclerView list = result.findViewById(R.id.seedDetailSearchListList);
        // Seven varieties match 玉米.
        waitRows(list, 7);
        // The search earns the daily seed task's points.
        assertEquals(1, tasksDone(token, "CLICK_ACTION_TOOL_SEEDS"));
        // The score endpoint, posted with the same token, reports 2 in its data field.
        assertEquals(2, post(Constant.SCORE_MYSCORE, token).get("data").getAsInt());

        // Here the whole row is the tap target, unlike the licence lists, which use sub-views.
        row(list, 1).performClick();
        SeedDetailActivity detail = follow(result);
        View page = detail.getWindow().getDecorView();
        waitFor(() -> "靖单11".equals(text(page, R.id.seedDetailNameTxt)));
        // The approval number is checked only after the name has appeared, so the detail has
        // loaded by then.
        assertEquals("滇审玉米2019002号", text(page, R.id.seedDetailJudgeCodeTxt));
    }

    @Test
    public void productionLicencesPageAndOpenCompanyAndDetail() {
        SeedSearchActivity hub = (SeedSearchActivity) openTool("种子查询");
        // The production button is tapped with no criteria, and the list still pages 10 then 12.
        hub.findViewById(R.id.seedSearchProductionBtn).performClick();
        ProductionLicenseResultSearchActivity result = follow(hub);
        RecyclerView list = result.findViewById(R.id.productionLicenseResultSearchList);
        waitRows(list, 10);
        loadMore(list);
        waitRows(list, 12);

        // The licence name opens the company's list, which loads two entries.
        row(list, 0).findViewById(R.id.itemProductionLicenseNameTxt).performClick();
        SeedSearchCompanyActivity company = follow(result);
        waitFor(() -> rows(company.findViewById(R.id.seedSearchCompanyList)) == 2);

        // The content layout of the same row opens the licence detail instead.
        row(list, 0).findViewById(R.id.itemProductionLicenseContentLayout).performClick();
        ProductionDetailActivity detail = follow(result);
        RecyclerView species = detail.findViewById(R.id.productionDetailCropList);
        // The crop list of the detail fills asynchronously with three varieties.
        waitFor(() -> species.getAdapter().getItemCount() == 3);
        assertEquals("D(滇)农种许字(2017)第0001号", text(detail, R.id.productionDetailNumberTxt));
        assertEquals("靖单11", text(row(species, 0), R.id.itemProductionDetailNameTxt));
    }

    @Test
    public void businessLicenceByNumberShowsItsDetail() {
        SeedSearchActivity hub = (SeedSearchActivity) openTool("种子查询");
        ((EditText) hub.findViewById(R.id.seedSearchManagerLicenseEdit)).setText("第0003号");
        hub.findViewById(R.id.seedSearchManagerBtn).performClick();
        ManagerLicenseResultSearchActivity result = follow(hub);
        RecyclerView list = result.findViewById(R.id.managerLicenseList);
        waitRows(list, 1);

        row(list, 0).findViewById(R.id.itemProductionLicenseContentLayout).performClick();
        ManagerLicenseDetailActivity detail = follow(result);
        View page = detail.getWindow().getDecorView();
        waitFor(() -> "云南禾朴农业科技有限公司".equals(text(page, R.id.managerDetailEnterpriseNameTxt)));
        // Index and province are checked after the enterprise name appeared, so the detail is
        // loaded.
        assertEquals("103", text(page, R.id.managerDetailIndexTxt));
        assertEquals("云南", text(page, R.id.managerDetailProvinceTxt));
    }

    @Test
    public void leavingTheResultListsWhileTheyLoadIsSafe() {
        // Each screen is opened with a bare Intent, without search extras.
        leaveWhileLoading(SeedDetailSearchListActivity.class, new Intent());
        leaveWhileLoading(SeedSearchCompanyActivity.class, new Intent());
        leaveWhileLoading(ManagerLicenseResultSearchActivity.class, new Intent());
    }
}
