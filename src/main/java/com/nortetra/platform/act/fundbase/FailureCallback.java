/*
 * Failure handler for FundBaseActivity. It switches the screen to status 2, then shows the
 * received message as a toast.
 */
package com.nortetra.platform.act.fundbase;

import com.nortetra.a.b.callback.ResultListener;

class FailureCallback implements ResultListener {

    final FundBaseActivity activity;

    FailureCallback(FundBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Object[] extras) {
        handleFailure((String) result, extras);
    }

    public void handleFailure(String result, Object... extras) {
        activity.updateStatus(2);
        activity.showToast(result);
    }

}
