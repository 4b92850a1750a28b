/*
 * Starts the backend replacement, then builds the launcher activity through its full lifecycle
 * under Robolectric with native graphics on a 360x720 dp xxhdpi screen, and writes the result to a
 * PNG. The decor view is drawn into a bitmap of its own size. A showing dialog lives in its own
 * window, which that view does not include, so it is drawn on top afterwards: centred, over a
 * translucent black layer.
 */
package com.lanridex.eduapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanridex.eduapp.view.ActivityWelcome;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start (not part of the test run): the backend replacement, then the launcher
 * activity under Robolectric; the screen it shows is saved as target/start/welcome.png.
 * Run: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend replacement at " + Backend.start().baseUrl());
        ActivityController<ActivityWelcome> controller = Robolectric.buildActivity(ActivityWelcome.class).setup();
        // The condition already holds, and await checks it before it idles, so this returns at
        // once without running the main looper.
        Backend.await(() -> true);
        View screen = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // An alpha of 0x99 is 153 of 255, so the black layer covers the captured screen at
            // about 60% opacity. Then the canvas is shifted by half the size difference to centre
            // the dialog, e.g. (1080 - 900) / 2 = 90 px.
            canvas.drawColor(0x99000000);
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        File out = new File("target/start/welcome.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen saved: " + out.getAbsolutePath());
    }
}
