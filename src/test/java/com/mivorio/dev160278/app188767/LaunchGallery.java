/*
 * Starts the app under Robolectric as the launcher would, then prints a text picture of its first
 * screen. launchApp turns the package's launch intent into an activity class and runs
 * Robolectric's setup on it, which creates, resumes and shows the activity. start then reads the
 * gallery grid and its laid-out cells from that activity.
 */
package com.mivorio.dev160278.app188767;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric standing in for the phone: the README's start command
 * runs it, the test command does not. It opens the launcher activity as the phone's launcher does
 * and prints what the screen then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchGallery {

    /** The phone's launcher's part: the app's launch intent, and its activity started. */
    static Activity launchApp() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Gives null when the manifest declares no launcher activity, and the next line then
        // throws NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed so that the activity's getIntent sees what the launcher sent.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void start() throws ClassNotFoundException {
        Activity activity = launchApp();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title \"" + activity.getTitle() + "\"");
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        System.out.println("Grid: " + grid.getCount() + " photos in " + grid.getNumColumns() + " columns");
        // The children are only the cells the grid has laid out, so photos below the first screen
        // count above but are not listed; child i matches position i because nothing has scrolled
        // yet.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cell = (ImageView) grid.getChildAt(i);
            BitmapDrawable thumbnail = (BitmapDrawable) cell.getDrawable();
            System.out.println("  cell " + (i + 1) + ": " + grid.getItemAtPosition(i) + ", " + cell.getWidth() + "x"
                    + cell.getHeight() + " px, thumbnail " + thumbnail.getBitmap().getWidth() + "x"
                    + thumbnail.getBitmap().getHeight());
        }
    }
}
