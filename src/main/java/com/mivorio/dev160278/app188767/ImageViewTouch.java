/*
 * Adds zooming and gesture handling to ImageViewTouchBase. init chooses a zoom controller by
 * platform level, routes its callbacks to a TouchListener and builds a GestureDetector.
 * onTouchEvent gives every event to the controller first and to the gesture detector only while no
 * scale gesture is in progress, then on finger up snaps the scale back into the range 1 to
 * getMaxZoom(). computeZoomStep steps the zoom up by a third of the maximum and then back to 1.
 */
package com.mivorio.dev160278.app188767;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ImageViewTouch extends ImageViewTouchBase {

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected final void init()
	{
		super.init();
		touchSlop = ViewConfiguration.getTouchSlop();
		gestureListener = new GestureListener(this);
		touchListener = new TouchListener(this);
		
		Context context = getContext();
		// Build.VERSION.SDK is parsed as a number. Releases before API level 8 get the legacy
		// controller, and later ones get the modern one.
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO)
			zoomController = new LegacyZoomController(context);
		else
			zoomController = new ModernZoomController(context);
			
		// The chosen controller reports its events to the touch listener.
		zoomController.listener = touchListener;
		
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO)
		{
			gestureDetector = new GestureDetector(getContext(), gestureListener);
		}
		else
		{
			// On API level 8 and later, the four-argument constructor passes true for
			// ignoreMultitouch, so multi-finger input does not count as gestures.
			gestureDetector = new GestureDetector(getContext(), gestureListener, null, true);
		}
		
		currentScale = 1.0f;
		// Starts at scale 1, with the next stepped zoom going inward.
		zoomDirection = 1;
	}

	@Override
	public final void setDisplayedImage(DisplayedImage displayedImage, boolean onFinish) {
		super.setDisplayedImage(displayedImage, onFinish);
		// Recomputed for every new image; a maximum zoom of 3 gives a step of 1.
		zoomStep = getMaxZoom()/3.0f;
	}
		
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		zoomController.onTouchEvent(event);
		// While a pinch is in progress the gesture detector is skipped, so the pinch does not also
		// register as a scroll or tap.
		if (!zoomController.isInProgress())
		{
			gestureDetector.onTouchEvent(event);
		}
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchInProgress = false;
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN:
			touchInProgress = false;
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			
			// When a finger lifts, a scale below 1 snaps back to 1 with a duration argument of 50,
			// and a scale above the maximum eases back with 500.
			if (getScale() < 1f)
			{
				zoomTo(1f, 50f);
			}
			
			if (getScale() > getMaxZoom())
			{
				zoomTo(getMaxZoom(), 500f);
			}
			break;
				
		default:
			break;
		}

		// Every touch event is consumed.
		return true;
	}
	
	@Override
	protected void onZoom(float scale) {
		super.onZoom(scale);
		// currentScale records only zooms made outside a pinch.
		if (!zoomController.isInProgress()) {
			currentScale = scale;
		}
	}

	// Related to gestures
	protected int zoomDirection;
	protected float zoomStep;

	protected GestureDetector gestureDetector;
	protected GestureListener gestureListener;

	protected TouchListener touchListener;
	protected int touchSlop;
	protected float currentScale;
	protected boolean touchInProgress;

	ZoomController zoomController;

	/**
	 * Returns the next stepped scale. With maxScale 3 and zoomStep 1: scale 1 gives 2, because 1 +
	 * 2 <= 3. Scale 2 fails that test, since 2 + 2 > 3, so it returns 3 and reverses the
	 * direction. The next call resets the direction and returns 1.
	 */
	protected final float computeZoomStep(float scale, float maxScale)
	{
		if (zoomDirection == 1)
		{
			if (scale + (zoomStep*2f) <= maxScale)
			{
				return scale + zoomStep;
			}
			else
			{
				zoomDirection = -1;
				return maxScale;
			}
		}
		
		zoomDirection = 1;
		return 1;
	}	
}
