/*
 * Runs a repeating 3D rotation on this layout while its window has focus, and reports a refresh to
 * a listener partway through each turn. A posted runnable builds a Rotate3dAnimation pivoted on
 * the view centre, registers this view for its interpolated time, starts it and posts itself
 * again. Focus gain and attach post it after 5 seconds; focus loss and detach remove it. The
 * enableRefresh flag is set on each run and cleared on the first report, so the listener is called
 * at most once per animation.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nortetra.a.log.LogUtil;

public class Rotate3dLayout extends LinearLayout implements Rotate3dAnimation.InterpolatedTimeListener {

    final static String TAG = Rotate3dLayout.class.getSimpleName();

    private OnRotate3dListener mOnRotate3dListener;
    /**
     * Set by each runnable run and cleared by interpolatedTime, so each rotation reports only
     * once.
     */
    boolean enableRefresh = false;
    Rotate3dAnimation mAnimation;
    int widthSize;
    int heightSize;
    Handler mHandler = new Handler();
    /**
     * The runnable posts itself again, so one post starts a 5 second loop. The loop ends only when
     * removeCallbacks runs on focus loss or detach.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.verbose(TAG + " run");
            enableRefresh = true;
            // Half the current size gives the pivot: a 400 by 200 view rotates about (200, 100).
            widthSize = getWidth() / 2;
            heightSize = getHeight() / 2;
            /**创建3D旋转动画*/
            mAnimation = new Rotate3dAnimation(widthSize, heightSize, true);
            initAnimation();
            mHandler.postDelayed(runnable, 5000);
        }
    };

    public Rotate3dLayout(Context context) {
        this(context, null);
    }

    public Rotate3dLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Rotate3dLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initAnimation() {
        /**设置当前动画监听*/
        mAnimation.setInterpolatedTimeListener(this);
        /**动画结束后保存状态*/
        mAnimation.setFillAfter(true);
        /**开始动画*/
        this.startAnimation(mAnimation);
    }

    protected void onAttachedToWindow() {
        LogUtil.verbose(TAG + " onAttachedToWindow");
        super.onAttachedToWindow();
        // Starts the loop only when the window is focused; removing first leaves one pending post
        // even if one was already queued.
        if (hasWindowFocus()) {
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 5000);
        }
    }


    protected void onDetachedFromWindow() {
        LogUtil.verbose(TAG + " onDetachedFromWindow");
        mHandler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

    }


    public void setOnRotate3dListener(OnRotate3dListener listener) {
        mOnRotate3dListener = listener;
    }


    @Override
    public void interpolatedTime(float interpolatedTime) {
        /**防止多次响应*/
        if (mOnRotate3dListener != null && enableRefresh == true && interpolatedTime >= 0.5) {
            // Fires on the first frame at or past the halfway point, such as 0.5 or 0.52; the
            // cleared flag then blocks the later frames of the same turn.
            mOnRotate3dListener.onRotate3dRefresh(this);
            enableRefresh = false;
        }

    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.verbose(TAG + " hasWindowFocus " + hasFocus);
        if (hasFocus) {
            // Gaining focus restarts the loop after a 5 second wait; losing focus cancels any
            // pending run.
            mHandler.postDelayed(runnable, 5000);
        } else {
            mHandler.removeCallbacks(runnable);
        }

        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * 3D旋转接口
     */
    public interface OnRotate3dListener {
        void onRotate3dRefresh(View v);
    }


}
