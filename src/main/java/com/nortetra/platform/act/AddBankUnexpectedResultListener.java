/*
 * Handles non-normal results on the add-bank screen by their second code.
 */
package com.nortetra.platform.act;

import com.nortetra.a.b.callback.UnexpectedResultListener;

class AddBankUnexpectedResultListener
  implements UnexpectedResultListener
{
  final AddBankActivity activity;

  AddBankUnexpectedResultListener(AddBankActivity paramAddBankActivity)
  {
    this.activity = paramAddBankActivity;
  }

  public void onUnExpectResult(int paramInt1, int paramInt2, String paramString)
  {
    // Code 2 refreshes the bank limit tip instead of toasting; any other code shows the message,
    // and the first code is ignored.
    if (paramInt2 == 2)
    {
      this.activity.refreshBankLimitTip();
      return;
    }
    this.activity.showToast(paramString);
  }
}
