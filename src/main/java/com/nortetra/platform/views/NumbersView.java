/*
 * Draws a numeric string one character per TextView. Digits get the number background and text
 * colour; '.' and ',' get the comma colour and no background. XML attributes set the colours, size
 * and first number, and setNumbers rebuilds the row whenever it accepts a value.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetra.platform.R;

/**
 * usage like this
 * <com.nortetra.platform.views.NumbersView
 android:id="@+id/all_invest_record_bitlog_number"
 android:layout_width="wrap_content"
 android:layout_height="wrap_content"
 android:layout_margin="1dp"
 app:textcolor="@android:color/white"
 app:textcolorcomma="@color/all_invest_record"
 app:numbernackground="@drawable/all_history_earnings"
 app:textsize="18sp" app:numbers="10,000,000" />
 */
public class NumbersView extends LinearLayout {

    private Context mContext;
    private String mNumbers;
    private ColorStateList textColor = null;
    private ColorStateList textColorComma = null;
    private Drawable mNumberBackground;
    /**
     * Used as raw pixels with COMPLEX_UNIT_PX; getDimension also converts an XML sp or dp size to
     * pixels.
     */
    float textSize = 21;

    public NumbersView(Context context) {
        this(context, null);
    }

    public NumbersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumbersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        // With null attrs, as from the code-only constructors, every lookup falls back to its
        // default and the drawable and colours stay null.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumbersView, 0, 0);
        mNumberBackground = ta.getDrawable(R.styleable.NumbersView_numbernackground);
        textColor = ta.getColorStateList(R.styleable.NumbersView_textcolor);
        textColorComma = ta.getColorStateList(R.styleable.NumbersView_textcolorcomma);
        textSize = ta.getDimension(R.styleable.NumbersView_textsize, textSize);
        String numbers = ta.getString(R.styleable.NumbersView_numbers);
        // All attributes, including the number string, are read before the array is recycled.
        ta.recycle();
        // A null number from the code-only constructors is rejected, so the view starts empty.
        setNumbers(numbers);
    }

    public void setNumbers(String numbers) {
        // The string must start with an optional '-' and at least one digit, and ".*" lets
        // anything follow. "10,000,000" and "12abc" pass; "abc" and ",5" fail. A rejected value
        // leaves the current row unchanged.
        if (numbers != null && numbers.matches("-?[0-9]+.*[0-9]*")) {
            this.mNumbers = numbers;
            updateNumberViews();
        }
    }

    private void updateNumberViews() {
        removeAllViews();
        char[] numberDigits = mNumbers.toCharArray();
        // The loop walks backwards and inserts each view at index 0, so the final order matches
        // the string. For "1,0", the views are added as "0", then "," before it, then "1".
        for (int i = numberDigits.length - 1; i >= 0; i--) {
            TextView tv = new TextView(mContext);
            tv.setIncludeFontPadding(false);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            tv.setText(String.valueOf(numberDigits[i]));
            // Only '.' and ',' get separator styling; '-' and any other character are styled like
            // digits.
            if (numberDigits[i] == '.' || numberDigits[i] == ',') {
                tv.setTextColor(textColorComma);
                // Padding and margins here are raw pixels, not dp.
                tv.setPadding(2, 0, 2, 0);
                layoutParams.gravity = Gravity.RIGHT;
            } else {
                tv.setTextColor(textColor);
                // The same Drawable object is given to every digit view.
                tv.setBackgroundDrawable(mNumberBackground);
                layoutParams.setMargins(1, 1, 1, 1);

            }
            addView(tv, 0, layoutParams);
        }
    }
}
