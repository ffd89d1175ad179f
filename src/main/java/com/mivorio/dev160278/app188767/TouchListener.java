package com.mivorio.dev160278.app188767;

/** Scales the photo during a pinch, about the fingers, from the scale it had when the pinch began. */
final class TouchListener {

    private final ImageViewTouch view;

    TouchListener(ImageViewTouch view) {
        this.view = view;
    }

    /** The pinch is the photo's, not the pager's. */
    void onScaleBegin() {
        view.getParent().requestDisallowInterceptTouchEvent(true);
    }

    /** spanRatio: the distance between the fingers now, over that at the pinch's start. */
    void onScale(float spanRatio, float focusX, float focusY) {
        view.zoomTo(view.currentScale * spanRatio, focusX, focusY);
    }

    void onScaleEnd() {
        view.currentScale = view.getScale();
    }
}
