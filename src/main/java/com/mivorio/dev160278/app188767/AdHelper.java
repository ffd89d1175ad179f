package com.mivorio.dev160278.app188767;

import android.content.Context;

/** The app's one ad helper. Ad services are not rebuilt here: the banner is a stand-in (stubs/ads). */
final class AdHelper {

    private static AdHelper instance = null;

    private AdHelper() {
    }

    static synchronized AdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }
}
