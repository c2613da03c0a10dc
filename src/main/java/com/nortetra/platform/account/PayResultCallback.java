/*
 * Reacts to PayManager outcomes for DealDetailActivity. Success continues to startWithdraw, an
 * error opens ChargeResultFailActivity with the message as "info", a pending order opens
 * OrderDoingActivity, and onResult shows a toast.
 */
package com.nortetra.platform.account;

import android.content.Intent;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.act.ChargeResultFailActivity;
import com.nortetra.platform.act.OrderDoingActivity;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.pay.PayManager;

class PayResultCallback implements PayManager.PayCallback {

	final DealDetailActivity activity;

	PayResultCallback(DealDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Order order) {
		LogUtil.info("payResultCallBack");
		activity.startWithdraw();
	}

	@Override
	public void onError(int code, String msg) {

		// The Order is not passed on; only the error message reaches the failure screen.
		Intent intent = new Intent(activity.getContext(), ChargeResultFailActivity.class);
		intent.putExtra("info", msg);
		activity.startActivity(intent);
	}

	@Override
	public void onPending(Order order) {
		Intent intent = new Intent(activity.getContext(), OrderDoingActivity.class);
		intent.putExtra("type", 1);
		activity.startActivity(intent);
	}

	@Override
	public void onResult(String result, Order order) {
		// The same bind-card failure toast is shown whatever result string arrives.
		activity.showToast("绑卡失败。");
	}
}
