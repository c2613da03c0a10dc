/*
 * Lays out its children as a square sized to the smaller measured side and, once, rescales every
 * leaf child's padding, margins and text size by that side divided by a reference width. onMeasure
 * computes the factor on the first pass with a non-zero size and calls updateChildSize, which
 * walks the view tree recursively; later passes only force the square size.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetra.a.log.LogUtil;

public class FundInfoWidget extends LinearLayout {
	
	private Context mContext;
	/**
	 * Stays at 1 until the first usable measure pass, and its value being 1 is what triggers the
	 * one-time rescale.
	 */
	private float mScaling = 1f;
	private int DEFAULT_SZIE = 604;

	private int temp;
	
	public FundInfoWidget(Context context) {
		super(context);
	}

	public FundInfoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FundInfoWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// On the first pass with a non-zero size, scale paddings, margins and text sizes to the smaller side
		if (Math.abs(mScaling - 1) < 0.00000001
				&& Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec)) > 0) {
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);

			int screenWidth = Math.min(widthSize, heightSize);
			// For example, a 900 by 302 spec gives 302 / 604 = 0.5, so a padding of 15 becomes 7
			// after int truncation.
			mScaling = screenWidth * 1.0f / DEFAULT_SZIE;
			
			setPadding((int) (getPaddingLeft() * mScaling),
					(int) (getPaddingTop() * mScaling),
					(int) (getPaddingRight() * mScaling),
					(int) (getPaddingBottom() * mScaling));
			
			updateChildSize(this);
			
			// Both specs keep their original modes but take the smaller size, so the widget
			// measures as a square.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(screenWidth, widthMode);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(screenWidth, heightMode);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);
			// Reuses the smaller spec for both dimensions, keeping the square shape on every later
			// pass.
			if (widthSize < heightSize) {
				super.onMeasure(widthMeasureSpec, widthMeasureSpec);
			} else {
				super.onMeasure(heightMeasureSpec, heightMeasureSpec);
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		super.onLayout(changed, l, t, r, b);
	}
	
	/**
	 * Only leaf views are rescaled; nested ViewGroups are recursed into but their own padding and
	 * margins are left as they are. Each leaf's layout params must be LinearLayout.LayoutParams,
	 * otherwise the cast throws ClassCastException.
	 */
	private void updateChildSize(ViewGroup parentview) {
		int childviewcount = parentview.getChildCount();

		for (int i = 0; i < childviewcount; i++) {
			View childview = parentview.getChildAt(i);
			if (childview instanceof ViewGroup) {
				updateChildSize((ViewGroup) childview);
			} else {
				if (childview instanceof TextView) {
					float textSize = ((TextView) childview).getTextSize();
					((TextView) childview).setTextSize(TypedValue.COMPLEX_UNIT_PX,
							textSize * mScaling);
				}
				if (childview instanceof ImageView) {
					LogUtil.verbose("getPaddingLeft : " + childview.getPaddingLeft());
				}
				
				childview.setPadding(
						(int) (childview.getPaddingLeft() * mScaling),
						(int) (childview.getPaddingTop() * mScaling),
						(int) (childview.getPaddingRight() * mScaling),
						(int) (childview.getPaddingBottom() * mScaling));

				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childview
						.getLayoutParams();
				LogUtil.verbose("topMargin : " + layoutParams.topMargin);
				layoutParams.setMargins((int) (layoutParams.leftMargin * mScaling),
						(int) (layoutParams.topMargin * mScaling),
						(int) (layoutParams.rightMargin * mScaling),
						(int) (layoutParams.bottomMargin * mScaling));
				childview.setLayoutParams(layoutParams);
			}
		}
	}
}
