/*
 * A ViewPager whose swiping is off until setScrollble(true) is called; setCurrentItem always
 * switches pages with no animation.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义ViewPager，可设置是否允许手势滑动，切换页面时不带动画
 */
public class CustomeViewPager extends ViewPager{

	/**
	 * 是否可以滑动
	 */
	private boolean scrollble = false;
	
	public CustomeViewPager(Context context) {
		super(context);
	}
	public CustomeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When scrolling is off, both touch methods return false, so the pager never intercepts or
		// handles swipes and page changes come only from code.
		return scrollble ? super.onInterceptTouchEvent(ev): scrollble;
	}
	
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollble ? super.onTouchEvent(ev) : scrollble;
	}
	
	
	@Override
	public void setCurrentItem(int item) {
		// Always passes false for smoothScroll, so even callers using the one-argument form get an
		// instant switch.
		super.setCurrentItem(item,false);
	}
	
	/**
	 * @return 是否可以滑动
	 */
	public boolean isScrollble() {
		return scrollble;
	}
	
	/**
	 * @param scrollble 是否可以滑动
	 */
	public void setScrollble(boolean scrollble){
		this.scrollble = scrollble;
	}

}
