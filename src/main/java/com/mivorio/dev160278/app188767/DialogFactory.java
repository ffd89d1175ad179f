package com.mivorio.dev160278.app188767;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;

/** Dialogs the screens create in onCreateDialog. */
final class DialogFactory {

    private DialogFactory() {
    }

    /** The About dialog: the app's name and the version its package carries. */
    static Dialog createAboutDialog(Activity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage("Version " + version)
                .create();
    }
}
