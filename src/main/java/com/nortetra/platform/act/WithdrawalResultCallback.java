/*
 * Shows the returned message as a toast and then starts the withdrawal screen's resend countdown.
 */
package com.nortetra.platform.act;

import com.nortetra.a.b.callback.ResultListener;

class WithdrawalResultCallback
  implements ResultListener
{
	final WithdrawalActivity activity;

	WithdrawalResultCallback(WithdrawalActivity paramWithdrawalActivity)
	{
		this.activity = paramWithdrawalActivity;
	}

	public void onResult(Object paramObject, Object[] paramArrayOfObject)
	{
		onWithdrawalFailed((String)paramObject, paramArrayOfObject);
	}

	public void onWithdrawalFailed(String paramString, Object... paramArrayOfObject)
	{
		this.activity.showToast(paramString);
		this.activity.startCountdown();
	}
}
