/*
 * Robolectric tests of UserPublishActivity, which hosts MyDemonstrateFragment to list the
 * logged-in user's tracking records and leads to their read-only UserPublishDetailActivity. open
 * builds the Intent in one of two ways, matching its two callers, and the layout differs between
 * them: without extras the new-record button shows, with isDetail it is hidden. One test follows
 * the detail Intent into the detail activity and counts its three section lists.
 */
package aykj.net.commerce.demonstration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.activities.UserPublishActivity;
import aykj.net.commerce.activities.UserPublishDetailActivity;
import aykj.net.commerce.adapter.MyPublishAdapter;
import aykj.net.commerce.fragment.MyDemonstrateFragment;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;

/** UserPublishActivity (示范田跟踪) lists the user's records; a record's read-only detail. */
@RunWith(RobolectricTestRunner.class)
public class UserPublishTest {

    @Before
    public void setUp() {
        server();
        logout();
    }

    /** ButterKnife's click debouncing re-enables clicks from a posted task: let it run before the next test. */
    @After
    public void idleMainLooper() {
        idle();
    }

    /** As the tools menu opens it (no extras), or the user tab (Bundle isDetail true). */
    private static UserPublishActivity open(boolean fromUserTab) {
        // With fromUserTab false the Intent carries no extras, as the tools menu sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPublishActivity.class);
        if (fromUserTab) {
            Bundle bundle = new Bundle();
            // isDetail true is the only difference, and it hides userPublishNewBtn.
            bundle.putBoolean("isDetail", true);
            intent.putExtras(bundle);
        }
        return TestSupport.open(UserPublishActivity.class, intent);
    }

    /**
     * The records list is this fragment inside the activity, the same fragment My releases uses.
     */
    private static MyDemonstrateFragment records(UserPublishActivity activity) {
        return fragment(activity, MyDemonstrateFragment.class);
    }

    @Test
    public void listsMyRecordsAndOpensOnesDetail() {
        // The test server has one record for this user, with id 501, so the list is not built by
        // the test.
        login("13800000001");
        UserPublishActivity activity = open(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.userPublishNewBtn).getVisibility());
        MyPublishAdapter adapter = records(activity).adapter;
        waitFor(() -> adapter.getAdapterItemCount() == 1);
        assertEquals("五华区玉米控释肥跟踪", adapter.getItem(0).getTitle());

        RecyclerView list = (RecyclerView) records(activity).getView().findViewById(R.id.lifeList);
        // The tap goes to the row's ll_root, which is the view that handles the click.
        row(list, 0).findViewById(R.id.ll_root).performClick();
        Intent next = started(activity, UserPublishDetailActivity.class);
        assertEquals("501", next.getExtras().getString("id"));

        // The detail is opened with the exact Intent the list started, so it gets the id the way a
        // real tap would pass it.
        UserPublishDetailActivity detail = TestSupport.open(UserPublishDetailActivity.class, next);
        waitFor(() -> "五华区玉米控释肥跟踪".equals(text(detail, R.id.title)));
        assertEquals("张三", text(detail, R.id.name));
        // The record's design, observation and analysis sections hold 2, 1 and 4 entries.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.re_design)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.re_observe)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.re_analysis)).getAdapter().getItemCount());
    }

    @Test
    public void fromTheUserTabOnlyTheRecordsShow() {
        // A user with no records: the fragment shows its ll_no_address placeholder.
        login("13900001401");
        UserPublishActivity activity = open(true);
        assertEquals(View.GONE, activity.findViewById(R.id.userPublishNewBtn).getVisibility());
        waitFor(() -> records(activity).getView().findViewById(R.id.ll_no_address).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withoutALoginItAsksToLogIn() {
        // With no login, opening the activity starts LoginActivity.
        UserPublishActivity activity = open(false);
        started(activity, LoginActivity.class);
    }
}
