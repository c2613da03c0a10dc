/*
 * Links the swipe-to-refresh gesture to TransactionListFragment: each pull calls tryLoadContent on
 * the fragment it was built with.
 */
package com.nortetra.platform.ddb;

import com.nortetra.platform.views.SwipeRefreshLayout;

class TransactionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final TransactionListFragment transactionFragment;

  TransactionRefreshListener(TransactionListFragment transactionFragment) {
    this.transactionFragment = transactionFragment;
  }

  @Override
  public void onRefresh() {
    transactionFragment.tryLoadContent();
  }
}
