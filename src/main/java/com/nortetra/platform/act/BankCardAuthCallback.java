/*
 * Reports the outcome of a bank-card identity check to the activity held by its
 * UserInfoAddBankCallback owner. Only success marks the card verified; the error and plain-result
 * callbacks both show the same failure toast, and a pending payment opens the order-in-progress
 * screen with type 1.
 */
package com.nortetra.platform.act;

import android.content.Intent;

import com.nortetra.platform.bean.Order;
import com.nortetra.platform.pay.PayManager;

class BankCardAuthCallback implements PayManager.PayCallback {

	final UserInfoAddBankCallback owner;

	BankCardAuthCallback(UserInfoAddBankCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Order order) {
		owner.activity.showToast("银行卡实名认证成功");
		owner.activity.onBankCardVerified();
	}

	@Override
	public void onError(final int type, final String msg) {
		owner.activity.showToast("银行卡实名认证失败");
	}

	@Override
	public void onResult(String url, Order orderResult) {
		owner.activity.showToast("银行卡实名认证失败");
	}

	@Override
	public void onPending(Order order) {
		Intent intent = new Intent(owner.activity.getContext(), OrderDoingActivity.class);
		intent.putExtra("type", 1);
		owner.activity.startActivity(intent);
	}
}
