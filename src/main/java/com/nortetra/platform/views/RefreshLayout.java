/*
 * Extends SwipeRefreshLayout to filter touch moves before its own handling: a press records the
 * start point, each move is compared with that point, and a release clears it. A downward move
 * whose sideways distance is larger than its downward distance is consumed here and never reaches
 * super.onTouchEvent. The gesture overlay callbacks are implemented with empty bodies.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.gesture.GestureOverlayView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nortetra.a.log.LogUtil;

public class RefreshLayout extends SwipeRefreshLayout implements GestureOverlayView.OnGestureListener {

    /**
     * Start point of the current touch; recordX of 0 is read as no start recorded, and release
     * sets both back to 0.
     */
    float recordX;
    float recordY;

    public RefreshLayout(Context context) {
        super(context);

    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.recordX = ev.getX();
                this.recordY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that arrives with no recorded press seeds the start point, so that first
                // move has zero offsets and is passed to super.
                if (this.recordX == 0) {
                    this.recordX = ev.getX();
                    this.recordY = ev.getY();
                }

                LogUtil.error("recodrdx  " + recordX);
                LogUtil.error("recodrdY  " + recordY);
                LogUtil.error("ex   " + ev.getX());
                LogUtil.error("ey   " + ev.getY());

                // Consume mostly horizontal downward moves so they don't trigger a refresh
                if ((ev.getY() - recordY) > 0) {
                    float x = Math.abs(ev.getX() - recordX);
                    float y = ev.getY() - recordY;
                    LogUtil.error("refresh   " + x + "     " + y);
                    // Example: start (100,100) and move to (160,130) gives x 60 > y 30, so the
                    // move is consumed; a move to (110,150) gives 10 < 40 and goes to super.
                    if (x > y) {
                        LogUtil.error("false");
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                this.recordX = 0;
                this.recordY = 0;
                break;


        }

        return super.onTouchEvent(ev);

    }


    @Override
    public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {

    }

    @Override
    public void onGesture(GestureOverlayView overlay, MotionEvent event) {

    }

    @Override
    public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {

    }

    @Override
    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {

    }
}
