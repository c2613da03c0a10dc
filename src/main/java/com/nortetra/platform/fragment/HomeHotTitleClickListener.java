/*
 * Click handler for the home page's hot title. It logs a hot_title event, then dispatches the
 * action_url of the fragment's indexData as it stands at click time.
 */
package com.nortetra.platform.fragment;

import android.view.View;

import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.UmengStats;

/**
 * Hot title fragment to do action
 *
 */
class HomeHotTitleClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    HomeHotTitleClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        UmengStats.logEvent(homeFragment.getContext(), "hot_title");
        Navigator.dispatchUrl(homeFragment.getActivity(), homeFragment.indexData.action_url);
    }
}
