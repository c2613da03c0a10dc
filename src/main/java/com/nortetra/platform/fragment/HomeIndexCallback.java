/*
 * Result handler for the home index request. It casts the data to HomeIndexBean, stores it on the
 * fragment and has the fragment bind it to the page, turning binding failures into a toast.
 */
package com.nortetra.platform.fragment;

import com.nortetra.platform.R;
import com.nortetra.platform.bean.HomeIndexBean;
import com.nortetra.a.b.callback.ResultListener;

/**
 * Index callback to refresh page
 *
 */
class HomeIndexCallback implements ResultListener {

    final HomeFragment homeFragment;

    HomeIndexCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onResult(Object data, Object[] requestParam) {
        onHomeIndexLoaded((HomeIndexBean) data, requestParam);
    }

    /**
     * To receive info
     */
    public void onHomeIndexLoaded(HomeIndexBean indexData, Object... objs) {
        // A null result keeps the previous indexData and leaves the page as it was.
        if (indexData == null) {
            return;
        }
        // Stored before bindIndexData so the page setup reads the new data.
        homeFragment.indexData = indexData;
        // Any exception during binding is caught, so bad data shows the data_error toast instead
        // of crashing; indexData keeps the new value.
        try {
            homeFragment.bindIndexData();
        } catch (Exception ex) {
            ex.printStackTrace();
            homeFragment.showToast(homeFragment.getResources().getString(R.string.data_error));
        }
    }
}
