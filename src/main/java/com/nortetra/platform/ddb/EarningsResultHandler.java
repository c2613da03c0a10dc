/*
 * Applies an asynchronous earnings result to EarningsListFragment. A non-empty list is appended to
 * the fragment's page helper. The extra arguments then set the total page count and refresh the
 * header from a DdbStateBean.
 */
package com.nortetra.platform.ddb;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.DdbEarningsBean;
import com.nortetra.platform.bean.DdbStateBean;

import java.util.ArrayList;

class EarningsResultHandler implements ResultListener {
  private final EarningsListFragment earningsFragment;

  EarningsResultHandler(EarningsListFragment earningsFragment) {
    this.earningsFragment = earningsFragment;
  }

  @Override
  public void onResult(Object data, Object[] extra) {
    // Unchecked cast, so data must be an ArrayList of earnings beans or null.
    handleResult((ArrayList<DdbEarningsBean>) data, extra);
  }

  // callback: [0] Integer page, [1] DdbStateBean
  public void handleResult(final ArrayList<DdbEarningsBean> list, final Object... callback) {
    if (list != null && !list.isEmpty()) {
      earningsFragment.pageHelper.appendData(list);
    }

    // A null or short callback array, a null page or a wrongly typed entry throws and is only
    // printed. Steps already done stay applied, so the page count may change while the header does
    // not.
    try {
      final int page = (Integer) callback[0];
      earningsFragment.pageHelper.setTotalPages(page);
      final DdbStateBean ddbState = (DdbStateBean) callback[1];
      earningsFragment.updateHeader(ddbState);
    } catch (Exception exp) {
      exp.printStackTrace();
    }
  }
}
