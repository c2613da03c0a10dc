/*
 * On each global layout pass of DDBBuyActivity, compares rootLayout2's height with the height
 * recorded at the first pass. Rates for the entered amount are shown only while the two match.
 */
package com.nortetra.platform.ddb;

import android.view.ViewTreeObserver;

/**
 * 首次布局时记录根布局高度，之后按高度是否变化更新提示
 */

class BuyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DDBBuyActivity activity;

    BuyLayoutListener(DDBBuyActivity activity) {
        this.activity = activity;
    }

    @Override public void onGlobalLayout() {
        // A lastState of -1 means no height has been recorded yet. The first pass stores the
        // current height, so that pass always takes the matching branch.
        if (activity.lastState == -1) {
            activity.lastState = activity.rootLayout2.getHeight();
        }
        if (activity.rootLayout2.getHeight() == activity.lastState) {
            activity.showRates(activity.amountInput.getCurrency());
        } else {
            // Any height other than the recorded one shows rates for 0 instead of the typed
            // amount.
            activity.showRates(0);
        }
    }
}
