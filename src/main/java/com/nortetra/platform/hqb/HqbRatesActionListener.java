package com.nortetra.platform.hqb;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.utils.PaginatedListHelper;

/**
 * Only refresh does anything; it reruns the activity's loadRates. Load-more, retry and item
 * clicks are ignored.
 */
class HqbRatesActionListener implements PaginatedListHelper.LoadListener {

    final HqbRatesActivity ratesActivity;

    HqbRatesActionListener(HqbRatesActivity activity) {
        this.ratesActivity = activity;
    }

    @Override
    public void onRefresh() {
        ratesActivity.loadRates();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadRetry() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
