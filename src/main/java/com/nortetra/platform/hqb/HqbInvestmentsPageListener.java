/*
 * Drives paging for the investments fragment. Refresh and load-more both call the fragment's
 * tryLoadContent, while retry and item clicks are ignored.
 */
package com.nortetra.platform.hqb;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.utils.PaginatedListHelper;

class HqbInvestmentsPageListener implements PaginatedListHelper.LoadListener {

    final HqbDetailInvestmentsFragment fragment;

    HqbInvestmentsPageListener(HqbDetailInvestmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.tryLoadContent();
    }

    @Override
    public void onLoadMore() {
        fragment.tryLoadContent();
    }

    @Override
    public void onLoadRetry() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
