/*
 * Blocks edits to the field it guards. A deletion arrives with an empty source, and returning the
 * removed span of dest puts that text back. Any typed or pasted text is replaced by nothing.
 */
package com.nortetra.platform.act;

import android.text.InputFilter;
import android.text.Spanned;

class BankInputFilter implements InputFilter {
    final AddBankActivity activity;

    BankInputFilter(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        if (source.length() < 1) {
            return dest.subSequence(dstart, dend);
        }
        return "";
    }
}
