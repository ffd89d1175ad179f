package com.mivorio.dev160278.app188767;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/** One square cell per photo of Gallery9776_photo_files, showing its thumbnail. */
final class GridAdapter extends BaseAdapter {

    private final Context context;
    private final Gallery9776_Index gallery;
    private final String[] photoFiles;

    GridAdapter(Context context, Gallery9776_Index gallery) {
        this.context = context;
        this.gallery = gallery;
        photoFiles = context.getResources().getStringArray(R.array.Gallery9776_photo_files);
    }

    @Override
    public int getCount() {
        return photoFiles.length;
    }

    @Override
    public Object getItem(int position) {
        return photoFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new GridView.LayoutParams(gallery.galleryItemSize, gallery.galleryItemSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageBitmap(DisplayedImage.decodeAsset(context, gallery.getPhotoAssetPath(position), gallery.galleryItemSize));
        return imageView;
    }
}
