/*
 * Dialog listener that, on confirm, sends the user to add a bank card with the payment callback
 * and user it was built with; cancel does nothing.
 */
package com.nortetra.platform.act;

import android.content.Context;

import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.pay.PayManager;
import com.nortetra.platform.views.CommonDialogFragment;

final class PaymentConfirmListener
  implements CommonDialogFragment.DialogClickListener
{
  final Context context;
  final PayManager.PayCallback payCallback;
  final PaymentUser user;

  PaymentConfirmListener(Context paramContext, PayManager.PayCallback paramPayCallback, PaymentUser paramPaymentUser)
  {
    this.context = paramContext;
    this.payCallback = paramPayCallback;
    this.user = paramPaymentUser;
  }

  public void cancel()
  {
  }

  public void confirm()
  {
    // The stored context, callback and user are handed on as given, so the add-bank flow reports
    // to the same payment callback.
    AddBankActivity.startAddBank(this.context, this.payCallback, this.user, "1");
  }
}
