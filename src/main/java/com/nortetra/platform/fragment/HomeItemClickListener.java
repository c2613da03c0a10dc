/*
 * Item tap handler for the home page's cover flow. It looks up the product at the tapped position
 * in coverFlowAdapter, navigates to its actUrl, then logs an event named by the product's type
 * with entrance home.
 */
package com.nortetra.platform.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.UmengStats;

/**
 * Item click listener, to create new fragment or activity
 *
 */
class HomeItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment homeFragment;

    HomeItemClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Navigator.dispatchUrl(homeFragment.getBaseActivity(), homeFragment.coverFlowAdapter.getProduct(position).actUrl);
        // The event is logged after navigation starts, and the product is looked up again for its
        // type.
        UmengStats.logEventWithEntrance(homeFragment.getContext(), homeFragment.coverFlowAdapter.getProduct(position).type, "home");
    }
}
