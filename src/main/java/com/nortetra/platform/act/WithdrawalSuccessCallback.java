/*
 * Opens the withdrawal trade result screen with the returned string as its "id" extra.
 */
package com.nortetra.platform.act;

import android.content.Intent;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.pay.TradeResultWithdrawalActivity;

class WithdrawalSuccessCallback
  implements ResultListener
{
  final WithdrawalActivity activity;

  WithdrawalSuccessCallback(WithdrawalActivity paramWithdrawalActivity)
  {
    this.activity = paramWithdrawalActivity;
  }

  public void onResult(Object paramObject, Object[] paramArrayOfObject)
  {
    openResultPage((String)paramObject, paramArrayOfObject);
  }

  public void openResultPage(String paramString, Object... paramArrayOfObject)
  {
    Intent localIntent = new Intent(this.activity, TradeResultWithdrawalActivity.class);
    localIntent.putExtra("id", paramString);
    this.activity.startActivity(localIntent);
    // Finishing the withdrawal screen means back navigation from the result screen skips it.
    this.activity.finish();
  }
}
