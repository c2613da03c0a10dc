/*
 * Click handler that closes the home page's activity ad by passing the clicked view's parent
 * container to closeActivityAd.
 */
package com.nortetra.platform.fragment;

import android.view.View;

/**
 * To remove activity image
 *
 */
class HomeMoreClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    HomeMoreClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        homeFragment.closeActivityAd((View) v.getParent());
    }
}
