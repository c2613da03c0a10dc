/*
 * Reuses the charge-result screen to show a pending order: processing text, fail icon, no action
 * button, and a balance hint.
 */
package com.nortetra.platform.act;

import android.view.View;

import com.nortetra.platform.R;

public class OrderDoingActivity extends ChargeSucceed {

	@Override
	protected void refreshResult() {
		messageText.setText("处理中");
		actionButton.setVisibility(View.GONE);
		resultIcon.setImageResource(R.drawable.icon_fundbuy_fail);
		amountText.setText("别担心，银行卡如有扣款，\n请到账户查看余额");
	}

}
