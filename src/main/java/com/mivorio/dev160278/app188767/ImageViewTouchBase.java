package com.mivorio.dev160278.app188767;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a DisplayedImage fitted and centred in the view, which is scale 1, and lets subclasses
 * zoom it up to getMaxZoom() and pan it within its edges.
 */
public abstract class ImageViewTouchBase extends ImageView {

    private static final float MAX_ZOOM = 3f;

    /** The fit of the image in the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The zoom and pan on top of the fit. */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private Runnable zoomAnimation = null;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        setScaleType(ScaleType.MATRIX);
    }

    /** onFinish: the image is the finished one, so the view goes back to the fit. */
    public void setDisplayedImage(DisplayedImage displayedImage, boolean onFinish) {
        setImageBitmap(displayedImage.getBitmap());
        if (onFinish) {
            suppMatrix.reset();
        }
        fitImage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable != null && getWidth() > 0) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            float fit = Math.min(getWidth() / width, getHeight() / height);
            baseMatrix.setScale(fit, fit);
            baseMatrix.postTranslate((getWidth() - width * fit) / 2f, (getHeight() - height * fit) / 2f);
            panBy(0f, 0f);
        }
    }

    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public float getMaxZoom() {
        return MAX_ZOOM;
    }

    /** Called on each change of scale. */
    protected void onZoom(float scale) {
    }

    public void zoomTo(float scale, float durationMs) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f, durationMs);
    }

    /** Zooms about a point of the view, in steps over durationMs; it ends a zoom still under way. */
    void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        final float startScale = getScale();
        final long startTime = SystemClock.uptimeMillis();
        removeCallbacks(zoomAnimation);
        zoomAnimation = new Runnable() {
            @Override
            public void run() {
                float done = durationMs > 0 ? Math.min(1f, (SystemClock.uptimeMillis() - startTime) / durationMs) : 1f;
                zoomTo(startScale + (scale - startScale) * done, centerX, centerY);
                if (done < 1f) {
                    postDelayed(this, 10);
                }
            }
        };
        zoomAnimation.run();
    }

    /** Zooms about a point of the view at once. */
    void zoomTo(float scale, float centerX, float centerY) {
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, centerX, centerY);
        panBy(0f, 0f);
        onZoom(getScale());
    }

    /** Moves the image, kept centred where it is smaller than the view and else within its edges. */
    void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        RectF rect = getImageRect();
        if (rect != null) {
            suppMatrix.postTranslate(edgeShift(rect.left, rect.right, getWidth()), edgeShift(rect.top, rect.bottom, getHeight()));
            setImageMatrix(getImageViewMatrix());
        }
    }

    private static float edgeShift(float start, float end, int viewSize) {
        if (end - start < viewSize) {
            return (viewSize - (end - start)) / 2f - start;
        }
        return start > 0 ? -start : Math.max(0f, viewSize - end);
    }

    /** The image's bounds in the view, or null without an image. */
    RectF getImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    private Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** A zoomed image takes drags until its edge is reached, and the pager turns the page after. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getImageRect();
        return rect != null && (direction < 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f);
    }
}
