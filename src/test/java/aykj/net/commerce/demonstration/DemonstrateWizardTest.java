/*
 * Drives the seven-step record wizard of DemonstrateActivity under Robolectric against the
 * in-process stub server, one step per tab. Each test logs in its own mobile number and opens the
 * activity either empty or for a record id. It reaches a step through tab(), fills the step's
 * views and taps btn_next, then waits for the next tab to be selected and reads back what the
 * server stored with read(). Pictures come from pick(), which answers the image picker with
 * temporary PNG files. The activity and token fields are set afresh by each test, and read() needs
 * the token to be set first.
 */
package aykj.net.commerce.demonstration;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import aykj.net.commerce.R;
import aykj.net.commerce.TestSupport;
import aykj.net.commerce.activities.DemonstrateActivity;
import aykj.net.commerce.activities.UserPublishActivity;
import aykj.net.commerce.adapter.ObserveAdapter;
import aykj.net.commerce.constants.Constant;
import aykj.net.commerce.entity.GzObserveResult;
import aykj.net.commerce.fragment.DemonstrateAnalysisFragment;
import aykj.net.commerce.fragment.DemonstrateConclusionFragment;
import aykj.net.commerce.fragment.DemonstrateDesignFragment;
import aykj.net.commerce.fragment.DemonstrateFertCorpFragment;
import aykj.net.commerce.fragment.DemonstrateObserveFragment;
import aykj.net.commerce.fragment.DemonstrateSummaryFragment;
import aykj.net.commerce.fragment.DemonstrateSurveyFragment;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 7-step record wizard (DemonstrateActivity) saves and loads each step. */
@RunWith(RobolectricTestRunner.class)
public class DemonstrateWizardTest {
    /**
     * The wizard under test. open() sets it, and tab(), selectedTab() and pick() read it.
     */
    private DemonstrateActivity activity;
    /**
     * The login token of the test's user. read() sends it, so each test sets it through login()
     * before reading anything back.
     */
    private String token;

    @Before
    public void setUp() {
        // server() has to run before anything loads Constant, which takes the server URL. logout()
        // then clears the stored token and user, so no login carries over from an earlier test.
        server();
        logout();
    }

    /** ButterKnife's click debouncing re-enables clicks from a posted task: let it run before the next test. */
    @After
    public void idleMainLooper() {
        idle();
    }

    /** As MyDemonstrateFragment opens it for a record (Bundle "id"), or UserPublishActivity for a new one. */
    private void open(Intent intent) {
        activity = TestSupport.open(DemonstrateActivity.class, intent);
        // Waits until the activity's qiniu_token field is filled, so a test never acts on the
        // screen before that answer has arrived. waitFor fails the test after 10 s.
        waitFor(() -> activity.qiniu_token != null);
    }

    private void openRecord(String id) {
        // Puts the record id under the Bundle key "id", the form in which an existing record is
        // opened.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemonstrateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        open(intent);
    }

    private <T extends Fragment> T tab(int position, Class<T> type) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        // A tab that is already selected is left as it is; only a different position gets
        // selected.
        if (tabs.getSelectedTabPosition() != position) {
            tabs.getTabAt(position).select();
        }
        // Both the fragment and its inflated view must exist before the test can reach the step's
        // fields.
        waitFor(() -> fragment(activity, type) != null && fragment(activity, type).getView() != null);
        T f = fragment(activity, type);
        if (activity.id != null) {
            // a record's step shows once its load has answered
            waitFor(() -> loaded(f));
        }
        return f;
    }

    /**
     * Reads the step's public "loaded" field by reflection. False or null counts as not loaded,
     * and a fragment without such a public field ends the test with IllegalStateException.
     */
    private static boolean loaded(Fragment f) {
        try {
            return Boolean.TRUE.equals(f.getClass().getField("loaded").get(f));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private int selectedTab() {
        return ((TabLayout) activity.findViewById(R.id.tabLayout)).getSelectedTabPosition();
    }

    /** Taps the view that opens the picker, and answers the picker with these image files. */
    private void pick(View opener, int count) {
        // No idle() follows the click, so the picker's start must be recorded at once, or the
        // assertNotNull below fails.
        opener.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ImageItem item = new ImageItem();
            // Each file gets its own size, (40 + 10·i) by 30 pixels, so count 3 gives 40×30, 50×30
            // and 60×30.
            item.path = image(40 + 10 * i, 30).getPath();
            items.add(item);
        }
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        // Hands the picked items back to the activity's onActivityResult with ImagePicker's result
        // code, as the picker does when a choice is confirmed.
        shadowOf(activity).receiveResult(request.intent, ImagePicker.RESULT_CODE_ITEMS, result);
    }

    private static File image(int w, int h) {
        try {
            File f = File.createTempFile("pick", ".png");
            ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
            return f;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject read(String url, String id) {
        // Posts the record id with the test's token to a step's endpoint and returns the "data"
        // object of the answer, which is what the server holds for that step.
        return post(url, token, "id", id).getAsJsonObject("data");
    }

    @Test
    public void newRecordFromTrackingSavesItsSummaryAndGetsAnId() {
        // Each test logs in a number that no other test here uses, since one server instance
        // serves the whole run.
        token = login("13900001301");
        UserPublishActivity tracking = TestSupport.open(UserPublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserPublishActivity.class));
        // The tracking screen's new-record button starts the wizard. started() checks the class,
        // and the Intent is opened as it was sent, extras included.
        tracking.findViewById(R.id.userPublishNewBtn).performClick();
        Intent next = started(tracking, DemonstrateActivity.class);
        open(next);

        DemonstrateSummaryFragment summary = tab(0, DemonstrateSummaryFragment.class);
        // One picture is picked for the cover. ll_repeat becomes visible once the pick has been
        // taken in, and only then are the fields typed.
        pick(summary.getView().findViewById(R.id.tv_upload), 1);
        waitFor(() -> summary.getView().findViewById(R.id.ll_repeat).getVisibility() == View.VISIBLE);
        type(summary.getView(), R.id.edt_title, "呈贡区蔬菜水溶肥跟踪");
        type(summary.getView(), R.id.edt_code, "YN-CG-009");
        type(summary.getView(), R.id.edt_summary, "蔬菜水溶肥滴灌示范。");
        click(summary.getView().findViewById(R.id.btn_next));
        // Saving the first step gives the record its id, and the wizard then moves on to tab 1,
        // the survey step.
        waitFor(() -> activity.id != null && selectedTab() == 1);

        JsonObject saved = read(Constant.GZSUMMARY, activity.id);
        assertEquals("呈贡区蔬菜水溶肥跟踪", saved.get("title").getAsString());
        assertEquals("YN-CG-009", saved.get("code").getAsString());
        // The cover was a single temp .png file, so the stored cover name ends in ".png".
        assertTrue(saved.get("cover").getAsString().endsWith(".png"));
    }

    @Test
    public void stepsBeforeTheFirstIsSavedAreRefused() {
        token = login("13900001302");
        open(new Intent(RuntimeEnvironment.getApplication(), DemonstrateActivity.class));
        DemonstrateSummaryFragment summary = tab(0, DemonstrateSummaryFragment.class);
        type(summary.getView(), R.id.edt_title, "无图片");
        // No cover was picked, so the first step is refused with a toast.
        click(summary.getView().findViewById(R.id.btn_next));
        assertEquals("请上传图片", lastToast());

        // Without a saved first step the record has no id, so the survey step refuses to save as
        // well.
        DemonstrateSurveyFragment survey = tab(1, DemonstrateSurveyFragment.class);
        click(survey.getView().findViewById(R.id.btn_next));
        assertEquals("请先保存第一步！", lastToast());
    }

    @Test
    public void surveyAndFertilizerStepsSaveAndLoad() {
        token = login("13900001303");
        // The record is created on the server first (MyDemonstrateTabTest.newRecord), so the
        // wizard opens it with an id and each step loads.
        String id = MyDemonstrateTabTest.newRecord(token, "概况");
        openRecord(id);

        DemonstrateSurveyFragment survey = tab(1, DemonstrateSurveyFragment.class);
        // An empty survey is refused with a toast before any field is typed.
        click(survey.getView().findViewById(R.id.btn_next));
        assertEquals("请填写示范户", lastToast());
        // View ids are kept as strings beside their texts and parsed back in the loop below.
        String[][] fields = {{"" + R.id.tv_name, "王五"}, {"" + R.id.tv_phone, "13900001303"}, {"" + R.id.tv_last_crop, "油菜"},
                {"" + R.id.tv_fertility, "中上"}, {"" + R.id.tv_phval, "6.8"}, {"" + R.id.tv_ecval, "0.4"}};
        for (String[] f : fields) {
            type(survey.getView(), Integer.parseInt(f[0]), f[1]);
        }
        click(survey.getView().findViewById(R.id.btn_next));
        waitFor(() -> selectedTab() == 2);
        assertEquals("王五", read(Constant.GZSURVEY, id).get("name").getAsString());

        DemonstrateFertCorpFragment fert = tab(2, DemonstrateFertCorpFragment.class);
        RecyclerView gridA = (RecyclerView) fert.getView().findViewById(R.id.recyclerView);
        RecyclerView gridB = (RecyclerView) fert.getView().findViewById(R.id.recyclerView1);
        // Grid A's first cell exists once the grid is laid out, and tapping it opens the picker.
        // Two pictures make grid A three items and one makes grid B two, while the saved lists
        // hold 2 and 1 entries.
        waitFor(() -> gridA.findViewHolderForAdapterPosition(0) != null);
        pick(gridA.findViewHolderForAdapterPosition(0).itemView, 2);
        waitFor(() -> gridA.getAdapter().getItemCount() == 3);
        waitFor(() -> gridB.findViewHolderForAdapterPosition(0) != null);
        pick(gridB.findViewHolderForAdapterPosition(0).itemView, 1);
        waitFor(() -> gridB.getAdapter().getItemCount() == 2);
        type(fert.getView(), R.id.edt_crop, "玉米");
        type(fert.getView(), R.id.edt_varieti, "会单4号");
        click(fert.getView().findViewById(R.id.btn_next));
        waitFor(() -> selectedTab() == 3);
        JsonObject saved = read(Constant.GZFERTCORP, id);
        // The server keeps each grid's pictures as one comma-separated string, so the split counts
        // the pictures.
        assertEquals(2, saved.get("fertilizerA").getAsString().split(",").length);
        assertEquals(1, saved.get("fertilizerB").getAsString().split(",").length);
        assertEquals("会单4号", saved.get("varieti").getAsString());
    }

    @Test
    public void aNewRecordsFertilizerStepShowsOnlyItsSavedPicturesWhenShownAgain() {
        token = login("13900001307");
        open(new Intent(RuntimeEnvironment.getApplication(), DemonstrateActivity.class));
        DemonstrateSummaryFragment summary = tab(0, DemonstrateSummaryFragment.class);
        pick(summary.getView().findViewById(R.id.tv_upload), 1);
        waitFor(() -> summary.getView().findViewById(R.id.ll_repeat).getVisibility() == View.VISIBLE);
        type(summary.getView(), R.id.edt_title, "新记录");
        type(summary.getView(), R.id.edt_code, "N-1");
        type(summary.getView(), R.id.edt_summary, "概述");
        click(summary.getView().findViewById(R.id.btn_next));
        waitFor(() -> activity.id != null && selectedTab() == 1);

        // Step 3 was made before the record had an id, so it loads when it is shown again.
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        idle();
        DemonstrateFertCorpFragment fert = fragment(activity, DemonstrateFertCorpFragment.class);
        RecyclerView gridA = (RecyclerView) fert.getView().findViewById(R.id.recyclerView);
        RecyclerView gridB = (RecyclerView) fert.getView().findViewById(R.id.recyclerView1);
        // row() lays the grid out before taking its first cell. Three pictures make grid A four
        // items and two make grid B three.
        pick(row(gridA, 0), 3);
        waitFor(() -> gridA.getAdapter().getItemCount() == 4);
        pick(row(gridB, 0), 2);
        waitFor(() -> gridB.getAdapter().getItemCount() == 3);
        type(fert.getView(), R.id.edt_crop, "玉米");
        type(fert.getView(), R.id.edt_varieti, "会单4号");
        click(fert.getView().findViewById(R.id.btn_next));
        waitFor(() -> selectedTab() == 3);

        // To step 6 and back, without the scroll animation (its frames are not drawn here).
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(5, false);
        idle();
        pager.setCurrentItem(2, false);
        // Coming back makes the step load from the server. The counts stay at four and three, so a
        // load that added the saved pictures beside those already shown would fail here.
        waitFor(() -> loaded(fert));
        assertEquals(4, gridA.getAdapter().getItemCount());
        assertEquals(3, gridB.getAdapter().getItemCount());
    }

    @Test
    public void deletingAPictureOfTheSecondGridKeepsItOutOfTheNextSave() {
        token = login("13900001308");
        String id = MyDemonstrateTabTest.newRecord(token, "配肥");
        // Seeds step 3 straight through the endpoint: one picture in grid A and two in grid B, b1
        // then b2.
        post(Constant.GZFERTCORP, token, "id", id, "crop", "玉米", "varieti", "云瑞88", "fertilizerA", "http://uploads.example/a.png",
                "fertilizerB", "http://uploads.example/b1.png,http://uploads.example/b2.png");
        openRecord(id);
        DemonstrateFertCorpFragment fert = tab(2, DemonstrateFertCorpFragment.class);
        RecyclerView gridB = (RecyclerView) fert.getView().findViewById(R.id.recyclerView1);
        // The two seeded pictures plus one more cell make three items.
        assertEquals(3, gridB.getAdapter().getItemCount());
        // Deleting the first cell removes b1. The next pick goes to the cell now at position 1,
        // which brings the grid back to three items.
        click(row(gridB, 0).findViewById(R.id.iv_img_del));
        pick(row(gridB, 1), 1);
        waitFor(() -> gridB.getAdapter().getItemCount() == 3);
        // One more idle lets work posted after the pick run before the save.
        idle();
        click(fert.getView().findViewById(R.id.btn_next));
        waitFor(() -> selectedTab() == 3);
        String saved = read(Constant.GZFERTCORP, id).get("fertilizerB").getAsString();
        assertEquals(2, saved.split(",").length);
        // Only b2 and the new upload are saved, with b2 first, so b1 stays out.
        assertTrue(saved.startsWith("http://uploads.example/b2.png,"));
    }

    @Test
    public void designCardsAreBuiltFromItemsAndATopDressingCardIsAdded() {
        token = login("13900001304");
        String id = MyDemonstrateTabTest.newRecord(token, "设计");
        openRecord(id);
        DemonstrateDesignFragment design = tab(3, DemonstrateDesignFragment.class);
        RecyclerView cards = (RecyclerView) design.getView().findViewById(R.id.design_tList);
        // Waits for the cards built from the record's items; the added card is expected at
        // position 2, right after them.
        waitFor(() -> cards.getAdapter().getItemCount() >= 2);
        int before = cards.getAdapter().getItemCount();
        click(design.getView().findViewById(R.id.ll_add));
        waitFor(() -> cards.getAdapter().getItemCount() == before + 1
                && cards.findViewHolderForAdapterPosition(2) != null);
        View added = cards.findViewHolderForAdapterPosition(2).itemView;
        // The first added card is titled 追肥1.
        assertEquals("追肥1", ((TextView) added.findViewById(R.id.tv_itname)).getText().toString());
        ((EditText) added.findViewById(R.id.edt_amountB)).setText("8kg/亩");
        type(design.getView(), R.id.design, "A 常规，B 减量追肥");
        click(design.getView().findViewById(R.id.btn_next));
        waitFor(() -> selectedTab() == 4);

        JsonObject saved = read(Constant.GZDESIGN, id);
        assertEquals("A 常规，B 减量追肥", saved.get("design").getAsString());
        // designResult holds one array per card. Entry [2][2] is the third field of the added
        // card, the amount row, which carries itname, iname and resultB.
        JsonObject amount = saved.getAsJsonArray("designResult").get(2).getAsJsonArray().get(2).getAsJsonObject();
        assertEquals("追肥1", amount.get("itname").getAsString());
        assertEquals("施肥量", amount.get("iname").getAsString());
        assertEquals("8kg/亩", amount.get("resultB").getAsString());
    }

    @Test
    public void observationRowMergesTwoAImagesAndKeepsBImages() {
        token = login("13900001305");
        String id = MyDemonstrateTabTest.newRecord(token, "观察");
        openRecord(id);
        DemonstrateObserveFragment observe = tab(4, DemonstrateObserveFragment.class);
        RecyclerView rows = (RecyclerView) observe.getView().findViewById(R.id.recyclerView);
        // ll_add adds one empty observation row at position 0.
        click(observe.getView().findViewById(R.id.ll_add));
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // Two pictures go into the single-picture view (resultA) and two into the multi-picture
        // view (resultB).
        pick(row.findViewById(R.id.img_single), 2);
        pick(row.findViewById(R.id.img_more), 2);
        ((EditText) row.findViewById(R.id.edt_detail)).setText("B 区叶色浓绿");
        GzObserveResult item = ((ObserveAdapter) rows.getAdapter()).getDataSet().get(0);
        // Waits on the adapter's data item until both picks have landed: A holds some value and B
        // holds two comma-separated entries.
        waitFor(() -> !item.getResultA().isEmpty() && item.getResultB().split(",").length == 2);
        click(observe.getView().findViewById(R.id.btn_next));
        waitFor(() -> selectedTab() == 5);

        JsonObject saved = read(Constant.GZOBSERVE, id).getAsJsonArray("observeResult").get(0).getAsJsonObject();
        // The two A pictures are saved as a single entry, while B keeps both of its pictures.
        assertEquals(1, saved.get("resultA").getAsString().split(",").length);
        assertTrue(saved.get("resultA").getAsString().endsWith(".png"));
        assertEquals(2, saved.get("resultB").getAsString().split(",").length);
        assertEquals("B 区叶色浓绿", saved.get("detail").getAsString());
    }

    @Test
    public void analysisAndConclusionSave() {
        token = login("13900001306");
        String id = MyDemonstrateTabTest.newRecord(token, "分析");
        openRecord(id);
        DemonstrateAnalysisFragment analysis = tab(5, DemonstrateAnalysisFragment.class);
        LinearLayout content = (LinearLayout) analysis.getView().findViewById(R.id.ll_content);
        // The loaded analysis step shows four rows. The second row's B field gets 700, which comes
        // back as analysisResult[1].resultB.
        waitFor(() -> content.getChildCount() == 4);
        ((EditText) content.getChildAt(1).findViewById(R.id.edt_resutlB)).setText("700");
        type(analysis.getView(), R.id.edt_analysis, "B 区增产");
        click(analysis.getView().findViewById(R.id.btn_next));
        waitFor(() -> selectedTab() == 6);
        JsonObject saved = read(Constant.GZANALYSIS, id);
        assertEquals("B 区增产", saved.get("analysis").getAsString());
        assertEquals("700", saved.getAsJsonArray("analysisResult").get(1).getAsJsonObject().get("resultB").getAsString());

        DemonstrateConclusionFragment conclusion = tab(6, DemonstrateConclusionFragment.class);
        type(conclusion.getView(), R.id.edt_conclusion, "值得推广");
        type(conclusion.getView(), R.id.edt_staff, "赵六");
        type(conclusion.getView(), R.id.edt_competedate, "2018-11-01");
        click(conclusion.getView().findViewById(R.id.btn_next));
        // The conclusion is the last step and has no tab after it, so a successful save shows as a
        // toast instead of a tab change.
        waitFor(() -> "保存成功！".equals(lastToast()));
        assertEquals("赵六", read(Constant.GZCONCLUSION, id).get("staff").getAsString());
    }

    @Test
    public void anExistingRecordLoadsEveryStep() {
        token = login("13800000001");
        // Record 501 is one the server already holds for this user. Each step is checked through
        // one value or count that its load fills in.
        openRecord("501");
        DemonstrateSummaryFragment summary = tab(0, DemonstrateSummaryFragment.class);
        waitFor(() -> "五华区玉米控释肥跟踪".equals(text(summary.getView(), R.id.edt_title)));
        DemonstrateSurveyFragment survey = tab(1, DemonstrateSurveyFragment.class);
        waitFor(() -> "张三".equals(text(survey.getView(), R.id.tv_name)));
        DemonstrateFertCorpFragment fert = tab(2, DemonstrateFertCorpFragment.class);
        waitFor(() -> "玉米".equals(text(fert.getView(), R.id.edt_crop)));
        // Grid A shows three items for the stored pictures.
        assertEquals(3, ((RecyclerView) fert.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        DemonstrateDesignFragment design = tab(3, DemonstrateDesignFragment.class);
        waitFor(() -> ((RecyclerView) design.getView().findViewById(R.id.design_tList)).getAdapter().getItemCount() == 2);
        DemonstrateObserveFragment observe = tab(4, DemonstrateObserveFragment.class);
        waitFor(() -> ((RecyclerView) observe.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        DemonstrateAnalysisFragment analysis = tab(5, DemonstrateAnalysisFragment.class);
        waitFor(() -> ((ViewGroup) analysis.getView().findViewById(R.id.ll_content)).getChildCount() == 4);
        DemonstrateConclusionFragment conclusion = tab(6, DemonstrateConclusionFragment.class);
        waitFor(() -> "李四".equals(text(conclusion.getView(), R.id.edt_staff)));
    }
}
