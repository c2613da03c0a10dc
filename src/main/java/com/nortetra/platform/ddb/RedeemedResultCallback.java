/*
 * Receives each page of the redeemed list for DdbRedeemedListActivity, appends it to pageHelper
 * when it has rows, and then ends pageHelper's loading state.
 */
package com.nortetra.platform.ddb;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.DdbRedemedBean;

import java.util.ArrayList;

class RedeemedResultCallback implements ResultListener<ArrayList<DdbRedemedBean>> {

    final DdbRedeemedListActivity activity;

    RedeemedResultCallback(DdbRedeemedListActivity activity) {
        this.activity = activity;
    }

    @Override public void onResult(ArrayList<DdbRedemedBean> ddbRedemedBeans, Object[] objects) {
        handleResult(ddbRedemedBeans, objects);
    }

    public void handleResult(ArrayList<DdbRedemedBean> list, Object... tag) {
        // A null or empty list is skipped, so appendData never receives one, but the load is still
        // marked finished.
        if (list != null && !list.isEmpty()) {
            activity.pageHelper.appendData(list);
        }
        // tag[0] must be a non-null Integer; otherwise the cast or the unboxing throws before
        // onLoadFinished runs.
        int page = (Integer) tag[0];
        activity.pageHelper.onLoadFinished();
    }
}
