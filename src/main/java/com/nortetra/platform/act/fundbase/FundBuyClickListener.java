/*
 * Click handler that opens the activity's coupon list, whichever view was clicked.
 */
package com.nortetra.platform.act.fundbase;

import android.view.View;

class FundBuyClickListener implements View.OnClickListener {

    final FundBuyBaseActivity activity;

    FundBuyClickListener(FundBuyBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 选择优惠券
     */
    @Override
    public void onClick(View v) {
        activity.openCouponList();

    }

}
