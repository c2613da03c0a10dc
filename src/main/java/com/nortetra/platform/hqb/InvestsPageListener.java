/*
 * Connects the paging helper's load events to HqbDetailInvestsFragment. Because both events make
 * the identical call, which page gets fetched is decided by the fragment's own state or the
 * helper, not here.
 */
package com.nortetra.platform.hqb;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.utils.PaginatedListHelper;

/**
 * Both refresh and load-more go through requestInvests. Retry and item clicks are ignored.
 */
class InvestsPageListener implements PaginatedListHelper.LoadListener {

    final HqbDetailInvestsFragment fragment;

    InvestsPageListener(HqbDetailInvestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestInvests();
    }

    @Override
    public void onLoadMore() {
        fragment.requestInvests();
    }

    @Override
    public void onLoadRetry() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
