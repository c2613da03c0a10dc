/*
 * Ties PayQueryBankActivity's search box to its query method: each finished edit, including one
 * that empties the box, sends the whole current text.
 */
package com.nortetra.platform.act;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Queries the branch list again with the typed text after every edit.
 */
class BankNameWatcher implements TextWatcher {
    final PayQueryBankActivity activity;

    BankNameWatcher(PayQueryBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing delays or merges edits here, so queryBanks is called once per edit.
        activity.queryBanks(s.toString());
    }
}
