/*
 * Orders coupons by ascending day_expire, with zero-expiry coupons placed after every dated one;
 * compare simply delegates to compareByExpire.
 */
package com.nortetra.platform.account;

import com.nortetra.platform.bean.Coupon;

import java.util.Comparator;

final class CouponAmountComparator implements Comparator<Coupon> {
    @Override
    public int compare(Coupon coupon1, Coupon coupon2) {
        return compareByExpire(coupon1, coupon2);
    }

    // Coupons without an expiry (day_expire == 0) are sorted last.
    public int compareByExpire(Coupon coupon1, Coupon coupon2) {
        // Worked cases: 3 vs 5 keeps -1, 5 vs 3 becomes 1, 5 vs 5 becomes 0, and 5 vs 0 keeps -1
        // because the inner branch is skipped.
        int i = coupon1.day_expire == 0 ? 0 : -1;
        if (coupon2.day_expire != 0) {
            if (coupon1.day_expire == 0) {
                return 1;
            }
            if (coupon1.day_expire >= coupon2.day_expire) {
                i = coupon1.day_expire > coupon2.day_expire ? 1 : 0;
            }
        }
        return i;
    }
}
