package aykj.net.commerce.demonstration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.LoginActivity;
import aykj.net.commerce.activities.UserPublishActivity;
import aykj.net.commerce.activities.UserPublishDetailActivity;
import aykj.net.commerce.adapter.MyPublishAdapter;
import aykj.net.commerce.fragment.MyDemonstrateFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11, job 5: UserPublishActivity (示范田跟踪) lists the user's records; a record's read-only detail. */
@RunWith(RobolectricTestRunner.class)
public class UserPublishTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.logout();
    }

    /** ButterKnife's click debouncing re-enables clicks from a posted task: let it run before the next test. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As the tools menu opens it (no extras), or the user tab (Bundle isDetail true). */
    private static UserPublishActivity open(boolean fromUserTab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPublishActivity.class);
        if (fromUserTab) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDetail", true);
            intent.putExtras(bundle);
        }
        return Robolectric.buildActivity(UserPublishActivity.class, intent).setup().get();
    }

    static MyDemonstrateFragment records(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDemonstrateFragment) {
                return (MyDemonstrateFragment) f;
            }
        }
        return null;
    }

    @Test
    public void listsMyRecordsAndOpensOnesDetail() {
        TestSupport.login("13800000001");
        UserPublishActivity activity = open(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.userPublishNewBtn).getVisibility());
        MyPublishAdapter adapter = records(activity).adapter;
        TestSupport.waitFor(() -> adapter.getAdapterItemCount() == 1);
        assertEquals("五华区玉米控释肥跟踪", adapter.getItem(0).getTitle());

        RecyclerView list = (RecyclerView) records(activity).getView().findViewById(R.id.lifeList);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_root).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserPublishDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getExtras().getString("id"));

        UserPublishDetailActivity detail = Robolectric.buildActivity(UserPublishDetailActivity.class, next).setup().get();
        TestSupport.waitFor(() -> "五华区玉米控释肥跟踪".equals(((TextView) detail.findViewById(R.id.title)).getText().toString()));
        assertEquals("张三", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.re_design)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.re_observe)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.re_analysis)).getAdapter().getItemCount());
    }

    @Test
    public void fromTheUserTabOnlyTheRecordsShow() {
        TestSupport.login("13900001401");
        UserPublishActivity activity = open(true);
        assertEquals(View.GONE, activity.findViewById(R.id.userPublishNewBtn).getVisibility());
        TestSupport.waitFor(() -> records(activity).getView().findViewById(R.id.ll_no_address).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withoutALoginItAsksToLogIn() {
        UserPublishActivity activity = open(false);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
