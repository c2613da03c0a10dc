/*
 * Keeps typed money amounts to at most two decimal places and drops a redundant leading zero,
 * using a TextWatcher that the three-argument constructor attaches and the other constructors
 * reach by delegation. Text that already passes isDecimal is left alone; otherwise the watcher
 * rewrites it and puts the cursor back. getMoney parses the current text as a double.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.nortetra.a.log.LogUtil;

import java.util.regex.Pattern;

/**
 * @Description: 输入金额，限定小数位
 */
public class MoneyEditText extends EditText {

    private final static String TAG = "MoneyEditText";
    private static final int DEFAULT_DECIMAL = 2;
    private int mDecimal = DEFAULT_DECIMAL;
    private float mMax = Float.MAX_VALUE;

    public MoneyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(new ChangeWatcher());
    }

    public MoneyEditText(Context context) {
        this(context, null);
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public void setMoneyHint(CharSequence hint) {
        SpannableString ss = new SpannableString(hint);
        // Shrinks the whole hint to 76% of the text size.
        RelativeSizeSpan ass = new RelativeSizeSpan(0.76f);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setHint(ss);
    }

    public void setMoney(CharSequence text) {
        // Runs through the same watcher as typed input, so the text may be trimmed.
        super.setText(text);
    }

    public double getMoney() {
        String target = getText().toString();
        double v = 0;

        try {
            // A trailing point gets a zero so it parses, e.g. "12." becomes "12.0", giving 12.0.
            if (target.contains(".") && !target.endsWith("0")) {
                v = Double.valueOf(target + "0");
            } else {
                v = Double.valueOf(target);
            }
        } catch (Exception e) {
            // Empty or unparseable text, including text with commas, gives 0.
            v = 0;
        }
        return v;
    }

    private class ChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String cash = s.toString();
            // The setText calls below re-enter this method with the rewritten text, which is
            // checked again here.
            if (isDecimal(cash))
                return;

            int se = getSelectionEnd();
            LogUtil.verbose(TAG + " selection " + se);

            // 截掉多余的小数位
            if (cash.contains(".")) {
                int index = cash.indexOf(".");
                if (cash.length() - index - 1 > mDecimal) {
                    // Example: "1.234" has its point at index 1 and three decimals, so
                    // substring(0, 4) keeps "1.23".
                    cash = cash.substring(0, index + mDecimal + 1);
                    setText(cash);
                    LogUtil.verbose(TAG + " length " + cash.length());
                    // A cursor beyond the shortened text moves to its end.
                    if (se > cash.length()) {
                        setSelection(cash.length());
                    } else {
                        setSelection(se);
                    }
                    return;
                }
            }

            // 去掉开头多余的 0
            if (cash.startsWith("0")) {
                // One character goes per pass: "005" becomes "05", which the re-entered call
                // strips to "5".
                cash = cash.substring(1);
                setText(cash);

                // After typing "5" behind "0" the cursor is at 2; the text is now one shorter, so
                // 1 keeps it at the end.
                if (se == 2) {
                    setSelection(se - 1);
                } else {
                    setSelection(se);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Commas are dropped first, so "1,234.5" passes; "", ".5" and "12." match, while "012" and
     * "1.234" do not.
     */
    public static boolean isDecimal(String string) {
        string = string.replace(",", "");
        Pattern pattern = Pattern.compile("^(([1-9]\\d*)|0|)(\\.[\\d]{0,2})?");
        return pattern.matcher(string).matches();
    }

    public void setMax(float max) {
        mMax = max;
    }

}
