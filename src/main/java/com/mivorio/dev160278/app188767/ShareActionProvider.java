package com.mivorio.dev160278.app188767;

import android.content.Context;

/** ActionBarSherlock's share action under the app's name, as photo_viewer_options_menu names it. */
public class ShareActionProvider extends com.actionbarsherlock.widget.ShareActionProvider {

    public ShareActionProvider(Context context) {
        super(context);
    }
}
