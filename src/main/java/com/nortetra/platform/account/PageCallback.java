/*
 * Routes paging of the total-earnings fragment: refresh and load-more both call tryLoadContent,
 * while item clicks and retry do nothing.
 */
package com.nortetra.platform.account;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.utils.PaginatedListHelper;

class PageCallback implements PaginatedListHelper.LoadListener {
    final AccountTotalEarningsFragment fragment;

    PageCallback(AccountTotalEarningsFragment accountTotalEarningsFragment) {
        this.fragment = accountTotalEarningsFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.tryLoadContent();
    }

    @Override
    public void onLoadMore() {
        this.fragment.tryLoadContent();
    }

    /**
     * Rows in this list have no click action.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }

    @Override
    public void onLoadRetry() {
    }
}
