/*
 * Connects PaginatedListHelper events to FundBaseFragment. Loading more and refreshing both go
 * through loadList, differing only in its flag. Retry does nothing, and a row click is forwarded
 * by position alone.
 */
package com.nortetra.platform.act.fundbase;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.utils.PaginatedListHelper;

class FundListListener implements PaginatedListHelper.LoadListener {

    final FundBaseFragment fragment;

    FundListListener(FundBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 滑到最下刷新列表
     */
    @Override
    public void onLoadMore() {
        fragment.loadList(false);
    }
    /**
     * 滑到最上刷新列表
     */
    @Override
    public void onRefresh() {
        fragment.loadList(true);
    }

    @Override
    public void onLoadRetry() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onItemClick(position);

    }

}
