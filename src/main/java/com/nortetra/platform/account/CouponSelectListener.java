/*
 * Stores the coupon picked in the adapter as the activity's checkedCoupon and enables its confirm
 * button, so a confirm always has a coupon to act on.
 */
package com.nortetra.platform.account;

import com.nortetra.platform.adapter.CouponAdapter;
import com.nortetra.platform.bean.Coupon;

class CouponSelectListener implements CouponAdapter.OnCouponSelectedListener {
    final ChooseCouponActivity activity;

    CouponSelectListener(ChooseCouponActivity chooseCouponActivity) {
        this.activity = chooseCouponActivity;
    }

    @Override
    public void onCouponSelected(Coupon coupon) {
        this.activity.checkedCoupon = coupon;
        this.activity.confirmButton.setEnabled(true);
    }
}
