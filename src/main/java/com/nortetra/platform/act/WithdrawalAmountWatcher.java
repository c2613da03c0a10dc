/*
 * Re-checks the withdrawal form whenever the amount text changes and sets the next-step button
 * from the result.
 */
package com.nortetra.platform.act;

import android.text.Editable;
import android.text.TextWatcher;

class WithdrawalAmountWatcher
  implements TextWatcher
{
	final WithdrawalActivity activity;

	WithdrawalAmountWatcher(WithdrawalActivity paramWithdrawalActivity)
	{
		this.activity = paramWithdrawalActivity;
	}

	public void afterTextChanged(Editable paramEditable)
	{
		double d = this.activity.amountInput.getMoney();
		// A valid amount together with a valid auth code enables the button; a valid amount alone
		// leaves the button as it was.
		if ((this.activity.checkAmount(d)) && (this.activity.checkAuthCode(this.activity.authCodeInput.getText().toString()))){
			this.activity.nextStepButton.setEnabled(true);
			return;
		}
		if (this.activity.checkAmount(d)) return;
		// An invalid amount disables the button, and an amount above the user's balance is
		// replaced by the balance text.
		this.activity.nextStepButton.setEnabled(false);
		if (this.activity.amountInput.getMoney() > Double.valueOf(this.activity.user.balance).doubleValue())
			this.activity.amountInput.setText(this.activity.user.balance);
	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}
}
