/*
 * Starts the app in Robolectric the way a launcher would and records what appears on its first
 * screen. It resolves the launcher activity from the package manager and runs it through creation
 * to a visible window. It then lets delayed work run, draws the decor view into a PNG file and
 * prints every visible non-empty text in tree order.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command, not a test: starts the app as a launcher does, saves a screenshot and prints the screen's texts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    /**
     * Unchecked only because the class found by name is cast to an Activity subclass.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Returns null if no activity is declared for MAIN and LAUNCHER in this package, which
        // then fails on the next line.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup runs create, start, resume and makes the window visible, so the views have a size
        // for drawing.
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        // 1.5 s of simulated time lets work posted up to that far ahead run, including the main
        // screen's switch from loader to list at 1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        View root = activity.getWindow().getDecorView();
        // Sized from the decor view, which already has the 360dp by 640dp extra-high-density
        // screen set in Config.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect; the target directory
            // must exist or the stream throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + main.getName() + "; screenshot target/main-screen.png");
        printTexts(root);
    }

    /**
     * Depth-first walk that prints texts in the order the views sit in the tree.
     */
    private static void printTexts(View view) {
        // Skips INVISIBLE and GONE views together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with empty text print nothing, but their children are still visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
