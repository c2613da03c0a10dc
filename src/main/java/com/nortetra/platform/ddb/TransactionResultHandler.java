/*
 * Applies an asynchronous transaction result to TransactionListFragment. A non-empty list replaces
 * the adapter contents, then the header is refreshed from the DdbStateBean in the first extra
 * argument.
 */
package com.nortetra.platform.ddb;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.DdbStateBean;
import com.nortetra.platform.bean.DdbTransactionBean;

import java.util.ArrayList;

class TransactionResultHandler implements ResultListener {
  private final TransactionListFragment transactionFragment;

  TransactionResultHandler(TransactionListFragment transactionFragment) {
    this.transactionFragment = transactionFragment;
  }

  @Override
  public void onResult(Object data, Object[] extra) {
    handleResult((ArrayList<DdbTransactionBean>) data, extra);
  }

  // callback: [0] DdbStateBean
  public void handleResult(final ArrayList<DdbTransactionBean> list, final Object... callback) {
    // A null or empty list leaves the old rows in place instead of clearing the adapter.
    if (list != null && !list.isEmpty()) {
      transactionFragment.listAdapter.clear();
      transactionFragment.listAdapter.addAll(list);
    }

    // A missing or wrongly typed first extra is printed and ignored, so the header keeps its
    // previous state.
    try {
      final DdbStateBean ddbState = (DdbStateBean) callback[0];
      transactionFragment.updateHeader(ddbState);
    } catch (Exception exp) {
      exp.printStackTrace();
    }
  }
}
