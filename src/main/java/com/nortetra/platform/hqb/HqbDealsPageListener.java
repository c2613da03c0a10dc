/*
 * Drives paging for the deals fragment. Both a refresh and a load-more call the fragment's
 * tryLoadContent. Retry and item clicks are ignored.
 */
package com.nortetra.platform.hqb;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.utils.PaginatedListHelper;

class HqbDealsPageListener implements PaginatedListHelper.LoadListener {

    final HqbDetailDealsFragment fragment;

    HqbDealsPageListener(HqbDetailDealsFragment fragment) {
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
