/*
 * Resolves the launcher activity from the manifest through the package manager, runs it through
 * full start-up and the queued main-looper tasks, then prints the title and each list row. It then
 * draws the window's decor view into a PNG. Native graphics mode gives real pixel rendering, which
 * the drawing step relies on.
 */
package com.valmelor.paristravelmaps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android's launcher does, prints the home screen's title and rows and writes a
 * picture of it to target/home.png. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume and makes the activity visible, so the decor view is
        // laid out by the time it is drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println(activity.getTitle());
        ListView list = activity.findViewById(R.id.list);
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            System.out.println("  " + list.getAdapter().getItem(row));
        }

        View screen = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this depends on the decor view having
        // been given a size.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream does not create the target directory. The stream is closed by
        // try-with-resources even if compress throws.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/home.png");
    }
}
