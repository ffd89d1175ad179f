package com.mivorio.dev160278.app188767;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/** One PhotoViewerFragment per entry of Gallery9776_photo_files. */
final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    private final int count;
    private final SparseArray<PhotoViewerFragment> fragments = new SparseArray<PhotoViewerFragment>();

    PhotoPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        count = context.getResources().getStringArray(R.array.Gallery9776_photo_files).length;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoViewerFragment.newInstance(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The fragment held for page position, or null. */
    PhotoViewerFragment getFragment(int position) {
        return fragments.get(position);
    }
}
