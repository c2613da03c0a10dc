/*
 * Connects the paginated deal list on the detail activity to its loading and to row taps. A tap on
 * a withdrawal row opens the withdrawal result screen for that row's id, and a retry does nothing.
 */
package com.nortetra.platform.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.bean.DealDetailBean;
import com.nortetra.platform.pay.TradeResultWithdrawalActivity;
import com.nortetra.platform.utils.PaginatedListHelper;

/**
 * Refresh and load-more both call loadDeals on the activity.
 */
class DealDetailListener implements PaginatedListHelper.LoadListener {
    final DealDetailActivity activity;

    DealDetailListener(DealDetailActivity dealDetailActivity) {
        this.activity = dealDetailActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadDeals();
    }

    @Override
    public void onLoadMore() {
        this.activity.loadDeals();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // List positions count header rows, so the header count is subtracted to get the adapter
        // index; a tap on a header gives a negative index.
        i -= this.activity.listView.getHeaderViewsCount();
        DealDetailBean item = this.activity.adapter.getItem(i);
        // Only withdrawal entries open a screen; null items and other rows are ignored.
        if (item != null && item.isWithdrawal()) {
            Intent intent = new Intent(this.activity, TradeResultWithdrawalActivity.class);
            intent.putExtra("id", item.id);
            this.activity.startActivity(intent);
        }
    }

    @Override
    public void onLoadRetry() {
    }
}
