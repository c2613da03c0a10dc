/*
 * Result handler for the more page's list request. It casts the data to a MoreBean list, appends
 * it through the fragment's refreshHelper and stops the swipe spinner.
 */
package com.nortetra.platform.fragment;

import com.nortetra.platform.bean.MoreBean;
import com.nortetra.a.b.callback.ResultListener;

import java.util.ArrayList;

/**
 * List helper to append data
 *
 */
class MoreListCallback implements ResultListener {
    final MoreFragment moreFragment;

    MoreListCallback(MoreFragment moreFragment) {
        this.moreFragment = moreFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object data, Object[] requestParam) {
            // Only the ArrayList type is checked at this cast; because of erasure, the element
            // type is not checked.
            onMoreListLoaded((ArrayList<MoreBean>) data, requestParam);
    }

    public void onMoreListLoaded(ArrayList<MoreBean> listBeans, Object... objs) {
        moreFragment.refreshHelper.appendData(listBeans);
        // The spinner stops after the data is appended.
        moreFragment.swipeRefresh.setRefreshing(false);
    }
}
