/*
 * Reports the outcome of sharing a gift on GiftDetailActivity as a toast: a fixed success text, or
 * the share helper's message on failure.
 */
package com.nortetra.platform.account;

import com.nortetra.platform.common.ShareHelper;

class GiftShareCallback implements ShareHelper.ShareResultListener {

	final GiftDetailActivity activity;

	GiftShareCallback(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShareResult(boolean result, String msg) {
		if (result) {
			activity.showToast("分享成功");
		} else {
			activity.showToast(msg);
		}
	}
}
