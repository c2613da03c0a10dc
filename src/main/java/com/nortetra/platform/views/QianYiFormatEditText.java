/*
 * Reformats its own text after every edit. FormatWatcher strips separators through getTextText,
 * runs format for the current mode and writes the result back only when it differs. Any mode other
 * than 1 or 3, including the default 0, returns the stripped text unchanged.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.nortetra.platform.utils.FinanceUtils;

/**
 * An EditText that groups the digits as they are typed: mode 1 a mobile number (3-4-4, spaces),
 * mode 3 a bank card number (groups of 4, dashes). getTextText gives the digits alone.
 */
public class QianYiFormatEditText extends EditText {

    public static final int MODE_MOBILE = 1;
    public static final int MODE_BANK_CARD = 3;

    private int mode;

    public QianYiFormatEditText(Context context) {
        this(context, null);
    }

    public QianYiFormatEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public QianYiFormatEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(new FormatWatcher());
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Removes dashes through FinanceUtils.removeDashes, then spaces, so separators from both modes
     * are stripped.
     */
    public String getTextText() {
        return FinanceUtils.removeDashes(getText().toString()).replace(" ", "");
    }

    /**
     * True only when something remains after separators are removed: a field holding only spaces
     * fails.
     */
    public boolean checkInputText() {
        return !TextUtils.isEmpty(getTextText());
    }

    String format(String digits) {
        if (mode == MODE_BANK_CARD) {
            return FinanceUtils.formatCardNumber(digits);
        }
        if (mode == MODE_MOBILE) {
            StringBuilder sb = new StringBuilder(digits);
            // The space at 7 goes in first so the later insert at 3 doesn't shift it.
            // "13812345678" becomes "1381234 5678", then "138 1234 5678".
            if (sb.length() > 7) {
                sb.insert(7, ' ');
            }
            if (sb.length() > 3) {
                sb.insert(3, ' ');
            }
            return sb.toString();
        }
        return digits;
    }

    private class FormatWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String formatted = format(getTextText());
            // Replacing the text fires afterTextChanged again. That second pass produces the same
            // string, so this check ends the recursion.
            if (!formatted.equals(s.toString())) {
                s.replace(0, s.length(), formatted);
            }
        }
    }
}
