/*
 * Handles a withdrawal request result by logging the returned string with the ttp prefix and
 * showing it as a toast.
 */
package com.nortetra.platform.act;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.LogUtil;

class WithdrawalRequestCallback
  implements ResultListener
{
  final WithdrawalActivity activity;

  WithdrawalRequestCallback(WithdrawalActivity paramWithdrawalActivity)
  {
    this.activity = paramWithdrawalActivity;
  }

  public void onResult(Object paramObject, Object[] paramArrayOfObject)
  {
    onWithdrawalSuccess((String)paramObject, paramArrayOfObject);
  }

  public void onWithdrawalSuccess(String paramString, Object... paramArrayOfObject)
  {
    LogUtil.infoWithPrefix("ttp", "正确返回结果==============" + paramString);
    this.activity.showToast(paramString);
  }
}
