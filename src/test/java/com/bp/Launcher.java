/*
 * Starts the main screen under Robolectric with native graphics and waits three seconds of looper
 * time. It then prints the screen's state and renders the window's decor view into a PNG.
 */
package com.bp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bp.activity.ActMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The launcher's part: starts the main screen, prints what it shows and writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void launch() throws Exception {
        ActMainActivity activity = Screen.launch(null).get();
        Screen.settle(3000);
        System.out.println(Screen.describe(activity));
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the activity must be set up and
        // settled first; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist. Try-with-resources closes the stream even if
        // compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
