/*
 * A ScrollView that passes scroll changes to a ScrollViewListener. It takes over a touch gesture
 * only when the base ScrollView would intercept it and a GestureDetector finds that vertical
 * movement is larger than horizontal movement.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 继承自ScrollView，可监听滚动变化，只拦截纵向滑动
 */
public class CustomeScrollView extends ScrollView {

	private ScrollViewListener mScrollViewListener;
	private GestureDetector mGestureDetector;

	public CustomeScrollView(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
	}

	/**
	 * Both constructors create mGestureDetector, which onInterceptTouchEvent relies on.
	 */
	public CustomeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
		setFadingEdgeLength(0);
	}

	public void setOnScrollChangedListener(ScrollViewListener mScrollViewListener) {
		this.mScrollViewListener = mScrollViewListener;
	};

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollViewListener != null) {
			mScrollViewListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
	
	/**
	 * 触摸事件拦截，纵向滑动距离大于横向滑动距离时才拦截
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Both must be true; because of &&, the detector sees an event only when the base method
		// returned true for it.
		return super.onInterceptTouchEvent(e) && mGestureDetector.onTouchEvent(e);
	}
	
	/**
	 * 手势监听
	 */
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Compares the distances moved since the last scroll event; e.g. dx 5, dy 12 gives
			// true and the ScrollView takes the gesture.
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}
}
