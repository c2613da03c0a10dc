/*
 * Shows money text and falls back to -- when the text is empty or null, because the overridden
 * two-argument setText is where the one-argument setText calls end up. setMoney skips formatting
 * for text that already has commas and formats the rest.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nortetra.platform.utils.FormatUtils;

/**
 * 显示金额的 textview，内容为空时显示 --
 */
public class MoneyTextView extends TextView {

    private static final String DEFAULT_MONEY = "--";

    public MoneyTextView(Context context) {
        this(context, null);
    }

    public MoneyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyTextView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (TextUtils.isEmpty(text)) {
            super.setText(DEFAULT_MONEY, type);
        } else {
            super.setText(text, type);
        }
    }

    public void setMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            setText(DEFAULT_MONEY);
        } else if (money.contains(",")) { // 避免第二次再进行格式化
            setText(money);
        } else {
            // The cast to Object selects the formatDecimal2 overload that accepts an Object.
            setText(FormatUtils.formatDecimal2((Object) money));
        }
    }

    public void setMoney(String money, boolean isFragmentSize) {
        if (isFragmentSize) {
            // Sets the text unformatted; empty text still shows -- through the setText override.
            setText(money);
        } else {
            setText(money);
        }
    }
}
