/*
 * Launches whichever activity the package manager gives as this package's launch entry, under
 * Robolectric with native graphics. The local vendor API server is started first, so the
 * vendor.api.url setting exists before the activity is built. The main looper is then run until
 * the more-apps grid has an adapter. Next, print walks the window's view tree while the grid is
 * listed from its adapter. Finally, the laid-out decor view is drawn into a PNG.
 */
package talritra.photo.locker.screen.lock.diy.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.brilezo.lib.models.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start, not a test (README): the vendor API stand-in on a free port, then the activity that
 * the manifest marks MAIN/LAUNCHER as its host would start it; it prints what the home screen
 * shows once the more-apps grid has arrived and saves a screenshot at target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        System.out.println("vendor API stand-in at " + TestSupport.server().getBaseUrl());
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the activity class, and Class.forName turns that name into the
        // class Robolectric builds. The entry point therefore follows the package's launch entry
        // rather than a fixed class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        final Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        final GridView grid = activity.findViewById(R.id.moreAppGrid);
        // Runs the main looper for up to ten seconds until the grid has an adapter. If it has none
        // by then, an AssertionError ends the run.
        TestSupport.idleUntil(() -> grid.getAdapter() != null);

        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Every adapter item is cast to Application; any other item type would throw
            // ClassCastException here.
            Application app = (Application) grid.getAdapter().getItem(i);
            System.out.println("  more apps: " + app.getAppName() + " -> " + app.getAppUrl());
        }

        View root = activity.getWindow().getDecorView();
        // Sized from the decor view that setup() has laid out. A zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/home-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    /**
     * Depth-first walk that skips hidden views and the whole grid subtree. A CompoundButton is
     * also a TextView, so it is tested first; this prints its on or off state instead of its
     * label.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE || view instanceof GridView) {
            return;
        }
        if (view instanceof CompoundButton) {
            System.out.println("  switch " + (((CompoundButton) view).isChecked() ? "on" : "off"));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
