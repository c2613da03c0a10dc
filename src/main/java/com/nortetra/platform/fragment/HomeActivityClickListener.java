/*
 * Click handler for a home-page activity ad. It opens the ad's URL through Navigator, then closes
 * the ad by passing the clicked view's parent to closeActivityAd.
 */
package com.nortetra.platform.fragment;

import android.view.View;

import com.nortetra.platform.bean.ActivityBean;
import com.nortetra.platform.utils.Navigator;

/**
 * ActivityBean click listener, to open activity page
 *
 */
class HomeActivityClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;
    private final ActivityBean bean;

    HomeActivityClickListener(HomeFragment homeFragment, ActivityBean activityBean) {
        this.homeFragment = homeFragment;
        bean = activityBean;
    }

    @Override
    public void onClick(View v) {
        Navigator.dispatchUrl(homeFragment.getActivity(), bean.url);
        // The parent is cast to View, so the clicked view must sit inside a View container.
        homeFragment.closeActivityAd((View) v.getParent());
    }
}
