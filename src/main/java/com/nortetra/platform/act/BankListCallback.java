/*
 * Feeds a page of banks from the server into the bank list's paginated loader.
 */
package com.nortetra.platform.act;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.BankBean;

import java.util.ArrayList;

class BankListCallback
  implements ResultListener
{
  final BankListActivity activity;

  BankListCallback(BankListActivity paramBankListActivity)
  {
    this.activity = paramBankListActivity;
  }

  public void onResult(Object paramObject, Object[] paramArrayOfObject)
  {
    showBankList((ArrayList)paramObject, paramArrayOfObject);
  }

  public void showBankList(ArrayList<BankBean> paramArrayList, Object... paramArrayOfObject)
  {
    if (paramArrayList != null)
      if (!paramArrayList.isEmpty())
        this.activity.listLoader.appendData(paramArrayList);
    // onLoadFinished runs even for a null or empty page, so the loader always leaves its loading
    // state after a response.
    this.activity.listLoader.onLoadFinished();
  }
}
