package com.mivorio.dev160278.app188767;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Double tap steps the zoom, a drag pans a zoomed photo, a long press opens the context menu. */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private final ImageViewTouch view;

    GestureListener(ImageViewTouch view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        view.zoomTo(view.computeZoomStep(view.getScale(), view.getMaxZoom()), event.getX(), event.getY(), 200f);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY) {
        if (view.getScale() > 1f && (view.touchInProgress
                || Math.hypot(event.getX() - down.getX(), event.getY() - down.getY()) > view.touchSlop)) {
            view.touchInProgress = true;
            view.panBy(-distanceX, -distanceY);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        view.showContextMenu();
    }
}
