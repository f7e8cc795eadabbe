package com.prinobex.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user can pinch to zoom, between the size it is laid out at (1x) and MAX_ZOOM,
 * around the point between the fingers. Zooming back to 1x restores the original placement.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private float zoom = 1f;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getDrawable() == null) {
                    return false;
                }
                // The first pinch takes over the placement the scale type computed, so zooming
                // starts from what is on screen.
                if (getScaleType() != ScaleType.MATRIX) {
                    baseMatrix.set(getImageMatrix());
                    matrix.set(baseMatrix);
                    setScaleType(ScaleType.MATRIX);
                }
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                if (newZoom == 1f) {
                    matrix.set(baseMatrix);
                } else {
                    float factor = newZoom / zoom;
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
                zoom = newZoom;
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
