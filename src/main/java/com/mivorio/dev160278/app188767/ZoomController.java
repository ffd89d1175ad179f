package com.mivorio.dev160278.app188767;

import android.view.MotionEvent;

/** Turns the touch events of a pinch into reports to its TouchListener. */
abstract class ZoomController {

    TouchListener listener;

    abstract void onTouchEvent(MotionEvent event);

    abstract boolean isInProgress();
}
