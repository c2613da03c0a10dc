/*
 * Routes paging events of the yesterday rank list: refresh and load-more both call loadRank, which
 * sends the helper's current page, while item clicks and retry do nothing.
 */
package com.nortetra.platform.account;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.utils.PaginatedListHelper;

class RankYesterdayListener implements PaginatedListHelper.LoadListener {
    final RankYesterdayFragment fragment;

    RankYesterdayListener(RankYesterdayFragment rankYesterdayFragment) {
        this.fragment = rankYesterdayFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadRank();
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadRank();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }

    @Override
    public void onLoadRetry() {
    }
}
