package com.mivorio.dev160278.app188767;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

/** One page of Gallery9776: the zoomable photo and its caption. */
public class PhotoViewerFragment extends Fragment {

    ImageViewTouch imageView;
    private TextView captionView;

    static PhotoViewerFragment newInstance(int index) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int index = getArguments().getInt("index");
        Gallery9776 gallery = (Gallery9776) getActivity();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        imageView = (ImageViewTouch) view.findViewById(R.id.image);
        imageView.setDisplayedImage(new DisplayedImage(DisplayedImage.decodeAsset(gallery,
                gallery.getPhotoAssetPath(index), Math.max(metrics.widthPixels, metrics.heightPixels))), true);

        captionView = (TextView) view.findViewById(R.id.caption);
        captionView.setText(getResources().getStringArray(R.array.Gallery9776_photo_captions)[index]);
        // Until the view is made, the caption state is held by the activity.
        setCaptionVisible(gallery.captionVisible, false);
        return view;
    }

    void setCaptionVisible(boolean visible, boolean animate) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (captionView != null && captionView.getVisibility() != visibility) {
            if (animate) {
                AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
                fade.setDuration(300);
                captionView.startAnimation(fade);
            }
            captionView.setVisibility(visibility);
        }
    }
}
