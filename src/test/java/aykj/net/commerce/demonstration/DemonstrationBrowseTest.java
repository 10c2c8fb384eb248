/*
 * Robolectric tests that drive DemonstrationActivity against the TestSupport server, feeding it a
 * device location through the aykj.location.* system properties. setUp starts the server, logs out
 * and sets a default location; tests that need another region call locate again before open, since
 * the activity reads the properties when it starts. Each test waits for the adapter item count or
 * a view's visibility before acting, because loading is asynchronous. tearDown idles the main
 * looper and clears every location property so one test's location cannot reach the next.
 */
package aykj.net.commerce.demonstration;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.DemonstrationActivity;
import aykj.net.commerce.activities.DemonstrationDetailActivity;
import aykj.net.commerce.adapter.DemonstrationAdapter;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** DemonstrationActivity lists the located region's fields, by region and by keyword. */
@RunWith(RobolectricTestRunner.class)
public class DemonstrationBrowseTest {
    /**
     * Suffixes under "aykj.location." that locate writes and tearDown clears; a property added to
     * locate must be added here too or it will carry over into later tests.
     */
    private static final String[] PROPS = {"lat", "lng", "province", "city", "district"};
    private DemonstrationActivity activity;

    @Before
    public void setUp() {
        server();
        // Each test starts with no logged-in user.
        logout();
        // Default region for the tests; later calls to locate overwrite these same five
        // properties.
        locate("云南省", "昆明市", "五华区");
    }

    @After
    public void tearDown() {
        // Lets tasks still posted to the main looper run before the next test starts.
        idle();
        // Clears all five, including lat, which locationFailureOffersToLeave has already removed;
        // clearing an absent property just returns null.
        for (String p : PROPS) {
            System.clearProperty("aykj.location." + p);
        }
    }

    /**
     * Only the region names vary; the coordinates are fixed. An empty province is passed as an
     * empty string, not left unset.
     */
    private static void locate(String province, String city, String district) {
        System.setProperty("aykj.location.lat", "25.04");
        System.setProperty("aykj.location.lng", "102.70");
        System.setProperty("aykj.location.province", province);
        System.setProperty("aykj.location.city", city);
        System.setProperty("aykj.location.district", district);
    }

    /** As CenterFragment opens it: no extras. */
    private void open() {
        // The Intent carries no extras, so the activity must take its region from the location
        // properties.
        activity = TestSupport.open(DemonstrationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DemonstrationActivity.class));
    }

    private RecyclerView list(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private DemonstrationAdapter adapter(int id) {
        return (DemonstrationAdapter) list(id).getAdapter();
    }

    @Test
    public void locatedRegionIsListedAndPaged() {
        open();
        // The first page holds 10 fields.
        waitFor(() -> adapter(R.id.demonstrationList).getAdapterItemCount() == 10);
        // The province label drops the trailing 省 of the located "云南省", while city and district
        // are shown as given.
        assertEquals("云南", text(activity, R.id.demonstrationProvinceTxt));
        assertEquals("昆明市", text(activity, R.id.demonstrationCityTxt));
        assertEquals("五华区", text(activity, R.id.demonstrationCountyTxt));

        // pull-up: the list's load-more footer
        loadMore(list(R.id.demonstrationList));
        // 10 on the first page plus 2 on the second gives 12, so paging ends after the second
        // load.
        waitFor(() -> adapter(R.id.demonstrationList).getAdapterItemCount() == 12);
        for (int i = 0; i < 12; i++) {
            assertTrue(adapter(R.id.demonstrationList).getItem(i).getTitle().startsWith("五华区"));
        }

        // Id and title are read before the click because the detail Intent must carry both, under
        // the extras "id" and "title".
        String id = adapter(R.id.demonstrationList).getItem(0).getId();
        String title = adapter(R.id.demonstrationList).getItem(0).getTitle();
        row(list(R.id.demonstrationList), 0).performClick();
        Intent next = started(activity, DemonstrationDetailActivity.class);
        assertEquals(id, next.getStringExtra("id"));
        assertEquals(title, next.getStringExtra("title"));
    }

    @Test
    public void locationFailureOffersToLeave() {
        // Removing only the latitude is enough to make the location lookup fail.
        System.clearProperty("aykj.location.lat");
        open();
        // Both checks are needed: the latest dialog may be a different kind, or may not yet be
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedRegionReloadsTheList() {
        open();
        waitFor(() -> adapter(R.id.demonstrationList).getAdapterItemCount() == 10);
        // Tapping the region layout opens a picker with three NumberPicker wheels: province, city
        // and county.
        activity.findViewById(R.id.demonstrationLayout).performClick();
        waitFor(() -> wheels(ShadowDialog.getLatestDialog()).size() == 3);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = wheels(picker);
        // The province wheel starts on the located province, read as the displayed value at the
        // wheel's current index.
        assertEquals("云南", wheels.get(0).getDisplayedValues()[wheels.get(0).getValue()]);
        wheels.get(1).setValue(2); // 曲靖市; the county wheel stays on 全部
        assertEquals("曲靖市", wheels.get(1).getDisplayedValues()[2]);
        // The confirm button is found by position: the first child of the content view, that
        // view's first child, then the bar's last child. A change to the picker's layout breaks
        // this lookup.
        LinearLayout bar = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        bar = (LinearLayout) ((ViewGroup) bar).getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();

        // Picking 曲靖市 and leaving the county on 全部 reloads the list with 2 fields; the county
        // label falls back to the hint_choose text.
        waitFor(() -> adapter(R.id.demonstrationList).getAdapterItemCount() == 2);
        assertEquals("曲靖市", text(activity, R.id.demonstrationCityTxt));
        assertEquals(activity.getString(R.string.hint_choose), text(activity, R.id.demonstrationCountyTxt));
        assertTrue(adapter(R.id.demonstrationList).getItem(0).getTitle().startsWith("麒麟区"));
    }

    @Test
    public void emptyRegionShowsTheRecommendedNearbyFields() {
        // 盘龙区 has no fields of its own, so the activity hides the main list and shows the
        // recommend list of nearby districts.
        locate("云南省", "昆明市", "盘龙区");
        open();
        waitFor(() -> adapter(R.id.demonstrationRecommendList).getAdapterItemCount() == 10);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.demonstrationRemainScrollView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.demonstrationRefresh).getVisibility());
        for (int i = 0; i < 10; i++) {
            // Every recommended field must come from one of these three districts.
            assertTrue(adapter(R.id.demonstrationRecommendList).getItem(i).getTitle().matches("(五华|官渡|呈贡)区.*"));
        }

        row(list(R.id.demonstrationRecommendList), 0).performClick();
        Intent next = started(activity, DemonstrationDetailActivity.class);
        assertEquals(adapter(R.id.demonstrationRecommendList).getItem(0).getTitle(), next.getStringExtra("title"));
    }

    @Test
    public void emptyRegionWithNothingNearbyShowsTheMessage() {
        // An empty province and a region with nothing nearby leave the recommend list empty; only
        // the message texts show.
        locate("", "北京市", "朝阳区");
        open();
        // The test waits on visibility, not on a count, because the recommend list stays at 0
        // whether or not loading has finished.
        waitFor(() -> activity.findViewById(R.id.demonstrationRemainScrollView).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.demonstrationRefresh).getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.no_demonstration_data), text(activity, R.id.demonstrationRemainRemainTxt));
        assertEquals(activity.getString(R.string.hint_search_data), text(activity, R.id.demonstrationRemainSuggestionTxt));
        assertEquals(0, adapter(R.id.demonstrationRecommendList).getAdapterItemCount());
    }

    @Test
    public void keywordSearchesAllRegions() {
        open();
        waitFor(() -> adapter(R.id.demonstrationList).getAdapterItemCount() == 10);
        ((EditText) activity.findViewById(R.id.demonstrationEdit)).setText("马铃薯");
        activity.findViewById(R.id.demonstrationSearchBtn).performClick();
        waitFor(() -> adapter(R.id.demonstrationList).getAdapterItemCount() == 4);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            titles.add(adapter(R.id.demonstrationList).getItem(i).getTitle());
            assertTrue(titles.get(i).contains("马铃薯"));
        }
        // The joined titles serve as the failure message, so a failure shows what was found.
        assertTrue(titles.toString(), titles.toString().contains("通海县"));
    }

    @Test
    public void keywordSearchLoadsMoreFromAllRegions() {
        open();
        waitFor(() -> adapter(R.id.demonstrationList).getAdapterItemCount() == 10);
        ((EditText) activity.findViewById(R.id.demonstrationEdit)).setText("示范田");
        activity.findViewById(R.id.demonstrationSearchBtn).performClick();
        // The list had 10 items before the search and will have 10 after it, so the test first
        // waits until the server is quiet to avoid counting the old list.
        waitFor(() -> server().quietFor(150));
        waitFor(() -> adapter(R.id.demonstrationList).getAdapterItemCount() == 10);
        loadMore(list(R.id.demonstrationList));
        // 10 plus 10 gives 20; item 19 is the last item of the second keyword page, which shows
        // the loaded page still uses the keyword.
        waitFor(() -> adapter(R.id.demonstrationList).getAdapterItemCount() == 20);
        assertTrue(adapter(R.id.demonstrationList).getItem(19).getTitle().contains("示范田"));
    }

    @Test
    public void emptyKeywordIsRefused() {
        open();
        waitFor(() -> adapter(R.id.demonstrationList).getAdapterItemCount() == 10);
        // The edit box is still empty.
        activity.findViewById(R.id.demonstrationSearchBtn).performClick();
        // An empty keyword only shows the hint_criteria_search toast and leaves the list at its 10
        // items.
        assertEquals(activity.getString(R.string.hint_criteria_search), lastToast());
        assertEquals(10, adapter(R.id.demonstrationList).getAdapterItemCount());
    }
}
