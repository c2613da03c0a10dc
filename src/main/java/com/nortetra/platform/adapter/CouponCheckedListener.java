/*
 * Keeps CouponAdapter.selectedCoupon in step with checkbox changes, comparing coupons by id.
 * Checking a different coupon selects it, and unchecking the selected one clears it to null. Each
 * such change is reported to listener2, and the list is then always redrawn so that other rows
 * uncheck.
 */
package com.nortetra.platform.adapter;

import android.widget.CompoundButton;

import com.nortetra.platform.bean.Coupon;

class CouponCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final CouponAdapter adapter;

	CouponCheckedListener(CouponAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Coupon item = (Coupon) buttonView.getTag();
		if (isChecked) { // 勾选
			if (adapter.selectedCoupon == null || !item.id.equals(adapter.selectedCoupon.id)) {
				adapter.selectedCoupon = item;
				adapter.listener2.onCouponSelected(adapter.selectedCoupon);
			}
		} else { // 取消勾选
			if (adapter.selectedCoupon != null && item.id.equals(adapter.selectedCoupon.id)) {
				adapter.selectedCoupon = null;
				adapter.listener2.onCouponSelected(adapter.selectedCoupon);
			}
		}
		adapter.notifyDataSetChanged(); // 重新刷新列表
	}
}
