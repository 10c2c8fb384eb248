package aykj.net.commerce.search_tools;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.SchemeCropsListActivity;
import aykj.net.commerce.activities.SchemeDetailActivity;
import aykj.net.commerce.activities.SchemeSearchActivity;
import aykj.net.commerce.activities.SchemeSearchResultListActivity;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13, job 4: fertilization schemes (施肥方案 tile): crop, paged schemes, one scheme. */
@RunWith(RobolectricTestRunner.class)
public class ToolsSchemeTest extends ToolsTestBase {

    @Test
    public void schemesOfThePickedCropPageAndOpen() {
        SchemeSearchActivity form = (SchemeSearchActivity) openTool("施肥方案");
        form.findViewById(R.id.ll_crop).performClick();
        pickFor(form, (SchemeCropsListActivity crops) -> {
            RecyclerView list = crops.findViewById(R.id.schemeCropsList);
            waitFor(() -> rows(list) == 3);
            tap(list, "玉米");
        });
        assertEquals("玉米", text(form, R.id.tv_crops_type));

        form.findViewById(R.id.btn_ok).performClick();
        SchemeSearchResultListActivity result = follow(form);
        RecyclerView list = result.findViewById(R.id.list);
        waitRows(list, 10);
        loadMore(list);
        waitRows(list, 12);

        row(list, 1).findViewById(R.id.ll_root).performClick();
        SchemeDetailActivity detail = follow(result);
        View page = detail.getWindow().getDecorView();
        waitFor(() -> "曲靖市玉米高产施肥方案".equals(text(page, R.id.tv_crop_name)));
        WebView web = detail.findViewById(R.id.wbview);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("基肥"));
    }
}
