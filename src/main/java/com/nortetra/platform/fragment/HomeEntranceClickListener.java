/*
 * Click handler for one of the home page's entrance buttons. It logs a statistics event for the
 * entrance index, then navigates to the URL stored as the clicked view's tag.
 */
package com.nortetra.platform.fragment;

import android.view.View;

import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.UmengStats;

/**
 * Entrance click listener, to create activity
 *
 */
class HomeEntranceClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;
    private final int index;

    HomeEntranceClickListener(HomeFragment homeFragment, int index) {
        this.homeFragment = homeFragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Only indexes 0 to 2 log an event (entrance1 to entrance3); other indexes skip logging
        // but still navigate.
        switch (index) {
            case 0:
                UmengStats.logEvent(homeFragment.getContext(), "entrance1");
                break;
            case 1:
                UmengStats.logEvent(homeFragment.getContext(), "entrance2");
                break;
            case 2:
                UmengStats.logEvent(homeFragment.getContext(), "entrance3");
                break;
        }
        // The view's tag is turned into the URL with toString, so the view must carry a tag before
        // it is clicked.
        Navigator.dispatchUrl(homeFragment.getActivity(), v.getTag().toString());
    }
}
