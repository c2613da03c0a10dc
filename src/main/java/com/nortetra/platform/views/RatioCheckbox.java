/*
 * A tappable tile that shows a multiplier ("N倍"), the amount ratio × principal, and a check mark.
 * The constructor reads colours, sizes, the ratio and the initial checked state from XML
 * attributes, then applies them through initView and refreshState. setChecked is the single place
 * state changes: it restyles the money text and notifies the listener. A click can only check the
 * tile, so unchecking is left to callers, as in a radio-style group.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.platform.R;

public class RatioCheckbox extends FrameLayout implements View.OnClickListener {

	private TextView mRatioText;
	private TextView mMoneyText;
	private ImageView mCheckImage;

	private boolean mChecked;

	private OnCheckedChangeListener mOnCheckedChangeListener;
	
	ColorStateList textColor = null;
	ColorStateList textColorChecked = null;
	/**
	 * These fallbacks are applied with COMPLEX_UNIT_PX, so they are raw pixels: 15, 21 and 27.
	 */
	float ratioTextSize = 0x0f;
	float textSize = 0x15;
	float textSizeChecked = 0x1b;
	int ratio = 1;
	/**
	 * A principal of -1 means unset. The money text then shows "---", but getPeizi still
	 * multiplies, so ratio 3 gives -3.
	 */
	int principal = -1;

	public RatioCheckbox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(R.layout.layout_ratio_checkbox,
				this, true);

		mChecked = false;
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RatioCheckbox, 0, 0);
		// The indices 0 to 6 are positions in the R.styleable.RatioCheckbox array and must follow
		// its declared order.
		textColor = typedArray.getColorStateList(0);
		textColorChecked = typedArray.getColorStateList(1);
		ratioTextSize = typedArray.getDimension(2, ratioTextSize);
		textSize = typedArray.getDimension(3, textSize);
		textSizeChecked = typedArray.getDimension(4, textSizeChecked);
		ratio = typedArray.getInt(5, ratio);
		boolean checked = typedArray.getBoolean(6, mChecked);
		typedArray.recycle();
		
		initView();
		// setChecked must run after initView because refreshState touches the views. Since
		// mChecked starts false, only a checked=true attribute triggers a refresh here, and no
		// listener exists yet.
		setChecked(checked);
		setPrincipal(-1);

		setOnClickListener(this);
	}

	public RatioCheckbox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RatioCheckbox(Context context) {
		this(context, null);
	}

	private void initView() {
		mRatioText = (TextView) findViewById(R.id.ratio);
		mMoneyText = (TextView) findViewById(R.id.money);
		mCheckImage = (ImageView) findViewById(R.id.check);
		if (textColor != null) mRatioText.setTextColor(textColor);
		mRatioText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ratioTextSize);
		mMoneyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		if (textColor != null) mMoneyText.setTextColor(textColor);
		mCheckImage.setVisibility(View.INVISIBLE);
		mRatioText.setText(ratio + "倍");
	}

	public void setChecked(boolean checked) {
		// When the state is unchanged nothing happens, so the listener fires only on a real
		// change.
		if (mChecked != checked) {
			mChecked = checked;
			refreshState();
			refreshDrawableState();

			if (mOnCheckedChangeListener != null) {
				mOnCheckedChangeListener.onCheckedChanged(this, mChecked, ratio);
			}
		}
	}
	
	public void setPrincipal(int principal) {
		this.principal = principal;
		// For example, ratio 5 and principal 2000 display "10000".
		if (this.principal == -1) mMoneyText.setText("---");
		else mMoneyText.setText(String.valueOf(ratio * principal));
	}
	
	public int getRatio() {
		return ratio;
	}
	
	public int getPeizi() {
		return ratio * principal;
	}

	private void refreshState() {
		if (textColor != null) mRatioText.setTextColor(textColor);
		if (mChecked) {
			mMoneyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeChecked);
			if (textColorChecked != null) mMoneyText.setTextColor(textColorChecked);
			mCheckImage.setVisibility(View.VISIBLE);
		} else {
			mMoneyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			if (textColor != null) mMoneyText.setTextColor(textColor);
			mCheckImage.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (!mChecked) {
			setChecked(!mChecked);
		}
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(RatioCheckbox ratioCheckbox, boolean isChecked, int ratio);
	}

	public void setOnCheckedChangeListener(
			OnCheckedChangeListener onCheckedChangeListener) {
		this.mOnCheckedChangeListener = onCheckedChangeListener;
		// A listener registered while the tile is already checked is told at once, so it learns
		// the initial state without waiting for a click.
		if (mOnCheckedChangeListener != null && mChecked) {
			mOnCheckedChangeListener.onCheckedChanged(this, mChecked, ratio);
		}
	}
}
