/*
 * Reacts to user-updated events from LoginManager by reloading account data with
 * requestData(false), whereas pull-to-refresh passes true.
 */
package com.nortetra.platform.fragment;

import com.nortetra.platform.common.LoginManager;

/**
 * Refresh listener to reload page data
 *
 */
class AccountLoginCallback implements LoginManager.UserUpdateListener {

    final AccountFragment accountFragment;

    AccountLoginCallback(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public void onUserUpdated() {
        accountFragment.requestData(false);
    }
}
