/*
 * A row view that inflates a date label and a rate label into itself and lets callers set their
 * text, the colored block's background and its share of the row through a layout weight.
 */
package com.nortetra.platform.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetra.platform.R;

public class HqbRateView extends LinearLayout {

	private Context mContext;
	
	private View mRateLayout;
	private TextView mDateText;
	private TextView mRateText;
	
	public HqbRateView(Context context) {
		this(context, null);
	}

	public HqbRateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HqbRateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public HqbRateView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		mContext = context;
		init();
	}

	private void init() {
		// With a weight sum of 1, setWeight(0.3f) gives the rate block 30% of the row's space
		// along its orientation.
		setWeightSum(1);
		LayoutInflater.from(mContext).inflate(R.layout.hqb_rates_item, this);
		mRateLayout = findViewById(R.id.rate_layout);
		mDateText = (TextView) mRateLayout.findViewById(R.id.date);
		mRateText = (TextView) mRateLayout.findViewById(R.id.rate);
	}
	
	public void setData(String date, String rate) {
		mDateText.setText(date);
		mRateText.setText(rate);
	}
	
	/**
	 * The rate block's layout params are cast to LinearLayout params, so its parent must be a
	 * LinearLayout.
	 */
	public void setWeight(float weight) {
		LayoutParams layoutParams = (LayoutParams) mRateLayout.getLayoutParams();
		layoutParams.weight = weight;
		mRateLayout.setLayoutParams(layoutParams);
	}
	
	/**
	 * Expects a color resource id, not a color value; it is resolved through the view's resources.
	 */
	public void setRateColor(int id) {
		mRateLayout.setBackgroundColor(mContext.getResources().getColor(id));
	}
	
}
