/*
 * Turns a successful result into a payment Order and starts the payment flow. The result value
 * becomes the order number and the first extra the user id. The rest comes from the activity's
 * selected bank, amount and form fields. The activity is registered as a PayManager listener
 * before the payment starts, so it hears the outcome.
 */
package com.nortetra.platform.act;

import android.text.TextUtils;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.pay.PayManager;

class AddBankSubmitCallback
  implements ResultListener
{
  final AddBankActivity activity;

  AddBankSubmitCallback(AddBankActivity paramAddBankActivity)
  {
    this.activity = paramAddBankActivity;
  }

  public void onResult(Object paramObject, Object[] paramArrayOfObject)
  {
    submitAddBank((String)paramObject, paramArrayOfObject);
  }

  public void submitAddBank(String paramString, Object... paramArrayOfObject)
  {
    Order order = new Order();
    if (this.activity.selectedBank != null)
      order.bankName = this.activity.selectedBank.bankName;
    order.no_order = paramString;
    // The first extra must be present and a String, or this throws.
    order.user_id = ((String)paramArrayOfObject[0]);
    order.amount = this.activity.amount;
    order.acct_name = this.activity.accountNameEdit.getText().toString();
    order.id_no = this.activity.idNumberEdit.getText().toString();
    // A non-empty stored name or ID number wins over what the user typed; the field values set
    // just above only stand when these are empty.
    if (TextUtils.isEmpty(this.activity.name))
      order.acct_name = this.activity.accountNameEdit.getText().toString();
    else
      order.acct_name = this.activity.name;

    if (TextUtils.isEmpty(this.activity.idCard))
      order.id_no = this.activity.idNumberEdit.getText().toString();
    else
      order.id_no = this.activity.idCard;

    order.card_no = this.activity.cardNumberEdit.getTextText();
    order.name_goods = "示例金融快捷充值";
    PayManager.getInstance().addListener(this.activity);
    PayManager.getInstance().startLianLianPay(this.activity, order);
  }
}
