/*
 * Click handler on the account page that opens DealDetailActivity. It uses an explicit intent
 * built from the fragment's host activity and adds no extras.
 */
package com.nortetra.platform.fragment;

import android.content.Intent;
import android.view.View;

import com.nortetra.platform.account.DealDetailActivity;

/**
 * Starts deal activity
 *
 */
class AccountDealDetailClickListener implements View.OnClickListener {
    final AccountFragment accountFragment;

    AccountDealDetailClickListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public void onClick(View v) {
        accountFragment.startActivity(new Intent(accountFragment.getActivity(), DealDetailActivity.class));
    }
}
