/*
 * Rotates a view about the vertical axis through a given centre for 800 ms by default, passing
 * each frame's interpolated time to an optional listener before building the matrix. The angle
 * runs from 0 to 90 degrees, jumps to -90 at the half and returns to 0, so the view is edge-on in
 * the middle and face-on at both ends.
 */
package com.nortetra.platform.views;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view once around the Y axis through its center: to edge-on at the half, where the
 * listener can swap the content, and back to face-on at the end.
 */
public class Rotate3dAnimation extends Animation {

    private final float mCenterX;
    private final float mCenterY;
    private final boolean mReverse;
    private Camera mCamera;
    private InterpolatedTimeListener listener;

    /**
     * The centre is in the animated view's pixels; reverse turns the other way.
     */
    public Rotate3dAnimation(float centerX, float centerY, boolean reverse) {
        mCenterX = centerX;
        mCenterY = centerY;
        mReverse = reverse;
        setDuration(800);
    }

    public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
        this.listener = listener;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera is made here, so applyTransformation relies on the framework calling
        // initialize first.
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Called on every frame before the matrix is built, so a listener can swap content once
        // the time reaches 0.5.
        if (listener != null) {
            listener.interpolatedTime(interpolatedTime);
        }
        // For example t 0.25 gives 45, t 0.5 gives -90 (edge-on, as 90 was), t 0.75 gives -45 and
        // t 1 gives 0.
        float degrees = interpolatedTime < 0.5f ? 180 * interpolatedTime : 180 * interpolatedTime - 180;
        if (mReverse) {
            degrees = -degrees;
        }
        Matrix matrix = t.getMatrix();
        mCamera.save();
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // Moving the centre to the origin before the rotation and back after it makes the turn
        // happen about the centre rather than the top-left corner.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }

    public interface InterpolatedTimeListener {
        void interpolatedTime(float interpolatedTime);
    }
}
