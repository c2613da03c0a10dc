/*
 * Account page click handler whose onClick is empty, so a view given it reacts to taps with no
 * action.
 */
package com.nortetra.platform.fragment;

import android.view.View;

/**
 * Click listener that does nothing
 *
 */
class AccountEmptyClickListener implements View.OnClickListener {

    final AccountFragment accountFragment;

    AccountEmptyClickListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public void onClick(View v) {
    }
}
