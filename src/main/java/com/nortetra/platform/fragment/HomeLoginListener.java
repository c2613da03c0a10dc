/*
 * Login listener that reloads the home index after sign-in, but only while the fragment still has
 * a base activity.
 */
package com.nortetra.platform.fragment;

import com.nortetra.platform.common.LoginManager;

/**
 * Refresh page after login
 *
 */
class HomeLoginListener implements LoginManager.LoginListener {

    final HomeFragment homeFragment;

    HomeLoginListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onLogin() {
        if (homeFragment.getBaseActivity() != null) {
            homeFragment.loadIndex();
        }
    }
}
