package com.mivorio.dev160278.app188767;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Action bar set-up shared by both screens: the up arrow, the title, the items the screens hand on
 * and the app's theme, which colours the bar.
 */
final class ActionBarHelper {

    private ActionBarHelper() {
    }

    static void setDisplayHomeAsUp(ActionBar actionBar, boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    static void setTitle(ActionBar actionBar, String title) {
        actionBar.setTitle(title);
    }

    static boolean handleOptionsItemSelected(Activity activity, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes the pager, so the grid that started it shows again.
                activity.finish();
                return true;

            case R.id.about:
                activity.showDialog(0);
                return true;

            default:
                return false;
        }
    }

    /** The theme is a setting that ships as the resource theme_index. */
    static int getThemeIndex(Context context) {
        return context.getResources().getInteger(R.integer.theme_index);
    }

    static void setupActionBarTheme(ActionBar actionBar, int themeIndex) {
        applyActionBarTheme(actionBar, themeIndex);
    }

    static void applyActivityTheme(SherlockActivity activity, int themeIndex) {
        applyActionBarTheme(activity.getSupportActionBar(), themeIndex);
    }

    /** Colours the bar with the theme's entry in action_bar_colors. */
    static void applyActionBarTheme(ActionBar actionBar, int themeIndex) {
        if (actionBar != null) {
            TypedArray colors = actionBar.getThemedContext().getResources().obtainTypedArray(R.array.action_bar_colors);
            actionBar.setBackgroundDrawable(new ColorDrawable(colors.getColor(themeIndex, 0)));
            colors.recycle();
        }
    }
}
