package com.mivorio.dev160278.app188767;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager of Gallery9776: one photo a page. */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the pages left behind back to their unzoomed fit. */
    void onPageChanged() {
        PhotoPagerAdapter adapter = (PhotoPagerAdapter) getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            PhotoViewerFragment fragment = adapter.getFragment(i);
            if (i != getCurrentItem() && fragment != null && fragment.imageView != null) {
                fragment.imageView.zoomTo(1f, 0f);
            }
        }
    }
}
