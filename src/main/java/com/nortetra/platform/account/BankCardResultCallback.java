/*
 * Routes a payment user result for a DealDetailActivity to the next bank-card step. onResult casts
 * the result to PaymentUser and hands it to openBankOrWithdraw, which picks the step from the
 * user's bandingcard and check_card flags.
 */
package com.nortetra.platform.account;

import android.content.Intent;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.act.AddBankActivity;
import com.nortetra.platform.act.PayBankCardActivity;
import com.nortetra.platform.act.WithdrawalActivity;
import com.nortetra.platform.bean.PaymentUser;

class BankCardResultCallback implements ResultListener {

	final DealDetailActivity activity;

	BankCardResultCallback(DealDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, Object[] extraData) {
		openBankOrWithdraw((PaymentUser) result, extraData);
	}

	public void openBankOrWithdraw(final PaymentUser user, Object... params) {
		// A null user does nothing, so a failed lookup leaves the screen as it is.
		if(user != null) {
			if(user.bandingcard) {
				Intent intent = new Intent();
				if(user.check_card) {
					intent.setClass(activity, PayBankCardActivity.class);
				} else {
					intent.setClass(activity, WithdrawalActivity.class);
				}
				intent.putExtra("user", user);
				activity.startActivity(intent);
			} else {
				// With no bound card, the add-bank verify dialog is shown instead, carrying the
				// activity's payCallback so the payment outcome comes back to that screen.
				AddBankActivity.startAddBankFromActivity(activity, activity.payCallback, user);
			}
		}
	}
}
