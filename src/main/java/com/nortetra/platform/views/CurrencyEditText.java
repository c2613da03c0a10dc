/*
 * An EditText that shows numbers in currency format. setText removes commas, parses the rest as a
 * double and shows it as FormatUtils formats it, and the getters read the text back with the
 * commas removed.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.nortetra.platform.utils.FormatUtils;

/**
 * @说明：设置编辑框中的货币样式
 */
public class CurrencyEditText extends EditText {

	public CurrencyEditText(Context context) {
		super(context);
	}

	public CurrencyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CurrencyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Commas are stripped and the number is reformatted. Text that does not parse is shown
	 * unchanged.
	 */
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// 获得当前的数字
		String num = text == null ? "" : text.toString().replace(",", "");
		CharSequence currentAmount = text;
		if (!TextUtils.isEmpty(num)) {
			try {
				// 按货币样式重新格式化
				currentAmount = FormatUtils.formatNumberTrimmed(Double.valueOf(Double.parseDouble(num)));
			} catch (Exception e) { // 格式不对的则保持原样
			}
		}
		super.setText(currentAmount, type);
	}
	
	/**
	 * @说明：获得编辑框中的货币值
	 * @return
	 */
	public double getCurrency() {
		double currentAmount = 0;
		String num = this.getText().toString().replace(",", "");
		try {
			// Any exception from parsing gives 0, so the caller always gets a number.
			currentAmount = FormatUtils.parseDoubleSafe(num);
		} catch (Exception e) {
			currentAmount = 0;
		}
		return currentAmount;
	}
	
	/**
	 * @说明：获得编辑框中的货币值字符串形式
	 * @return
	 */
	public String getCurrencyStr() {
		// The raw text without commas and without parsing, so text that does not parse is returned
		// as it is.
		return this.getText().toString().replace(",", "");
	}
}
