package com.mivorio.dev160278.app188767;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** Pinches through ScaleGestureDetector, from API level 8. */
final class ModernZoomController extends ZoomController implements ScaleGestureDetector.OnScaleGestureListener {

    private final ScaleGestureDetector detector;
    private float startSpan;

    ModernZoomController(Context context) {
        detector = new ScaleGestureDetector(context, this);
    }

    @Override
    void onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
    }

    @Override
    boolean isInProgress() {
        return detector.isInProgress();
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        startSpan = detector.getCurrentSpan();
        listener.onScaleBegin();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        listener.onScale(detector.getCurrentSpan() / startSpan, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        listener.onScaleEnd();
    }
}
