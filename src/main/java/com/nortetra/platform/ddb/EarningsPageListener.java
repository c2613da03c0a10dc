/*
 * Connects EarningsListFragment's paged list to its loader. Refresh and load more both call
 * tryLoadContent, which takes the page from the fragment's pageHelper; retry and item clicks do
 * nothing.
 */
package com.nortetra.platform.ddb;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.utils.PaginatedListHelper;

/**
 * 收益列表的加载处理
 */

class EarningsPageListener implements PaginatedListHelper.LoadListener {

    final EarningsListFragment fragment;

    EarningsPageListener(EarningsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onRefresh() {
        fragment.tryLoadContent();
    }

    @Override public void onLoadRetry() {

    }

    @Override public void onLoadMore() {
        fragment.tryLoadContent();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
