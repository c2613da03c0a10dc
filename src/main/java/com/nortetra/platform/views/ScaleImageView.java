/*
 * Image view that can take its height from its width times a ratio read from the ScaleImageView
 * styleable; with no ratio it measures as a plain image view.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nortetra.platform.R;

/**
 *
 * 重新定义的图片类， 根据设置的比例 自适应大小
 */
public class ScaleImageView extends ImageView {

	private float mScale = 0f;

	public ScaleImageView(Context context) {
		this(context, null);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ScaleImageView, 0, 0);
		// Index 0 of the styleable holds the ratio; a missing attribute keeps 0, which onMeasure
		// treats as no scaling.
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
			// The height spec keeps the width's mode and uses width size times ratio, truncated:
			// width 300 exactly at ratio 0.5 gives height 150 exactly.
			super.onMeasure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(
							(int) (specSize * mScale), specMode));
		}
	}

}
