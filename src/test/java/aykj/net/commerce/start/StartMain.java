/*
 * Launches MainActivity with the app's own launcher intent and pumps the main looper for a while
 * so the server's answers can bind. It then prints every visible, non-empty text and saves a PNG
 * of the window. The system properties aykj.start.wait and aykj.screenshot set the wait length and
 * the screenshot path.
 */
package aykj.net.commerce.start;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import aykj.net.commerce.activities.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): launches MainActivity as the launcher does, against the stubs/server that build/start.sh
 * started, prints the texts that its first screen shows and writes a screenshot. Run by build/start.sh only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartMain {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // let the server's answers (banner, quick menu, headlines) arrive
        long end = System.currentTimeMillis() + Long.getLong("aykj.start.wait", 4000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // A LinkedHashSet keeps texts in the order they were first seen and drops repeats.
        Set<String> texts = new LinkedHashSet<>();
        collect(root, texts);
        System.out.println("== MainActivity shows:");
        for (String t : texts) {
            System.out.println(t);
        }
        // The bitmap takes the decor view's laid-out size, which the 360x640dp xhdpi qualifiers
        // fix.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("aykj.screenshot", "target/start.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file);
    }

    /**
     * Walks the view tree depth-first; a view that is not shown is skipped together with its whole
     * subtree.
     */
    private static void collect(View view, Set<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
