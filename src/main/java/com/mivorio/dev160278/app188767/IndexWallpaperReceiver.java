package com.mivorio.dev160278.app188767;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells the user that the wallpaper Gallery9776_Index asked for is set. */
final class IndexWallpaperReceiver extends BroadcastReceiver {

    private final Gallery9776_Index gallery;

    IndexWallpaperReceiver(Gallery9776_Index gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (gallery.settingWallpaper) {
            gallery.settingWallpaper = false;
            gallery.showToast("Wallpaper set.");
        }
    }
}
