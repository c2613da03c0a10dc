/*
 * Linear layout that can take its height from its width times a ratio read from the
 * ScaleLinearLayout styleable; with no ratio it measures as a plain linear layout.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nortetra.platform.R;

/**
 * Layout 更改大小属性框
 */
public class ScaleLinearLayout extends LinearLayout {
	private float mScale = 0f;

	public ScaleLinearLayout(Context context) {
		this(context, null);
	}

	public ScaleLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScaleLinearLayout(Context context, AttributeSet attrs,
							 int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleLinearLayout,
				0, 0);
		// Index 0 of the styleable holds the ratio; when the attribute is absent it stays 0 and
		// measuring is left unchanged.
		mScale = a.getFloat(0, mScale);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mScale == 0f) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			int specSize = MeasureSpec.getSize(widthMeasureSpec);
			int specMode = MeasureSpec.getMode(widthMeasureSpec);
			// The height size is the width size times the ratio, truncated, in the width's mode:
			// width 400 at ratio 0.75 gives height 300.
			super.onMeasure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(
							(int) (specSize * mScale), specMode));
		}
	}
}
