/*
 * Robolectric test that boots the app the way a launcher would and records its first screen. It
 * makes no assertions, so it passes unless a step throws. After setup it idles the main looper,
 * prints the text of every visible text view, and draws the decor view into a PNG.
 */
package com.cysaria;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app in its host: cysaria through the manifest's launcher intent. Prints the texts of
// the first screen's visible views and writes a picture of it to target/first-screen.png.
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent; the activity built is still cysaria, whatever the intent
        // names.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(cysaria.class, intent).setup().get();
        // Runs the work posted during setup so the screen is drawn in its final state.
        shadowOf(getMainLooper()).idle();

        View decorView = activity.getWindow().getDecorView();
        printTexts(decorView);

        // At least 1 by 1, because createBitmap rejects a zero width or height when the view was
        // never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decorView.getWidth(), 1), Math.max(decorView.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        // The path is relative to the working folder, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("first screen: target/first-screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    static void printTexts(View view) {
        // Hidden views are skipped with their whole subtree, because none of their children can be
        // shown.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
