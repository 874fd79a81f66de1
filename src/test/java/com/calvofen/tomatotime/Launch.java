/*
 * Starts the app the way a launcher would and dumps its home screen. It resolves the manifest's
 * MAIN/LAUNCHER activity, builds that activity with the same intent, and prints every visible
 * non-empty text in view-tree order. It then draws the decor view into a bitmap and saves it as
 * PNG. Native graphics mode and the fixed 360x640 dp xhdpi screen (2 pixels per dp) let the
 * drawing produce real pixels.
 */
package com.calvofen.tomatotime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import java.io.FileOutputStream;

/**
 * The README's start command: launches the manifest's LAUNCHER activity as Android does, prints
 * the texts that the home screen shows and saves it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Limiting the query to the app's own package keeps other launcher activities from
        // matching.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // resolveActivity gives null when no activity in the package matches, so the next line
        // would throw.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        // The explicit component is set on the intent so the activity receives the same intent the
        // resolved launch would carry.
        intent.setClassName(context, info.activityInfo.name);
        // The class is loaded by the name the manifest gives, so renaming the activity needs no
        // change here, and asSubclass throws if the class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + info.activityInfo.name + ", the home screen shows:");
        print(root);
        // The bitmap takes the size of the decor view, which setup() has already laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all its children, so only on-screen
        // text is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
