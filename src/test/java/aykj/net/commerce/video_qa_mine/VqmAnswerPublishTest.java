/*
 * Tests the question publishing screen as a logged-in user, and setUp opens a fresh screen for
 * each test. One test shows that blank content is refused with a toast, the screen stays open, and
 * the server's count of the user's questions does not change. The other test walks the whole flow:
 * a tag returned from the tag picker, a picture returned from the image picker and uploaded, then
 * the content typed and published. The new question is then checked through the server's my-topics
 * call and on the question list screen.
 */
package aykj.net.commerce.video_qa_mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.AnswerListActivity;
import aykj.net.commerce.activities.AnswerPublishActivity;
import aykj.net.commerce.activities.AnswerPublishSelectActivity;
import aykj.net.commerce.adapter.AnswerAdapter;
import aykj.net.commerce.adapter.ImagePickerAdapterOne;
import aykj.net.commerce.constants.Constant;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a question, as AnswerListActivity's "提问" opens the screen (no extras). */
@RunWith(RobolectricTestRunner.class)
public class VqmAnswerPublishTest {
    /**
     * The token returned by login, passed to the direct server calls that check what the screen
     * published.
     */
    private String token;
    private AnswerPublishActivity activity;

    @Before
    public void setUp() {
        server();
        token = login("13900009501");
        activity = open(AnswerPublishActivity.class, new Intent());
    }

    /** Lets the binders' click debounce end before the next test. */
    @After
    public void tearDown() {
        idle();
    }

    private int myQuestions() {
        // Asks the server for page 1 with 20 per page and counts the returned list, so the count
        // can never exceed 20.
        return post(Constant.BBS_MYTOPIC, token, "p", "1", "psize", "20").getAsJsonObject("data").getAsJsonArray("list").size();
    }

    @Test
    public void anEmptyQuestionIsRefused() {
        int before = myQuestions();
        ((EditText) activity.findViewById(R.id.edt_content)).setText("   ");
        // The content is whitespace only, so this checks that blank text is treated as empty, not
        // just zero-length text.
        activity.findViewById(R.id.tv_publish).performClick();
        assertEquals("请填写问题内容！", lastToast());
        assertFalse(activity.isFinishing());
        // Comparing server counts proves that nothing was sent, not merely that the screen stayed
        // open.
        assertEquals(before, myQuestions());
    }

    @Test
    public void publishesTextTagAndPictureAndTheQuestionIsListed() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // The tag comes back from the tag picker.
        activity.findViewById(R.id.tv_tag).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(AnswerPublishSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Robolectric does not run the started activity, so the picker's reply is delivered by
        // hand with the same "name" extra the tag picker sets.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("name", "水稻"));
        assertEquals("水稻", ((TextView) activity.findViewById(R.id.tv_tag)).getText().toString());

        // A picture comes back from the picker and is uploaded.
        waitFor(() -> activity.qiniu_token != null);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        row(grid, 0).performClick();
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        File png = File.createTempFile("leaf", ".png");
        // Writes a few bytes into the temp file, so the picked path names an existing, non-empty
        // file.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ImageItem item = new ImageItem();
        item.path = png.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // RESULT_CODE_ITEMS with an EXTRA_RESULT_ITEMS list is how the ImagePicker library hands
        // back the chosen ImageItems.
        shadow.receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        ImagePickerAdapterOne images = (ImagePickerAdapterOne) grid.getAdapter();
        waitFor(() -> images.getImages().size() == 1);

        // Lets the click debounce from the grid tap end before the publish tap.
        idle();
        ((EditText) activity.findViewById(R.id.edt_content)).setText("水稻叶尖发黄怎么办？");
        activity.findViewById(R.id.tv_publish).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());

        // Takes the first entry of the user's topics as the question just published.
        JsonObject mine = post(Constant.BBS_MYTOPIC, token, "p", "1", "psize", "20")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("水稻", mine.get("tags").getAsString());
        String url = mine.get("firstImgUrl").getAsString();
        // The stored image URL must point into the server's files/ area, which shows the picked
        // file was uploaded rather than its local path saved.
        assertTrue(url.startsWith(Constant.BASE_URL + "files/"));

        // Reopening the list screen checks that the new question is also the first one the list
        // shows.
        AnswerListActivity listScreen = open(AnswerListActivity.class, new Intent());
        AnswerAdapter adapter = (AnswerAdapter) ((RecyclerView) listScreen.findViewById(R.id.manureResultList)).getAdapter();
        waitFor(() -> adapter.getAdapterItemCount() > 0);
        assertEquals("水稻叶尖发黄怎么办？", adapter.getItem(0).getContent());
    }
}
